package com.pelmezo.interfaces.ui.keyboard;

import android.view.View;

/**
 * This class handles a click that clears the main input field of the virtual keyboard
 */
public final class ClearInputClickListener implements View.OnClickListener {
    final VirtualKeyboard keyboard;

    /**
     * Constructor for the ClearInputClickListener class.
     *
     * @param keyboard The VirtualKeyboard object that holds the editText view.
     */
    public ClearInputClickListener(VirtualKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    /**
     * This method is called when the view is clicked.
     * It clears the input field and sets its text to an empty string.
     *
     * @param v The View object that was clicked.
     */
    @Override
    public void onClick(View v) {
        // Only the main input is cleared; the name and command fields are left as they are.
        keyboard.editText.setText("");
    }
}
