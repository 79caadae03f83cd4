/*
 * Filters the player list by nickname for PlayerTabAdapter. performFiltering builds the matching
 * list, and publishResults hands it to the adapter and redraws every row. Each search runs over
 * the adapter's full data copy rather than the list currently shown, so both narrowing and
 * widening a query work.
 */
package com.pelmezo.interfaces.ui.adapter;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

public final class PlayerNameFilter extends Filter {
    final PlayerTabAdapter adapter;

    @Override
    public Filter.FilterResults performFiltering(CharSequence charSequence) {
        List filteredList;
        String query = charSequence.toString();
        if (query.isEmpty()) {
            filteredList = this.adapter.getPlayerDataCopy(adapter);
        } else {
            filteredList = new ArrayList();
            for (Player player : (List<Player>) this.adapter.getPlayerDataCopy(adapter)) {
                String nickname = player.getNickname().toLowerCase();
                // Matching is a case-insensitive substring test, so the query "ab" keeps "xAbc"
                // but drops "a_b".
                if (nickname.contains(query.toLowerCase())) {
                    filteredList.add(player);
                }
            }
        }
        Filter.FilterResults results = new Filter.FilterResults();
        results.values = filteredList;
        return results;
    }

    @Override
    public void publishResults(CharSequence charSequence, Filter.FilterResults results) {
        this.adapter.setPlayerList(adapter, (List) results.values);
        adapter.notifyDataSetChanged();
    }

    public PlayerNameFilter(PlayerTabAdapter adapter) {
        this.adapter = adapter;
    }
}
