package com.pelmezo.interfaces.ui;

import android.view.View;

/**
 * Acts only while the list background is visible; it then shows the alpha tab and hides the list
 * and the next button.
 */
public final class TabHideClickListener implements View.OnClickListener {
    final MainPanel panel;

    public void onClick(View v) {
        if (panel.listimagebackground.getVisibility() == View.VISIBLE) {
            panel.tab_alphamain.setVisibility(View.VISIBLE);
            panel.listimagebackground.setVisibility(View.GONE);
            panel.main_next.setVisibility(View.GONE);
        }
    }

    public TabHideClickListener(MainPanel panel) {
        this.panel = panel;
    }
}
