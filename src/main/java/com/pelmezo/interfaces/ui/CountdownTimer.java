/*
 * Android countdown that closes its ChatPopup with argument 1 when time runs out; ticks do
 * nothing, so only the finish has an effect.
 */
package com.pelmezo.interfaces.ui;

import android.os.CountDownTimer;

public final class CountdownTimer extends CountDownTimer {
    final ChatPopup popup;

    public CountdownTimer(ChatPopup popup, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.popup = popup;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        // Countdown finished - close popup
        popup.close(1);
    }
}
