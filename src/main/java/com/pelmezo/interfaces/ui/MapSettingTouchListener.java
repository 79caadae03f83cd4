/*
 * Gives the owner's map_setting button a pressed look. On touch down it switches to the
 * bg_btn_play background with black text, and on release or cancel it goes back to map_btn_hover
 * with white text. Returning false leaves the event unconsumed, so the button's own click handling
 * still runs.
 */
package com.pelmezo.interfaces.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.pelmezo.samp.R;

public final class MapSettingTouchListener implements View.OnTouchListener {

    final MinimapOverlay owner;

    final Activity activity;

    public MapSettingTouchListener(MinimapOverlay owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Other actions, such as ACTION_MOVE, leave the look unchanged; CANCEL is handled like UP
        // so an interrupted gesture does not leave the button pressed.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Drawable d = activity.getResources().getDrawable(
                        R.drawable.bg_btn_play);
                owner.map_setting.setBackground(d);
                owner.map_setting.setTextColor((activity.getResources().getColor(
                        R.color.black)));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                Drawable d1 = activity.getResources().getDrawable(
                        R.drawable.map_btn_hover);
                owner.map_setting.setBackground(d1);
                owner.map_setting.setTextColor((activity.getResources().getColor(
                        R.color.white)));
                break;
        }
        return false;
    }

}
