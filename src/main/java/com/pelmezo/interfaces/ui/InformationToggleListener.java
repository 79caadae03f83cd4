/*
 * Click listener that swaps the chat settings area between the font list and the information
 * container, switching the button's label and icon to match.
 */
package com.pelmezo.interfaces.ui;

import android.view.View;
import android.widget.ImageView;

import com.pelmezo.samp.R;

public final class InformationToggleListener implements View.OnClickListener {
    final FontPickerHost host;

    public InformationToggleListener(FontPickerHost host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // While the font list is showing, the information container replaces it, the next-font
        // button hides and the button reads Back.
        if (FontPickerHost.getRecyclerView(host).getVisibility() == View.VISIBLE) {
            host.container_uichat.setVisibility(View.VISIBLE);
            FontPickerHost.getRecyclerView(host).setVisibility(View.GONE);
            host.main_next_font.setVisibility(View.GONE);

            // Update icon and text views
            host.text_chat_information.setText("Back");
            host.icon_chat_information.setImageResource(R.drawable.ic_tab_back);

        } else if (host.container_uichat.getVisibility() == View.VISIBLE) {
            // Reverse direction; if neither the list nor the container is visible, neither branch
            // runs and the click changes nothing.
            host.container_uichat.setVisibility(View.GONE);
            FontPickerHost.getRecyclerView(host).setVisibility(View.VISIBLE);
            host.main_next_font.setVisibility(View.VISIBLE);

            // Update icon and text views
            host.text_chat_information.setText("Information");
            host.icon_chat_information.setImageResource(R.drawable.ic_information);
        }
    }
}
