/*
 * Flips the keyboard between its Thai and English layouts on click by swapping show_type, calling
 * resetShift, relabelling the space key, and making the new language's lite main layout the only
 * visible language layout.
 */
package com.pelmezo.interfaces.ui.keyboard;

import android.view.View;

public final class LanguageToggleClickListener implements View.OnClickListener {
	final VirtualKeyboard keyboard;

	public LanguageToggleClickListener(VirtualKeyboard keyboard) {
		this.keyboard = keyboard;
	}

	@Override
	public void onClick(View view) {
		VirtualKeyboard virtualKeyboard = this.keyboard;
		int i = virtualKeyboard.show_type;
		// A show_type other than LANG_THAI or LANG_ENG matches neither branch, so the click
		// changes nothing.
		if (i == virtualKeyboard.LANG_THAI) {
			this.keyboard.show_type = virtualKeyboard.LANG_ENG;
			VirtualKeyboard.resetShift(virtualKeyboard);
			this.keyboard.btn_space.setText("SPACE");
			// Both full layouts stay hidden, so each toggle lands on the lite layout whatever was
			// shown before.
			this.keyboard.lang_eng_lite_main.setVisibility(View.VISIBLE);
			this.keyboard.lang_eng_full_main.setVisibility(View.GONE);
			this.keyboard.lang_thai_full_main.setVisibility(View.GONE);
			this.keyboard.lang_thai_lite_main.setVisibility(View.GONE);
		} else if (i == virtualKeyboard.LANG_ENG) {
			this.keyboard.show_type = virtualKeyboard.LANG_THAI;
			VirtualKeyboard.resetShift(virtualKeyboard);
			this.keyboard.btn_space.setText("เว้นวรรค");
			this.keyboard.lang_thai_lite_main.setVisibility(View.VISIBLE);
			this.keyboard.lang_thai_full_main.setVisibility(View.GONE);
			this.keyboard.lang_eng_lite_main.setVisibility(View.GONE);
			this.keyboard.lang_eng_full_main.setVisibility(View.GONE);
		}
	}
}
