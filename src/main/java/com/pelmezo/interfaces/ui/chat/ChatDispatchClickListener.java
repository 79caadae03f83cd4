/*
 * Maps a mode number fixed at construction to one ChatWindow click handler, so one listener class
 * serves the chat icon, the show icon, hiding the keyboard, sending, and both history-recall
 * buttons.
 */
package com.pelmezo.interfaces.ui.chat;

import android.view.View;

/** Forwards a click to one of the chat window's handlers, selected by mode. */
public final class ChatDispatchClickListener
implements View.OnClickListener {
    public final int mode;
    public final ChatWindow owner;

    public ChatDispatchClickListener(ChatWindow owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int action = this.mode;
        ChatWindow window = this.owner;
        if (action == 0) {
            window.onChatIconClick(view);
            return;
        }
        if (action == 1) {
            window.onShowIconClick(view);
            return;
        }
        if (action == 2) {
            window.onHideKeyboardClick(view);
            return;
        }
        if (action == 3) {
            window.onSendClick(view);
            return;
        }
        if (action == 4) {
            window.recallOlderInput(view);
            return;
        }
        // Any mode other than 0 to 4, for example 5, recalls the newer input.
        window.recallNewerInput(view);
    }
}
