/*
 * Holds the date, title and subtitle text views of one news row, looked up once when the holder is
 * created so NewsAdapter can fill them on every bind.
 */
package app.serverlist;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmezo.samp.R;

public final class NewsViewHolder extends RecyclerView.ViewHolder {
    public final TextView dateView;
    public final TextView titleView;
    public final TextView subView;

    public NewsViewHolder(View itemView){
        super(itemView);
        dateView = itemView.findViewById(R.id.newsall_date);
        titleView = itemView.findViewById(R.id.newsall_title);
        subView = itemView.findViewById(R.id.newsall_sub);
        TextView moreView = itemView.findViewById(R.id.newsall_more);
	}
}
