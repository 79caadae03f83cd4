/*
 * Binds a list of NewsItem entries to item_news rows, copying each item's date, title and subtitle
 * into a NewsViewHolder; the row count is the list size.
 */
package app.serverlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.models.NewsItem;

import com.pelmezo.samp.R;

import java.util.ArrayList;
import java.util.List;

public final class NewsAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final List<NewsItem> items;

    public NewsAdapter(Context context, ArrayList<NewsItem> items){
        this.context = context;
        this.items = items;
	}
	
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,int viewType){
        // attachToRoot is false because RecyclerView adds the row to the parent itself. The parent
        // is still passed so the layout's size parameters are resolved against it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_news,parent,false);
        return new NewsViewHolder(view);
	}
	
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder,int position){
        NewsViewHolder holder = (NewsViewHolder) viewHolder;
        NewsItem item = items.get(position);
        holder.dateView.setText(item.date);
        holder.titleView.setText(item.title);
        holder.subView.setText(item.subtitle);
	}
	
    @Override
    public int getItemCount(){
        return items.size();
	}
}
