package com.pelmezo.interfaces.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmezo.samp.R;

/**
 * View holder for one font row (item_font): the font's name and its row number.
 */
public final class FontViewHolder extends RecyclerView.ViewHolder {
    TextView fontName;
    TextView fontNum;

    public FontViewHolder(@NonNull View itemView) {
        super(itemView);

        fontName = itemView.findViewById(R.id.font_name);
        // fontNum shows the row number, and both views are found once per holder.
        fontNum = itemView.findViewById(R.id.font_id);
    }
}
