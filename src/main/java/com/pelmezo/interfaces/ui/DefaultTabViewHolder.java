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
public final class DefaultTabViewHolder extends RecyclerView.ViewHolder {
    /**
     * Clickable layout of the default tab at position 0; its background shows whether no image is
     * selected.
     */
    LinearLayout btn_default;

    public DefaultTabViewHolder(@NonNull View itemView) {
        super(itemView);

        btn_default = itemView.findViewById(R.id.tab_default);
    }
}
