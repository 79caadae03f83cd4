/*
 * Holds the views of one command row (view type 0). CommandKeyboardAdapter writes the item name
 * into textView, makes a click on itemcommand send the command, and makes btnSetting request an
 * edit of that row's position.
 */
package com.pelmezo.interfaces.ui.keyboard;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmezo.samp.R;

public final class CommandKeyboardHolder extends RecyclerView.ViewHolder {
    TextView textView;
    ImageButton btnSetting;
    LinearLayout itemcommand;

    public CommandKeyboardHolder(View itemView) {
        super(itemView);
        textView = (TextView) itemView.findViewById(R.id.textItem);
        btnSetting = (ImageButton) itemView.findViewById(R.id.btnSetting);
        itemcommand = (LinearLayout) itemView.findViewById(R.id.itemcommand);
    }
}
