package com.pelmezo.interfaces.ui.keyboard;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * This class is a TextWatcher used to monitor changes in the command close input in virtual keyboard.
 * It sets the visibility of the close input button based on whether the input field is empty or not.
 */
public final class ClearCommandWatcher implements TextWatcher {
    final VirtualKeyboard keyboard;

    public ClearCommandWatcher(VirtualKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    /**
     * This method is called before the input text is changed in the command close input field.
     * It does nothing in this implementation.
     *
     * @param s     The current text.
     * @param start The starting position of the text to be replaced.
     * @param count The number of characters to be replaced.
     * @param after The number of characters replacing them.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Not used by this TextWatcher.
    }

    /**
     * This method is called when the input text is changed in the command close input field.
     * It adjusts the visibility of the close input button based on whether the input field is empty or not.
     *
     * @param s      The entered text.
     * @param start  The starting position of the entered text.
     * @param before The number of deleted characters.
     * @param count  The number of entered characters.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The clear button is VISIBLE while the command field has text, and GONE once it is empty.
        if (s.length() > 0) {
            keyboard.clear_input_command.setVisibility(View.VISIBLE);
        } else {
            keyboard.clear_input_command.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Not used by this TextWatcher.
    }
}
