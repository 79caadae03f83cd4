/*
 * Gives the owner's play_out button a pressed look. Touch down sets the bg_btn_play background
 * with black text, and release or cancel restores map_btn_hover with white text. Returning false
 * lets the button's own click handling still run.
 */
package com.pelmezo.interfaces.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.pelmezo.samp.R;

public final class PlayOutTouchListener implements View.OnTouchListener {

    final MinimapOverlay owner;
    final Activity activity;

    public PlayOutTouchListener(MinimapOverlay owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Actions other than down, up and cancel, such as ACTION_MOVE, leave the look unchanged.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Drawable d = activity.getResources().getDrawable(
                        R.drawable.bg_btn_play);
                owner.play_out.setBackground(d);
                owner.play_out.setTextColor((activity.getResources().getColor(
                        R.color.black)));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                Drawable d1 = activity.getResources().getDrawable(
                        R.drawable.map_btn_hover);
                owner.play_out.setBackground(d1);
                owner.play_out.setTextColor((activity.getResources().getColor(
                        R.color.white)));
                break;
        }
        return false;
    }

}
