/*
 * Click handler that, only while the chat settings container is visible, hides it and brings back
 * the font list and the next-font control, then resets the header text and icon to Information; a
 * click while the container is hidden does nothing.
 */
package com.pelmezo.interfaces.ui;

import android.view.View;

import com.pelmezo.samp.R;

public final class ChatInfoClickListener implements View.OnClickListener {
   final FontPickerHost host;

   public ChatInfoClickListener(FontPickerHost hosted) {
        host = hosted;
    }

    @Override
    public void onClick(View v) {
        if (host.container_uichat.getVisibility() == View.VISIBLE) {
            host.container_uichat.setVisibility(View.GONE);
            FontPickerHost.getRecyclerView(host).setVisibility(View.VISIBLE);
            host.main_next_font.setVisibility(View.VISIBLE);
            host.text_chat_information.setText("Information");
            host.icon_chat_information.setImageResource(R.drawable.ic_information);
        }
    }
}
