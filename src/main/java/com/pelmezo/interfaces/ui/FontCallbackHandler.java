package com.pelmezo.interfaces.ui;

import android.net.Uri;

import listeners.FontListener;
import model.FontItem;

/**
 * Bridges picker callbacks to FontPickerHost: a picked Uri goes to onFontPicked, a clicked font to
 * applyFontSelection.
 */
public final class FontCallbackHandler implements FontClickListener, FontListener {
    public final FontPickerHost owner;

    public FontCallbackHandler(FontPickerHost owner) {
        this.owner = owner;
    }

    /**
     * The picked object must be a Uri, or the cast throws.
     */
    @Override
    public final void onImageSelected(Object type) {
        FontPickerHost.onFontPicked(owner, (Uri) type);
    }

    @Override
    public final void onFontClick(FontItem fontItem) {
        FontPickerHost.applyFontSelection(owner, fontItem);
    }
}
