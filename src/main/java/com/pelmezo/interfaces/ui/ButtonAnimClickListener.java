package com.pelmezo.interfaces.ui;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.pelmezo.samp.R;

/**
 * Plays the click animation, then closes the host after 100 ms so the animation can be seen first.
 */
public final class ButtonAnimClickListener implements android.view.View.OnClickListener {
    final ButtonHost host;

    public ButtonAnimClickListener(ButtonHost host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(ButtonHost.getContext(host), R.anim.button_click));
        ButtonHost.getHandler(host).postDelayed(new DelayedCloseRunnable(this), 100L);
    }
}
