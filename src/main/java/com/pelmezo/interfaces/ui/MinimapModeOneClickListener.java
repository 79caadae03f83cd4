/*
 * Click handler that passes 1 to UI.instance.Sendminimap each time the bound view is clicked.
 */
package com.pelmezo.interfaces.ui;

import android.view.View;

import com.pelmezo.interfaces.UI;

public final class MinimapModeOneClickListener implements View.OnClickListener {
    final MinimapOverlay overlay;

    public void onClick(View v) {
        UI.instance.Sendminimap(1);
    }

    public MinimapModeOneClickListener(MinimapOverlay overlay) {
        this.overlay = overlay;
    }
}
