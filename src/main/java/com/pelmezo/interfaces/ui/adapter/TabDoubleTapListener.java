/*
 * Double-tap listener that sends the adapter's View_id through UI.instance.SendTab instead of any
 * one player's id.
 */
package com.pelmezo.interfaces.ui.adapter;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.pelmezo.interfaces.UI;

public final class TabDoubleTapListener extends GestureDetector.SimpleOnGestureListener {
    final PlayerTabAdapter adapter;

    @Override
    public boolean onDoubleTap(MotionEvent motionEvent) {
        UI.instance.SendTab(adapter.getViewId(adapter));
        return true;
    }

    /**
     * Reachable only through the public two-argument constructor.
     */
    private TabDoubleTapListener(PlayerTabAdapter adapter) {
        this.adapter = adapter;
    }

    // The int parameter is not used.
    public TabDoubleTapListener(PlayerTabAdapter adapter, int ignored) {
        this(adapter);
    }
}
