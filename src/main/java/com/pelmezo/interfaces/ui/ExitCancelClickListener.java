/*
 * Click listener that sends exit code 1 through the static UI.instance; onClick does not read the
 * stored overlay.
 */
package com.pelmezo.interfaces.ui;

import android.view.View;

import com.pelmezo.interfaces.UI;

public final class ExitCancelClickListener implements View.OnClickListener {
    final LoadingOverlay overlay;

    public ExitCancelClickListener(LoadingOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onClick(View v) {
        // Send exit code 1.
        UI.instance.sendexit(1);
    }
}
