package app.serverlist;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.h1_2;

import com.pelmezo.samp.R;

/**
 * Holds the thumbnail image of one video row.
 */
public final class PreviewViewHolder extends h1_2 {
	
    public final ImageView previewImage;
	
    public PreviewViewHolder(View itemView){
        super(itemView);
        previewImage = itemView.findViewById(R.id.preview_image);
	}
}
