/*
 * Opens the chat settings screen through the shared UI instance and ignores the ChatWindow
 * argument.
 */
package com.pelmezo.interfaces.ui.chat;

import android.view.View;

import com.pelmezo.interfaces.UI;

public final class ChatSettingsClickListener implements View.OnClickListener {
    public ChatSettingsClickListener(ChatWindow chatWindow) {
    }

    @Override
    public void onClick(View view) {
        UI.instance.ShowChatSettings();
    }
}
