package com.pelmezo.interfaces.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmezo.samp.R;

import java.util.List;

import model.ImageItem;

/**
 * This class is used for binding objects and/or
 * doing process which is used as adapter for recyclerview
 */
public final class ImageTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Owns selectedPosition: -1 means the default tab, any other value is an adapter position
     * whose image is at that position minus 1.
     */
    final MainPanel panel;
    private Context context; // Store the context

    private List<ImageItem> imageList; // Store the list of images

    // Define constants for item types
    private static final int TYPE_DEFAULT = 0;
    private static final int TYPE_IMAGE = 1;

    private static final int TYPE_ADD = 2;

    public ImageTabAdapter(@NonNull MainPanel panel, @NonNull Context context, @NonNull List<ImageItem> imageList) {
        this.panel = panel;
        this.context = context;
        this.imageList = imageList;
    }

    public static void onAddTabClick(ImageTabAdapter adapter, View view) {
        adapter.pickNewPhoto(view);
    }

    public static void onImageItemClick(ImageTabAdapter adapter, ImageItem imageItem, int position, View view) {
        adapter.selectImage(imageItem, position, view);
    }

    public static void onDefaultTabClick(ImageTabAdapter adapter, View view) {
        adapter.resetImage(view);
    }

    public static List getImageList(ImageTabAdapter adapter) {
        return adapter.imageList;
    }

    /**
     * Adapter position 0 is the default tab, positions 1 to size are images, and size+1 is the add
     * tab.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ImageTabViewHolder) {
            // Bind the image of this position (position 0 is the default tab)
            ImageItem imageItem = imageList.get(position -1);

            ImageTabViewHolder imgholder = ((ImageTabViewHolder) holder);
            imgholder.textView.setText(imageItem.getName());
            // Load the image from the file path into the ImageView
            Bitmap bitmap = BitmapFactory.decodeFile(imageItem.getPath());
            imgholder.imageView.setImageBitmap(bitmap);

            // Highlighting selected item.
            if (panel.selectedPosition == position) {
                holder.itemView.setBackgroundResource(R.drawable.hover_select_tabimage);
            } else {
                holder.itemView.setBackgroundResource(0);
            }

            // The listener keeps this adapter position so a selection can later be refreshed by
            // position.
            imgholder.itemView.setOnClickListener(v -> onImageItemClick(this, imageItem, position, v));
        } else if (holder instanceof DefaultTabViewHolder) {
            // set default image for default tab if selected
            if (panel.selectedPosition == -1) {
                ((DefaultTabViewHolder) holder).btn_default.setBackgroundResource(R.drawable.select_tabdefault);
            } else {
                ((DefaultTabViewHolder) holder).btn_default.setBackgroundResource(R.drawable.background_select_tabimage);
            }

            ((DefaultTabViewHolder) holder).btn_default.setOnClickListener(new TabClickListener(this, 0));
        } else if (holder instanceof AddTabViewHolder) {
            ((AddTabViewHolder) holder).btn_add.setOnClickListener(new TabClickListener(this, 1));
        }
    }

    /**
     * Clears the background, saves "-1" as the path, and redraws the old selection and the default
     * tab.
     */
    private void resetImage(View view) {
        // Set the image to the default (0) for the ImageView
        panel.background_maintab.setImageResource(0);

        // add the default change reset into json config file.
        MainPanel.savePathToJson(panel, "-1");

        // The previous value is kept so its highlight can be cleared after selectedPosition
        // changes.
        int prev_selected = panel.selectedPosition; // Store previous selected position

        // Set selected position
        panel.selectedPosition = -1;

        // Notify the previous selected position and 0 to update background
        notifyItemChanged(prev_selected);
        notifyItemChanged(0);
    }

    private void pickNewPhoto(View view) {
        // Call the method in MainPanel to launch the photo picker
        panel.onSelectNewPhotoButtonClick();
    }

    /**
     * Saves and shows the chosen image, then resets alpha to 255 (fully opaque) in the UI and the
     * JSON.
     */
    private void selectImage(ImageItem imageItem, int position, View view) {
        // add the selected image path into json config file.
        MainPanel.savePathToJson(panel, imageItem.getPath());

        // Set the image to the background_maintab
        Bitmap bitmap = BitmapFactory.decodeFile(imageItem.getPath());
        panel.background_maintab.setImageBitmap(bitmap);

        int prev_selected = panel.selectedPosition; // Store previous selected position

        // Set selected position
        panel.selectedPosition = position;

        // Set the alpha to 255 (100% opacity, no transparency) seekBar
        panel.setalpha_tab.setProgress(255);
        panel.setalpha_text.setText(String.valueOf(255));

        MainPanel.saveAlphaToJson(panel, 255);

        // Notify the default item, the previous and the new selected position to update background
        notifyItemChanged(0);
        notifyItemChanged(prev_selected);
        notifyItemChanged(panel.selectedPosition);
    }

    @Override
    public int getItemCount() {
        // For example three images give five items: default, three images and the add tab.
        return imageList.size() + 2; // Add 2 to include the default and extra items
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_DEFAULT;
        } else if (position == imageList.size() + 1) {
            return TYPE_ADD;
        } else {
            return TYPE_IMAGE;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view;
        switch (viewType) {
            case TYPE_DEFAULT:
                // Inflate the first type of layout
                view = inflater.inflate(R.layout.default_tabimage, parent, false);
                DefaultTabViewHolder item_default = new DefaultTabViewHolder(view);
                return item_default;

            case TYPE_ADD:
                // Inflate the second type of layout
                view = inflater.inflate(R.layout.add_tabnew, parent, false);
                AddTabViewHolder item_add = new AddTabViewHolder(view);
                return item_add;

            case TYPE_IMAGE:
            default:
                // Inflate the default type of layout
                view = inflater.inflate(R.layout.item_imagetab, parent, false);
                ImageTabViewHolder item_image = new ImageTabViewHolder(view);
                return item_image;
        }
    }
}
