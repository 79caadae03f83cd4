/*
 * On click, sets the keyboard's LANG_TERMINAL flag and shows the all_command panel. Once the flag
 * is set, later clicks do nothing until ModeSwitchClickListener clears it.
 */
package com.pelmezo.interfaces.ui.keyboard;

import android.view.View;

public final class TerminalModeClickListener implements View.OnClickListener {
	final VirtualKeyboard keyboard;

	public TerminalModeClickListener(VirtualKeyboard keyboard) {
		this.keyboard = keyboard;
	}

	@Override
	public void onClick(View view) {
		VirtualKeyboard virtualKeyboard = this.keyboard;
		if (!virtualKeyboard.LANG_TERMINAL) {
			virtualKeyboard.LANG_TERMINAL = true;
			virtualKeyboard.all_command.setVisibility(View.VISIBLE);
		}
	}
}
