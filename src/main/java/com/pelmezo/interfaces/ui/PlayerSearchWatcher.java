package com.pelmezo.interfaces.ui;

import android.text.Editable;

public final class PlayerSearchWatcher extends BaseTextWatcher {
    final MainPanel owner;

    public PlayerSearchWatcher(MainPanel owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Skipped while the adapter is not ready yet, so typing early does nothing.
        if (owner.playerAdapter != null && s != null) {
            owner.playerAdapter.getFilter().filter(s.toString());
            // The search icon's visibility follows the current query text.
            owner.setVisibleIconInSearchView(s.toString());
        }
    }
}
