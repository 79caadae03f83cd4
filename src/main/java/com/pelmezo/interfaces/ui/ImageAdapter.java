/*
 * Binds each ImageItem to a grid cell that shows its name and the image decoded from its path, and
 * attaches an ImageClickListener that receives the decoded bitmap and the item. Decoding happens
 * in onBindViewHolder, so it runs on the UI thread each time a cell is bound.
 */
package com.pelmezo.interfaces.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmezo.samp.R;
import model.ImageItem;

import java.util.List;

public final class ImageAdapter extends RecyclerView.Adapter<ClientImageViewHolder> {
    final ClientMenu clientMenu;

    private Context context;

    private List<ImageItem> imageList;

    public ImageAdapter(ClientMenu clientMenu, Context context, List<ImageItem> imageList) {
        this.clientMenu = clientMenu;
        this.context = context;
        this.imageList = imageList;
    }

    @Override
    public int getItemCount() {
        return imageList.size();
    }

    @Override
    public void onBindViewHolder(ClientImageViewHolder holder, int position) {
        ImageItem imageItem = imageList.get(position);

        holder.textView.setText(imageItem.getName());

        // BitmapFactory.decodeFile returns null for a file it cannot decode; the cell then shows
        // no image, and the listener is handed null.
        Bitmap bitmap = BitmapFactory.decodeFile(imageItem.getPath());
        holder.imageView.setImageBitmap(bitmap);
        holder.imageView.setOnClickListener(new ImageClickListener(this,  bitmap, imageItem));
    }

    @Override
    public ClientImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_image, parent, false);

        return new ClientImageViewHolder(view);
    }
}
