/*
 * Routes touches on the chat's hide and show icons to the matching ChatWindow handler, chosen by
 * the mode fixed at construction.
 */
package com.pelmezo.interfaces.ui.chat;

import android.view.MotionEvent;
import android.view.View;

/** Forwards a touch to one of the chat window's handlers, selected by mode. */
public final class ChatDispatchTouchListener
implements View.OnTouchListener {
    public final int mode;
    public final ChatWindow owner;

    public ChatDispatchTouchListener(ChatWindow owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int action = this.mode;
        ChatWindow window = this.owner;
        if (action == 0) {
            return window.onHideIconTouch(view, motionEvent);
        }
        // Every mode other than 0 goes to the show icon, and the handler's result tells Android
        // whether the touch was consumed.
        return window.onShowIconTouch(view, motionEvent);
    }
}
