/*
 * Wraps one of two UI calls with its boolean argument in a Runnable, so the call can be posted and
 * run later.
 */
package com.pelmezo.interfaces.ui;

import com.pelmezo.interfaces.ui.chat.ChatWindow;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean flag;

    @Override
    public final void run() {
        // Kind 0 casts target to MainPanel; any other kind casts it to ChatWindow, so a mismatched
        // target throws ClassCastException when run.
        switch (kind) {
            case 0: {
                ((MainPanel) target).toggleVisibility(flag);
                break;
            }
            default: {
                ((ChatWindow) target).showInputPanel(flag);
                break;
            }
        }
    }

    public DispatchRunnable(int kind, Object target, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }
}
