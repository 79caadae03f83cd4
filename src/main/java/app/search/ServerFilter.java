/*
 * Filters the adapter's entries by a text query off the UI thread, then swaps the visible list on
 * the UI thread. The adapter's allItems is never changed, so each new query filters the full list
 * again.
 */
package app.search;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import app.serverlist.FavoriteAdapter;
import model.FavoriteEntry;

/**
 * Filters the hosted servers by address over the adapter's full list; an empty text shows them
 * all.
 */
public final class ServerFilter extends Filter {
    final FavoriteAdapter adapter;

    public ServerFilter(FavoriteAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public Filter.FilterResults performFiltering(CharSequence charSequence) {
        // Starts as a copy of the full list, so an empty query returns every entry.
        List filteredList = new ArrayList(this.adapter.allItems);
        String query = charSequence.toString();
        if (!query.isEmpty()) {
            filteredList.clear();
            for (FavoriteEntry entry : (List<FavoriteEntry>) this.adapter.allItems) {
                // A plain, case-sensitive substring match on the address.
                if (entry.address.contains(query)) {
                    filteredList.add(entry);
                }
            }
        }
        Filter.FilterResults results = new Filter.FilterResults();
        results.values = filteredList;
        return results;
    }

    @Override
    public void publishResults(CharSequence charSequence, Filter.FilterResults results) {
        // Only items is replaced, while allItems keeps everything for the next query.
        this.adapter.items = (List) results.values;
        this.adapter.notifyDataSetChanged();
    }
}
