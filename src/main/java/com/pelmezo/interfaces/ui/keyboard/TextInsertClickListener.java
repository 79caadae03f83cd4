/*
 * Inserts the string given at construction into the active input field each time its key is
 * clicked, with no shift handling. The button_keyboard animation starts first; getKeyboardSwitch
 * then picks editText for 0, editName for 1 and editCommand for 2, and any other value leaves all
 * fields unchanged.
 */
package com.pelmezo.interfaces.ui.keyboard;

import android.app.Activity;
import android.text.Editable;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.pelmezo.samp.R;

public final class TextInsertClickListener implements View.OnClickListener {
    final VirtualKeyboard keyboard;
    final Activity activity;
    final String text;

    public TextInsertClickListener(
            VirtualKeyboard textInsertion, Activity activity, String text
    ) {
        // The constructor parameter named textInsertion is the keyboard whose fields receive the
        // text.
        this.keyboard = textInsertion;
        this.activity = activity;
        this.text = text;
    }

    /**
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        v.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.button_keyboard));
        if (VirtualKeyboard.getKeyboardSwitch(this.keyboard) == 0) {
            Editable editable2 = this.keyboard.editText.getText();
            TextView textView = this.keyboard.editText;
            // The string goes in at the selection start, so with the cursor after "ab" in "abc",
            // inserting "/" gives "ab/c".
            int offset = textView.getSelectionStart();
            editable2.insert(offset, this.text.toString());
        } else if (VirtualKeyboard.getKeyboardSwitch(this.keyboard) == 1) {
            Editable editable3 = this.keyboard.editName.getText();
            TextView textView2 = this.keyboard.editName;
            int offset = textView2.getSelectionStart();
            editable3.insert(offset, this.text.toString());
        } else if (VirtualKeyboard.getKeyboardSwitch(this.keyboard) == 2) {
            Editable editable4 = this.keyboard.editCommand.getText();
            TextView textView4 = this.keyboard.editCommand;
            int offset = textView4.getSelectionStart();
            editable4.insert(offset, this.text.toString());
        }
    }
}
