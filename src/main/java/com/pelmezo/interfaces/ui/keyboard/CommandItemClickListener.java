/*
 * Sends a saved command when its row is clicked: the item's command string goes to
 * UI.instance.SendOnInputEnd, and then UI.instance.updateinput is called.
 */
package com.pelmezo.interfaces.ui.keyboard;

import android.view.View;

import com.pelmezo.interfaces.UI;

public final class CommandItemClickListener implements View.OnClickListener {
    final CommandKeyboardAdapter adapter;
    final ListItem item;

    public CommandItemClickListener(CommandKeyboardAdapter adapter, ListItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        UI.instance.SendOnInputEnd(item.getCommand());
        UI.instance.updateinput();
    }
}
