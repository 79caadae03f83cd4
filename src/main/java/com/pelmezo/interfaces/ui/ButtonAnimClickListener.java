/*
 * Plays the button click animation on the tapped view, then after 100 ms posts a
 * DelayedCloseRunnable that closes the ChatPopup host with code 1.
 */
package com.pelmezo.interfaces.ui;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.pelmezo.samp.R;

public final class ButtonAnimClickListener implements android.view.View.OnClickListener {
    final ChatPopup host;

    public ButtonAnimClickListener(ChatPopup host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(ChatPopup.getContext(host), R.anim.button_click));
        ChatPopup.getHandler(host).postDelayed(new DelayedCloseRunnable(this), 100L);
    }
}
