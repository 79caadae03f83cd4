/*
 * A vertical list layout whose scrolling can be switched off: canScrollVertically reads the
 * owner's isScrollEnabled flag each time the layout asks.
 */
package com.pelmezo.interfaces.ui.chat;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class ChatLayoutManager extends LinearLayoutManager {
    final ChatWindow owner;

    public ChatLayoutManager(ChatWindow chatWindow, Context context) {
        super(context);
        this.owner = chatWindow;
    }

    @Override
    public boolean canScrollVertically() {
        return this.owner.isScrollEnabled;
    }
}
