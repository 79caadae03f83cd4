/*
 * Shows each UrlItem as an item_newsvideo row. The row fades in, and Glide loads a thumbnail into
 * it from an image URL built from the video id in the item's url. Clicks go to a
 * PayloadClickListener built with this adapter, code 2 and the item.
 */
package app.serverlist;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import app.models.UrlItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import com.pelmezo.interfaces.ui.PayloadClickListener;
import com.pelmezo.samp.R;

import java.util.ArrayList;
import java.util.List;

public final class VideoAdapter extends RecyclerView.Adapter {
	
    public final Context context;
    public final List<UrlItem> items;

    public VideoAdapter(Context context, ArrayList<UrlItem> items){
        this.context = context;
        this.items = items;
	}
	
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,int viewType){
        View view = LayoutInflater.from(context).inflate(R.layout.item_newsvideo,parent,false);
        return new PreviewViewHolder(view);
	}
	
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder,int position){
        PreviewViewHolder holder = (PreviewViewHolder) viewHolder;
        UrlItem item = items.get(position);
		
        // Each row fades in and rises 20 pixels; the start delay grows by 100 ms per position up
        // to row 5, so a row reached by scrolling waits at most 500 ms.
        holder.itemView.setAlpha(0f);
        holder.itemView.setTranslationY(20f);
        // Alpha and offset are reset on every bind, so a recycled view starts hidden and lowered
        // again instead of keeping an earlier animation's end state. It then animates to full
        // opacity at offset 0 over 300 ms.
        holder.itemView.animate()
			.alpha(1f)
			.translationY(0f)
			.setDuration(300)
			.setInterpolator(new AccelerateDecelerateInterpolator())
			.setStartDelay(Math.min(position, 5) * 100L)
			.start();
        RequestManager requestManager = Glide.with(context);
        // If no id is found, getYouTubeId returns null, and string concatenation puts the text
        // "null" into the URL.
        String thumbnailUrl = "https://img.youtube.com/vi/" + getYouTubeId(item.url) + "/hqdefault.jpg";
        requestManager.asDrawable()
			.load(thumbnailUrl)
			.centerCrop()
			.into(holder.previewImage);
			
        holder.itemView.setOnClickListener(new PayloadClickListener(this, 2, item));
	}
	
    /**
     * Takes the v query parameter when present, so a url ending in ?v=abc gives "abc". Otherwise
     * it takes the first path segment, so a path /abc/def gives "abc". With neither, the result is
     * null.
     */
    private static String getYouTubeId(String url){
        Uri uri = Uri.parse(url);
        String id = uri.getQueryParameter("v");
        if (id == null) {
			List<String> paths = uri.getPathSegments();
            if (!paths.isEmpty()) {
                id = paths.get(0);
			}
		}
        return id;
	}
	
	@Override
    public int getItemCount(){
        return items.size();
	}
	
}
