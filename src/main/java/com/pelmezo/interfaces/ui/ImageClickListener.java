/*
 * Opens the screenshot viewer when a grid cell is tapped. The bitmap and the item are fixed when
 * the listener is built.
 */
package com.pelmezo.interfaces.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.pelmezo.samp.R;

import model.ImageItem;

/**
 * Shows the tapped screenshot large in the client menu's main_viewscreenshot.
 */
public final class ImageClickListener implements View.OnClickListener {
    final ImageAdapter adapter;
    final Bitmap bitmap;
    final ImageItem item;

    public ImageClickListener(ImageAdapter adapter, Bitmap bitmap, ImageItem item) {
        this.adapter = adapter;
        this.bitmap = bitmap;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        View view = adapter.clientMenu.main_viewscreenshot;
        ((ImageView) view.findViewById(R.id.view_screenshot)).setImageBitmap(bitmap);
        // Nothing here hides the viewer again, so it stays visible until other code hides it.
        view.setVisibility(View.VISIBLE);
    }
}
