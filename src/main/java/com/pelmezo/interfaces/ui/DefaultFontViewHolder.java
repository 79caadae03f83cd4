/*
 * Holds the clickable default-font row, looked up once when the holder is created.
 */
package com.pelmezo.interfaces.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmezo.samp.R;

/**
 * View holder for the default-font row at position 0 (default_font).
 */
public final class DefaultFontViewHolder extends RecyclerView.ViewHolder {
    LinearLayout btn_default;

    public DefaultFontViewHolder(@NonNull View itemView) {
        super(itemView);

        btn_default = itemView.findViewById(R.id.font_default);
    }
}
