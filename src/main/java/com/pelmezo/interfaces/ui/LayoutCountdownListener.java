/*
 * One-shot layout listener that starts the ChatPopup countdown once the message TextView has been
 * laid out.
 */
package com.pelmezo.interfaces.ui;

import android.view.ViewTreeObserver;
import android.widget.TextView;

public final class LayoutCountdownListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ChatPopup popup;
    final TextView textMessage;

    public LayoutCountdownListener(ChatPopup popup, TextView textMessage) {
        this.popup = popup;
        this.textMessage = textMessage;
    }

    /**
     * Unregistering before starting means a later layout pass cannot start a second countdown.
     */
    @Override
    public void onGlobalLayout() {
        // Remove the listener so it fires only once
        textMessage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // Start the countdown
        popup.startCountdown();
    }
}
