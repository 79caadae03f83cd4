package com.pelmezo.interfaces.ui.keyboard;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * This class is a TextWatcher used to monitor changes in the command close input in virtual keyboard.
 * It sets the visibility of the close input button based on whether the input field is empty or not.
 */
public final class CloseInputWatcher implements TextWatcher {
    final VirtualKeyboard keyboard;

    /**
     * Constructor for CloseInputWatcher.
     *
     * @param keyboard The virtual keyboard instance that this TextWatcher is associated with.
     */
    public CloseInputWatcher(VirtualKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Not used by this TextWatcher.
    }

    /**
     * This method is called when the text in the command close input field changes.
     * It sets the visibility of the close input button based on whether the input field is empty or not.
     *
     * @param s      The new text.
     * @param start  The starting position of the changed text.
     * @param before The length of the text that was replaced.
     * @param count  The number of characters that were added.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The clear button is shown only while the field has text; an empty field hides it and
        // takes it out of layout.
        if (s.length() > 0) {
            keyboard.close_input.setVisibility(View.VISIBLE);
        } else {
            keyboard.close_input.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Not used by this TextWatcher.
    }
}
