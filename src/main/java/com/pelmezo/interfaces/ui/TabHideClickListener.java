package com.pelmezo.interfaces.ui;

import android.view.View;

/**
 * Acts only while the list background is visible (0 is VISIBLE, 8 is GONE); it then shows the
 * alpha tab and hides the list and the next button.
 */
public final class TabHideClickListener implements View.OnClickListener {
    final MainPanel panel;

    public void onClick(View v) {
        if (panel.listimagebackground.getVisibility() == 0) {
            panel.tab_alphamain.setVisibility(0);
            panel.listimagebackground.setVisibility(8);
            panel.main_next.setVisibility(8);
        }
    }

    public TabHideClickListener(MainPanel panel) {
        this.panel = panel;
    }
}
