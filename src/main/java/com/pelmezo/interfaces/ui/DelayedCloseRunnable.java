/*
 * Runnable posted by ButtonAnimClickListener; when run it calls close(1) on that listener's
 * ChatPopup host.
 */
package com.pelmezo.interfaces.ui;

public final class DelayedCloseRunnable implements Runnable {
    final ButtonAnimClickListener listener;

    public DelayedCloseRunnable(ButtonAnimClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.host.close(1);
    }
}
