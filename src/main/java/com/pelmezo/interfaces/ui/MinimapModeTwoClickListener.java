/*
 * Click handler that passes 2 to UI.instance.Sendminimap each time the bound view is clicked.
 */
package com.pelmezo.interfaces.ui;

import android.view.View;

import com.pelmezo.interfaces.UI;

public final class MinimapModeTwoClickListener implements View.OnClickListener {
    final MinimapOverlay overlay;

    public void onClick(View v) {
        UI.instance.Sendminimap(2);
    }

    public MinimapModeTwoClickListener(MinimapOverlay overlay) {
        this.overlay = overlay;
    }
}
