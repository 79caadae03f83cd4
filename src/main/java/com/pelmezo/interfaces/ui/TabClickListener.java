/*
 * Click listener for ImageTabAdapter's fixed tabs: action 0 resets to the default tab, and any
 * other action starts adding a new photo.
 */
package com.pelmezo.interfaces.ui;

import android.view.View;

public final class TabClickListener implements View.OnClickListener {
    public final int action;
    public final ImageTabAdapter owner;

    public TabClickListener(ImageTabAdapter owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: ImageTabAdapter.onDefaultTabClick(owner, v); return;
            default: ImageTabAdapter.onAddTabClick(owner, v); return;
        }
    }
}
