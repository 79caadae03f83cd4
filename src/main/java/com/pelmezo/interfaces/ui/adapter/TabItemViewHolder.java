package com.pelmezo.interfaces.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmezo.samp.R;

/**
 * Caches the views of one tab_item row so binding does no lookups.
 */
public final class TabItemViewHolder extends RecyclerView.ViewHolder {
    LinearLayout mTabBg;
    final PlayerTabAdapter adapter;
    TextView idTextView;
    TextView nicknameTextView;
    TextView pingTextView;
    TextView scoreTextView;
    ImageView start_nickname;

    /**
     * Each cast fails with ClassCastException if the layout gives that id a different view type.
     */
    public TabItemViewHolder(PlayerTabAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        View listView = view.findViewById(R.id.player_id);
        this.idTextView = (TextView) listView;
        View listView2 = view.findViewById(R.id.player_name);
        this.nicknameTextView = (TextView) listView2;
        View listView3 = view.findViewById(R.id.player_ping);
        this.pingTextView = (TextView) listView3;
        View listView4 = view.findViewById(R.id.player_level);
        this.scoreTextView = (TextView) listView4;
        View listView5 = view.findViewById(R.id.tab_list_player);
        this.mTabBg = (LinearLayout) listView5;
        View listView6 = view.findViewById(R.id.start_nickname);
        this.start_nickname = (ImageView) listView6;
    }
}
