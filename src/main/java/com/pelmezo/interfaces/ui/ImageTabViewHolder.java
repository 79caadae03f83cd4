package com.pelmezo.interfaces.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmezo.samp.R;

/**
 * This class is used for viewholding objects which is used
 * as view-holder for recyclerview
 */
public final class ImageTabViewHolder extends RecyclerView.ViewHolder {
    /**
     * Thumbnail and name views for one saved image tab.
     */
    ImageView imageView;
    TextView textView;

    public ImageTabViewHolder(@NonNull View itemView) {
        super(itemView);

        imageView = itemView.findViewById(R.id.tab_image_item);
        textView = itemView.findViewById(R.id.tab_textimage_item);
    }
}
