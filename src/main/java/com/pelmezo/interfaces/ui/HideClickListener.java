package com.pelmezo.interfaces.ui;

import android.view.View;

import com.pelmezo.interfaces.UI;

/**
 * Close area of ClientMenu: tells the engine the menu was closed.
 */
public final class HideClickListener implements View.OnClickListener {
    final ClientMenu menu;

    public HideClickListener(ClientMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        // This only notifies the engine and does not hide any view itself.
        UI.instance.onClientMenuClose();
    }
}
