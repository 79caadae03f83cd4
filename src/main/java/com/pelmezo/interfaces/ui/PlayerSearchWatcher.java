/*
 * Filters the owner's player list as the search text changes and updates the search field's icon
 * from the same text; only afterTextChanged acts.
 */
package com.pelmezo.interfaces.ui;

import android.text.Editable;
import android.text.TextWatcher;

public final class PlayerSearchWatcher implements TextWatcher {
    final MainPanel owner;

    public PlayerSearchWatcher(MainPanel owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Text typed before playerAdapter exists is ignored; Filter.filter runs asynchronously, so
        // the list updates after this returns.
        if (owner.playerAdapter != null && s != null) {
            owner.playerAdapter.getFilter().filter(s.toString());
            owner.setVisibleIconInSearchView(s.toString());
        }
    }
}
