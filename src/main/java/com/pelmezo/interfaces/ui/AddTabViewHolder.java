package com.pelmezo.interfaces.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmezo.samp.R;

/**
 * This class is used for viewholding objects which is used
 * as view-holder for recyclerview
 */
public final class AddTabViewHolder extends RecyclerView.ViewHolder {
    /**
     * Clickable layout of the trailing add tab; ImageTabAdapter attaches its click listener when
     * binding.
     */
    LinearLayout btn_add;

    public AddTabViewHolder(@NonNull View itemView) {
        super(itemView);

        btn_add = itemView.findViewById(R.id.tab_add);
    }
}
