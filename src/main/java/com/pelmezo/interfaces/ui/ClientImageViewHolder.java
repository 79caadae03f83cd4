/*
 * Holds the image and caption views of one screenshot cell, looked up once when the holder is
 * created.
 */
package com.pelmezo.interfaces.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmezo.samp.R;

/**
 * View holder for one screenshot in the client menu's grid.
 */
public final class ClientImageViewHolder extends RecyclerView.ViewHolder {
    ImageView imageView;
    TextView textView;

    public ClientImageViewHolder(@NonNull View itemView) {
        super(itemView);

        imageView = itemView.findViewById(R.id.client_image_item);
        textView = itemView.findViewById(R.id.client_textimage_item);
    }
}
