/*
 * Finds a chat row's message, time and status text views once per inflated row and gives them
 * default styling, which ChatAdapter later overrides in onBindViewHolder.
 */
package com.pelmezo.interfaces.ui.chat;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmezo.samp.R;

public final class ChatLineViewHolder extends RecyclerView.ViewHolder {
    TextView chat_line_text;
    TextView chat_time;
    TextView chat_status;

    public ChatLineViewHolder(View view) {
        super(view);
        this.chat_line_text = view.findViewById(R.id.chat_text);
        this.chat_time = view.findViewById(R.id.chat_time);
        this.chat_status = view.findViewById(R.id.chat_status);
        // 8sp is only a default, and binding replaces it with the owner's Fontsize.
        this.chat_line_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8.0F);
        this.chat_time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8.0F);
        this.chat_status.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8.0F);
        // Padding is in raw pixels: 8 on the left of the message and 2 on the right.
        this.chat_line_text.setPadding(8, 0, 2, 0);
        // A shadow of radius 1 in opaque black, offset 2 pixels right and down, goes on the
        // message and the time but not on the status.
        this.chat_line_text.setShadowLayer(1.0F, 2.0F, 2.0F, -16777216);
        this.chat_time.setShadowLayer(1.0F, 2.0F, 2.0F, -16777216);
    }
}
