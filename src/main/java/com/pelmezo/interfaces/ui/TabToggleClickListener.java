/*
 * Switches the owner's tab between the player list and the information view, swapping the search
 * bar for the next button and changing the status icon and text to match. The checks run in a
 * fixed order: a visible player list comes first, then the information background, then
 * tab_alphamain.
 */
package com.pelmezo.interfaces.ui;

import android.view.View;

import com.pelmezo.samp.R;

public final class TabToggleClickListener implements View.OnClickListener {
    final MainPanel owner;

    public TabToggleClickListener(MainPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // List showing: hide it, show the information view and offer "Back".
        if (owner.players_list.getVisibility() == View.VISIBLE) {
            owner.players_list.setVisibility(View.GONE);
            owner.listimagebackground.setVisibility(View.VISIBLE);
            owner.main_next.setVisibility(View.VISIBLE);
            owner.main_search.setVisibility(View.GONE);
            owner.tab_iconstatus.setImageResource(R.drawable.ic_tab_back);
            owner.tab_textstatus.setText("Back");
        } else
if (owner.listimagebackground.getVisibility() == View.VISIBLE) {
            owner.players_list.setVisibility(View.VISIBLE);
            owner.listimagebackground.setVisibility(View.GONE);
            owner.main_search.setVisibility(View.VISIBLE);
            owner.main_next.setVisibility(View.GONE);
            owner.tab_iconstatus.setImageResource(R.drawable.ic_information);
            owner.tab_textstatus.setText("Information");
        } else
if (owner.tab_alphamain.getVisibility() == View.VISIBLE) {
            owner.players_list.setVisibility(View.VISIBLE);
            owner.tab_alphamain.setVisibility(View.GONE);
            owner.listimagebackground.setVisibility(View.GONE);
            owner.main_search.setVisibility(View.VISIBLE);
            owner.main_next.setVisibility(View.GONE);
            owner.tab_iconstatus.setImageResource(R.drawable.ic_information);
            owner.tab_textstatus.setText("Information");
        }
    }
}
