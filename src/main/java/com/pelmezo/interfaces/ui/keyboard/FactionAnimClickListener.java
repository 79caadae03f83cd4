/*
 * Handles a click on one key: it plays the button_keyboard animation on the pressed view, then
 * passes the index fixed at construction to VirtualKeyboard.handleThaiKey.
 */
package com.pelmezo.interfaces.ui.keyboard;

import android.app.Activity;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.pelmezo.samp.R;

public final class FactionAnimClickListener implements View.OnClickListener {
    final VirtualKeyboard keyboard;
    final Activity activity;
    final int finalFaction;

    public FactionAnimClickListener(
            VirtualKeyboard keyboard, Activity activity, int finalFaction
    ) {
        this.keyboard = keyboard;
        this.activity = activity;
        this.finalFaction = finalFaction;
    }

    @Override
    public void onClick(View v) {
        // startAnimation does not block, so the handler runs in the same click while the key still
        // animates.
        v.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.button_keyboard));
        VirtualKeyboard.handleThaiKey(this.keyboard, finalFaction);
    }
}
