/*
 * Serves as both the font list click callback and the activity result callback for a picked Uri,
 * each forwarding to a static FontPickerHost method together with the owner.
 */
package com.pelmezo.interfaces.ui;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import model.FontItem;

public final class FontCallbackHandler implements FontClickListener, ActivityResultCallback<Uri> {
    public final FontPickerHost owner;

    public FontCallbackHandler(FontPickerHost owner) {
        this.owner = owner;
    }

    @Override
    public final void onActivityResult(Uri type) {
        FontPickerHost.onFontPicked(owner, type);
    }

    @Override
    public final void onFontClick(FontItem fontItem) {
        FontPickerHost.applyFontSelection(owner, fontItem);
    }
}
