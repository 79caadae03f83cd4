/*
 * Inserts a fixed string into one of the keyboard's three input fields when a key is clicked.
 * After the key animation starts, the click may call shift on the keyboard; it then reads
 * getKeyboardSwitch to pick editText, editName or editCommand and inserts the string at that
 * field's selection start.
 */
package com.pelmezo.interfaces.ui.keyboard;

import android.app.Activity;
import android.text.Editable;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.pelmezo.samp.R;

public final class LetterKeyClickListener implements View.OnClickListener {
    final VirtualKeyboard keyboard;
    final Activity activity;
    final int finalshift;
    /**
     * This string is inserted on every click. It is set at construction, so calling shift before
     * the insertion does not change it.
     */
    final String text;

    public LetterKeyClickListener(
            VirtualKeyboard keyboard, Activity activity, int finalshift, String text
    ) {
        this.keyboard = keyboard;
        this.activity = activity;
        this.finalshift = finalshift;
        this.text = text;
    }

    /**
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        v.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.button_keyboard));
        // shift is called only when the key index lies in 28 to 54 inclusive and isShift reports
        // true; index 30 with shift on calls it, index 55 does not.
        if (finalshift >= 28 && finalshift <= 54 && VirtualKeyboard.isShift(this.keyboard)) {
            keyboard.shift();
        }

        // A switch value other than 0, 1 or 2 inserts nothing.
        if (VirtualKeyboard.getKeyboardSwitch(this.keyboard) == 0) {
            Editable editable2 = this.keyboard.editText.getText();
            TextView textView = this.keyboard.editText;
            // Insert at the current cursor position
            int offset = textView.getSelectionStart();
            editable2.insert(offset, text.toString());
        } else if (VirtualKeyboard.getKeyboardSwitch(this.keyboard) == 1) {
            Editable editable3 = this.keyboard.editName.getText();
            TextView textView2 = this.keyboard.editName;
            int offset = textView2.getSelectionStart();
            editable3.insert(offset, text.toString());
        } else if (VirtualKeyboard.getKeyboardSwitch(this.keyboard) == 2) {
            Editable editable4 = this.keyboard.editCommand.getText();
            TextView textView4 = this.keyboard.editCommand;
            int offset = textView4.getSelectionStart();
            editable4.insert(offset, text.toString());
        }
    }
}
