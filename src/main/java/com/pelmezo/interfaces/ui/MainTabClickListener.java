/*
 * Switches MainPanel sections on a tap, checking the image background list first. If it is
 * visible, the players list and search appear with the Information icon and label, and the next
 * button hides. Otherwise, if the alpha tab is visible, it hides and the image background list and
 * next button return. With neither visible, the tap does nothing.
 */
package com.pelmezo.interfaces.ui;

import android.view.View;

import com.pelmezo.samp.R;

public final class MainTabClickListener implements android.view.View.OnClickListener {
    final MainPanel mainPanel;

    public MainTabClickListener(MainPanel mainPanel) {
        this.mainPanel = mainPanel;
    }

    @Override
    public void onClick(View view) {
        if (mainPanel.listimagebackground.getVisibility() == View.VISIBLE) {
            mainPanel.players_list.setVisibility(View.VISIBLE);
            mainPanel.listimagebackground.setVisibility(View.GONE);
            mainPanel.main_search.setVisibility(View.VISIBLE);
            mainPanel.tab_iconstatus.setImageResource(R.drawable.ic_information);
            mainPanel.tab_textstatus.setText("Information");
            mainPanel.main_next.setVisibility(View.GONE);
        } else if (mainPanel.tab_alphamain.getVisibility() == View.VISIBLE) {
            mainPanel.tab_alphamain.setVisibility(View.GONE);
            mainPanel.listimagebackground.setVisibility(View.VISIBLE);
            mainPanel.main_next.setVisibility(View.VISIBLE);
        }
    }
}
