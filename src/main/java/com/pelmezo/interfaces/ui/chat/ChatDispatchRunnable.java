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
        int action = this.mode;
        ChatWindow window = this.owner;
        // Modes are fixed numbers agreed with the code that creates these runnables; renumbering a
        // branch changes what every existing caller triggers.
        if (action == 0) {
            ChatWindow.showMainChat(window);
            return;
        }
        if (action == 1) {
            ChatWindow.hideChatPanel(window);
            return;
        }
        if (action == 2) {
            ChatWindow.hideContainer(window);
            return;
        }
        if (action == 3) {
            ChatWindow.scaleDownHideIcon(window);
            return;
        }
        if (action == 4) {
            ChatWindow.scaleUpHideIcon(window);
            return;
        }
        if (action == 5) {
            ChatWindow.scaleDownShowIcon(window);
            return;
        }
        if (action == 6) {
            ChatWindow.scaleUpShowIcon(window);
            return;
        }
        if (action == 7) {
            ChatWindow.showHideIcon(window);
            return;
        }
        if (action == 8) {
            ChatWindow.showContainer(window);
            return;
        }
        if (action == 9) {
            ChatWindow.showChatPanel(window);
            return;
        }
        if (action == 10) {
            ChatWindow.hideMainChat(window);
            return;
        }
        // Any mode outside 0 to 10 falls through to here, so an unknown mode resets the input
        // instead of doing nothing.
        ChatWindow.resetAndUpdateInput(window);
    }
}
