/*
 * Looks up and holds the views of one player tab row, so PlayerTabAdapter can fill them on each
 * bind without repeated findViewById calls.
 */
package com.pelmezo.interfaces.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmezo.samp.R;

public final class TabItemViewHolder extends RecyclerView.ViewHolder {
    /**
     * Row container whose background marks the selected row.
     */
    LinearLayout mTabBg;
    final PlayerTabAdapter adapter;
    TextView idTextView;
    TextView nicknameTextView;
    TextView pingTextView;
    TextView scoreTextView;
    /**
     * Image whose color filter is set to the player's color on each bind.
     */
    ImageView start_nickname;

    public TabItemViewHolder(PlayerTabAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.idTextView = (TextView) view.findViewById(R.id.player_id);
        this.nicknameTextView = (TextView) view.findViewById(R.id.player_name);
        this.pingTextView = (TextView) view.findViewById(R.id.player_ping);
        // The score column reads from the player_level view.
        this.scoreTextView = (TextView) view.findViewById(R.id.player_level);
        this.mTabBg = (LinearLayout) view.findViewById(R.id.tab_list_player);
        this.start_nickname = (ImageView) view.findViewById(R.id.start_nickname);
    }
}
