/*
 * Carries one chat line's text, type, timestamp flag, time and color so it can be queued and later
 * handed to ChatAdapter. ChatAdapter.addItem creates a mode 0 instance for the UI thread, and
 * postLine creates a mode 1 instance for the list view's queue.
 */
package com.pelmezo.interfaces.ui.chat;

import android.text.Spanned;

/** Adds a chat line to the adapter directly (mode 1) or via a post to the list (mode 0). */
public final class ChatLineRunnable implements Runnable {
    public final int mode;
    public final ChatAdapter adapter;
    public final Boolean timestamps;
    public final int textColor;
    public final String time;
    public final int type;
    public final Spanned message;

    public ChatLineRunnable(ChatAdapter chatAdapter, Spanned spanned, int lineType, Boolean showTime, String timeText, int color, int mode) {
        this.mode = mode;
        this.adapter = chatAdapter;
        this.message = spanned;
        this.type = lineType;
        this.timestamps = showTime;
        this.time = timeText;
        this.textColor = color;
    }

    @Override
    public final void run() {
        int action = this.mode;
        ChatAdapter chatAdapter = this.adapter;
        Spanned spanned = this.message;
        int lineType = this.type;
        Boolean showTime = this.timestamps;
        String timeText = this.time;
        int textColor = this.textColor;
        // Mode 0 re-posts the line instead of inserting it, so a line from addItem takes two queue
        // hops.
        if (action == 0) {
            ChatAdapter.postAddItem(chatAdapter, spanned, lineType, showTime, timeText, textColor);
            return;
        }
        // Any nonzero mode inserts at once, which notifies the adapter, so run has to be on the UI
        // thread.
        ChatAdapter.insertLine(chatAdapter, spanned, lineType, showTime, timeText, textColor);
    }
}
