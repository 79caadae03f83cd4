/*
 * Shows players as RecyclerView rows, each with id, nickname, ping and score tinted in the
 * player's color, and tracks one highlighted row. Two list references are kept. playerList is what
 * getItemCount and binding read, and PlayerNameFilter replaces it. mPlayerDataCopy is the full
 * list given at construction. Each row's touches go through a GestureDetector with a
 * PlayerTapListener: a single tap moves the highlight, and a double tap sends the player's id to
 * UI.instance.
 */
package com.pelmezo.interfaces.ui.adapter;

import android.content.Context;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmezo.samp.R;

import java.util.List;

public final class PlayerTabAdapter extends RecyclerView.Adapter {
    private int View_id=0;
    private List<Player> mPlayerDataCopy;
    private LinearLayout mCurrentSelectedView;
    private Context context;
    private GestureDetector gestureDetector;


    /**
     * Passes the event to the detector and returns true, so the row consumes every touch and only
     * the detector's gestures act on it.
     */
    public static boolean handleTouch(GestureDetector detector, View v, MotionEvent event) {
        detector.onTouchEvent(event);
        return true;
    }

    private TextView mCurrentSelectedViewText1;
    private TextView mCurrentSelectedViewText2;
    private TextView mCurrentSelectedViewText3;
    private TextView mCurrentSelectedViewText4;
    private void setSelectedState(TabItemViewHolder holder, boolean isSelected) {
        // A resource id of 0 removes the background, which clears the highlight when a recycled
        // view is rebound to an unselected row.
        int resourceId = isSelected ? R.drawable.background_select_tab : 0;
        holder.mTabBg.setBackgroundResource(resourceId);
    }
    private int selectedPosition = RecyclerView.NO_POSITION;
    public Filter getFilter() {
        return new PlayerNameFilter(this);
    }

    public static int getViewId(PlayerTabAdapter a) {
        return a.View_id;
    }

    @Override
    public TabItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        int layoutId = R.layout.tab_item;
        View view = inflater.inflate(layoutId, parent, false);
        return new TabItemViewHolder(this, view);
    }
    /**
     * Starts at 0, so the first row is highlighted before any tap.
     */
    private int mCurrentSelectedPosition = 0;
    private List<Player> playerList;

    public static  int getCurrentSelectedPosition(PlayerTabAdapter a) {
        return a.mCurrentSelectedPosition;
    }
    public static  List getPlayerDataCopy(PlayerTabAdapter a) {
        return a.mPlayerDataCopy;
    }

    public static void setCurrentSelectedPosition(PlayerTabAdapter a,int position) {
        a.mCurrentSelectedPosition = position;
    }
    public static void setPlayerList(PlayerTabAdapter adapter, List players) {
        adapter.playerList = players;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((TabItemViewHolder) holder, position);

    }
    @Override
    public int getItemCount() {
        return playerList.size();
    }
    /**
     * Each bind rebuilds the detector and touch listener so they capture this row's player. The
     * highlight is recomputed from mCurrentSelectedPosition every time, which the
     * notifyItemChanged calls in PlayerTapListener rely on.
     */
    public void onBindViewHolder(TabItemViewHolder tab, int i) {Player player = playerList.get(i);
        tab.idTextView.setText(String.valueOf(player.getId()));
        tab.nicknameTextView.setText(player.getNickname());
        tab.pingTextView.setText(String.valueOf(player.getPing()));
        tab.scoreTextView.setText(String.valueOf(player.getScore()));
        tab.start_nickname.setColorFilter(player.getColor());
        tab.nicknameTextView.setTextColor(player.getColor());
        tab.pingTextView.setTextColor(player.getColor());
        tab.scoreTextView.setTextColor(player.getColor());
        tab.idTextView.setTextColor(player.getColor());
        setSelectedState(tab, i == mCurrentSelectedPosition);
        GestureDetector detector = new GestureDetector(tab.itemView.getContext(), new PlayerTapListener(this, tab, player));
        View itemView = tab.itemView;
        itemView.setOnTouchListener((v, e) -> handleTouch(detector, v, e));
    }
    public PlayerTabAdapter(List<Player> playerList) {
        this.playerList = playerList;
        // Both fields refer to the same list object. Filtering later points playerList at a new
        // list, while mPlayerDataCopy keeps the full one.
        this.mPlayerDataCopy = playerList;
        gestureDetector = new GestureDetector(context, new TabDoubleTapListener(this, 0));
    }

}
