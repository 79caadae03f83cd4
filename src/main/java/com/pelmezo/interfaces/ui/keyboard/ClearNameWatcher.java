package com.pelmezo.interfaces.ui.keyboard;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * This class is a TextWatcher used to monitor changes in the name close input in virtual keyboard.
 * It sets the visibility of the close input button based on whether the input field is empty or not.
 */
public final class ClearNameWatcher implements TextWatcher {
    final VirtualKeyboard keyboard;

    /**
     * Constructor for ClearNameWatcher.
     *
     * @param keyboard the virtual keyboard instance
     */
    public ClearNameWatcher(VirtualKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Not used by this TextWatcher.
    }

    /**
     * This method is called when the text in the name close input field changes.
     * It sets the visibility of the close input button based on whether the input field is empty or not.
     *
     * @param s      the new text
     * @param start  the starting position of the changed text
     * @param before the length of the text that was replaced
     * @param count  the number of characters that were added
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The clear button is shown only while the name field has text, and is GONE when the field
        // is empty.
        if (s.length() > 0) {
            keyboard.clear_input_name.setVisibility(View.VISIBLE);
        } else {
            keyboard.clear_input_name.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Not used by this TextWatcher.
    }
}
