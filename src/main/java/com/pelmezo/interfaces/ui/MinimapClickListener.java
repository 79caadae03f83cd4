/*
 * Each click sends the value 3 to UI.instance.Sendminimap, whatever view was clicked.
 */
package com.pelmezo.interfaces.ui;

import android.view.View;

import com.pelmezo.interfaces.UI;

public final class MinimapClickListener implements View.OnClickListener {
    final MinimapOverlay owner;

    public MinimapClickListener(MinimapOverlay owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        UI.instance.Sendminimap(3);
    }
}
