/*
 * Wraps a ChatWindow UI action as a Runnable by storing a mode number and calling the matching
 * method in run. The same class covers showing and hiding the main chat, the panel and the
 * container, scaling and showing the icons, and resetting the input.
 */
package com.pelmezo.interfaces.ui.chat;

/** Runs one of the chat window's UI actions, selected by mode. */
public final class ChatDispatchRunnable implements Runnable {
    public final int mode;
    public final ChatWindow owner;

    public ChatDispatchRunnable(ChatWindow owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Modes 0 to 10 each pick one method, and nothing happens until run is called.
        int action = this.mode;
        ChatWindow window = this.owner;
        if (action == 0) {
            window.showMainChat();
            return;
        }
        if (action == 1) {
            window.hideChatPanel();
            return;
        }
        if (action == 2) {
            window.hideContainer();
            return;
        }
        if (action == 3) {
            window.scaleDownHideIcon();
            return;
        }
        if (action == 4) {
            window.scaleUpHideIcon();
            return;
        }
        if (action == 5) {
            window.scaleDownShowIcon();
            return;
        }
        if (action == 6) {
            window.scaleUpShowIcon();
            return;
        }
        if (action == 7) {
            window.showHideIcon();
            return;
        }
        if (action == 8) {
            window.showContainer();
            return;
        }
        if (action == 9) {
            window.showChatPanel();
            return;
        }
        if (action == 10) {
            window.hideMainChat();
            return;
        }
        // Any other mode, such as 11 or a negative one, resets and updates the input.
        window.resetAndUpdateInput();
    }
}
