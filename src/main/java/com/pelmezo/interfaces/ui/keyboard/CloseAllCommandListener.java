package com.pelmezo.interfaces.ui.keyboard;

import android.view.View;

/**
 * A class to handle the click listener for closing all commands on the virtual keyboard.
 */
public final class CloseAllCommandListener implements View.OnClickListener {
    final VirtualKeyboard keyboard;

    /**
     * A constructor to initialize the CloseAllCommandListener with a VirtualKeyboard object.
     *
     * @param keyboard The VirtualKeyboard object associated with the listener.
     */
    public CloseAllCommandListener(VirtualKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    /**
     * The onClick method to handle click event for closing all commands on the virtual keyboard.
     *
     * @param v The View object that was clicked.
     */
    @Override
    public void onClick(View v) {
        // The panel is hidden only when LANG_TERMINAL is true, and the flag is cleared first, so
        // repeated clicks do nothing.
        if (keyboard.LANG_TERMINAL) {
            keyboard.LANG_TERMINAL = false;
            keyboard.all_command.setVisibility(View.GONE);
        }
    }
}
