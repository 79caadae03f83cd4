/*
 * Inserts a fixed string into the input field chosen by getKeyboardSwitch, at that field's
 * selection start. It first starts the key animation and, for some key indices, calls shift on the
 * keyboard.
 */
package com.pelmezo.interfaces.ui.keyboard;

import android.app.Activity;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.pelmezo.samp.R;

public final class ShiftKeyClickListener implements View.OnClickListener {
    final VirtualKeyboard keyboard;
    final Activity activity;
    final int finalshift;
    final String text;

    public ShiftKeyClickListener(
            VirtualKeyboard keyboard,
            Activity activity,
            int finalshift,
            String text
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
        // shift runs only for indices 48 to 94 inclusive other than 84, and only while isShift is
        // true; index 60 qualifies, while 84 and 95 do not.
        if (finalshift >= 48 && finalshift <= 94
                && finalshift != 36 && finalshift != 47 && finalshift != 84
                && VirtualKeyboard.isShift(this.keyboard)) {
            keyboard.shift();
        }
        // Values 0, 1 and 2 select editText, editName and editCommand; any other value inserts
        // nothing.
        if (VirtualKeyboard.getKeyboardSwitch(this.keyboard) == 0) {
            this.keyboard.editText.getText().insert(this.keyboard.editText.getSelectionStart(), this.text.toString());
        } else if (VirtualKeyboard.getKeyboardSwitch(this.keyboard) == 1) {
            this.keyboard.editName.getText().insert(this.keyboard.editName.getSelectionStart(), this.text.toString());
        } else if (VirtualKeyboard.getKeyboardSwitch(this.keyboard) == 2) {
            this.keyboard.editCommand.getText().insert(this.keyboard.editCommand.getSelectionStart(), this.text.toString());
        }
    }
}
