package com.pelmezo.interfaces.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmezo.samp.R;

/**
 * View holder for the trailing add-font row (add_font), which opens the file picker.
 */
public final class AddFontViewHolder extends RecyclerView.ViewHolder {
    LinearLayout btn_add;

    public AddFontViewHolder(@NonNull View itemView) {
        super(itemView);

        // The view is looked up once per holder, not on every bind.
        btn_add = itemView.findViewById(R.id.font_add);
    }
}
