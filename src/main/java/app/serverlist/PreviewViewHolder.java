/*
 * Holds the preview image view of one video row, looked up once so VideoAdapter can load a
 * thumbnail into it on each bind.
 */
package app.serverlist;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmezo.samp.R;

public final class PreviewViewHolder extends RecyclerView.ViewHolder {
	
    public final ImageView previewImage;
	
    public PreviewViewHolder(View itemView){
        super(itemView);
        previewImage = itemView.findViewById(R.id.preview_image);
	}
}
