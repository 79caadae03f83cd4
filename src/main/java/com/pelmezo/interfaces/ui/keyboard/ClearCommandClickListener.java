/*
 * Clicking the bound view empties the keyboard's command field, moves focus into it, and passes 2
 * to VirtualKeyboard.setKeyboardSwitch.
 */
package com.pelmezo.interfaces.ui.keyboard;

import android.view.View;

public final class ClearCommandClickListener implements View.OnClickListener {
	final VirtualKeyboard keyboard;

	public ClearCommandClickListener(VirtualKeyboard keyboard) {
		this.keyboard = keyboard;
	}

	@Override
	public void onClick(View view) {
		this.keyboard.editCommand.setText("");
		this.keyboard.editCommand.requestFocus();
		VirtualKeyboard.setKeyboardSwitch(this.keyboard, 2);
	}
}
