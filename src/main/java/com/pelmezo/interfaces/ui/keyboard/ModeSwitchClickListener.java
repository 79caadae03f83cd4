/*
 * On click, shows the letter layout of the current language and hides the number layouts and the
 * command panel. If isNumLang holds, it first calls resetNumLang and sets the num key's label back
 * to "123". For LANG_ENG or LANG_THAI it resets shift, clears LANG_TERMINAL so
 * TerminalModeClickListener can open the panel again, sets the space label, and shows only that
 * language's lite layout.
 */
package com.pelmezo.interfaces.ui.keyboard;

import android.view.View;

public final class ModeSwitchClickListener implements View.OnClickListener {
	final VirtualKeyboard keyboard;

	public ModeSwitchClickListener(VirtualKeyboard keyboard) {
		this.keyboard = keyboard;
	}

	@Override
	public void onClick(View view) {
		if (VirtualKeyboard.isNumLang(this.keyboard)) {
			VirtualKeyboard.resetNumLang(this.keyboard);
			this.keyboard.num.setText("123");
		}
		int i = this.keyboard.show_type;
		VirtualKeyboard virtualKeyboard = this.keyboard;
		int i2 = virtualKeyboard.LANG_ENG;
		if (i == i2) {
			VirtualKeyboard.resetShift(virtualKeyboard);
			this.keyboard.LANG_TERMINAL = false;
			this.keyboard.btn_space.setText("SPACE");
			this.keyboard.lang_eng_lite_main.setVisibility(View.VISIBLE);
			this.keyboard.lang_eng_full_main.setVisibility(View.GONE);
			this.keyboard.lang_thai_full_main.setVisibility(View.GONE);
			this.keyboard.lang_thai_lite_main.setVisibility(View.GONE);
		} else if (i == this.keyboard.LANG_THAI) {
			VirtualKeyboard.resetShift(virtualKeyboard);
			this.keyboard.LANG_TERMINAL = false;
			this.keyboard.btn_space.setText("เว้นวรรค");
			this.keyboard.lang_thai_lite_main.setVisibility(View.VISIBLE);
			this.keyboard.lang_thai_full_main.setVisibility(View.GONE);
			this.keyboard.lang_eng_lite_main.setVisibility(View.GONE);
			this.keyboard.lang_eng_full_main.setVisibility(View.GONE);
		} else {
			// Any other show_type stops here, so the number layouts and command panel stay as they
			// are even though the number state above may already be reset.
			return;
		}
		this.keyboard.lang_num_full_main.setVisibility(View.GONE);
		this.keyboard.lang_num_lite_main.setVisibility(View.GONE);
		this.keyboard.all_command.setVisibility(View.GONE);
	}
}
