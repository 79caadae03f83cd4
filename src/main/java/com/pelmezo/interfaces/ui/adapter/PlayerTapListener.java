/*
 * Handles gestures on one player row. A double tap sends the player's id through
 * UI.instance.SendTab, and a confirmed single tap moves the adapter's highlight to this row.
 */
package com.pelmezo.interfaces.ui.adapter;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.pelmezo.interfaces.UI;

public final class PlayerTapListener extends GestureDetector.SimpleOnGestureListener {
    final PlayerTabAdapter adapter;
    final TabItemViewHolder holder;
    final Player player;

    @Override
    public boolean onDoubleTap(MotionEvent motionEvent) {
        int id = player.getId();
        UI.instance.SendTab(id);
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        int mCurrentSelectedPosition = adapter.getCurrentSelectedPosition(adapter);
        // Both the old and the new rows are redrawn so that onBindViewHolder sets their
        // backgrounds. Moving from row 2 to row 5 refreshes rows 2 and 5, and a previous value of
        // -1 skips the old row.
        adapter.setCurrentSelectedPosition(adapter, holder.getAdapterPosition());
        if (mCurrentSelectedPosition != -1) {
            adapter.notifyItemChanged(mCurrentSelectedPosition);
        }
        adapter.notifyItemChanged(adapter.getCurrentSelectedPosition(adapter));
        return true;
    }

    public PlayerTapListener(PlayerTabAdapter adapter, TabItemViewHolder holder, Player player) {
        this.adapter = adapter;
        this.holder = holder;
        this.player = player;
    }
}
