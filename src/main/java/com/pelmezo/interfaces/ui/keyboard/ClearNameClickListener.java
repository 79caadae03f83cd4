/*
 * Clicking the bound view empties the keyboard's name field, moves focus into it, and passes 1 to
 * VirtualKeyboard.setKeyboardSwitch.
 */
package com.pelmezo.interfaces.ui.keyboard;

import android.view.View;

public final class ClearNameClickListener implements View.OnClickListener {
	final VirtualKeyboard keyboard;

	public ClearNameClickListener(VirtualKeyboard keyboard) {
		this.keyboard = keyboard;
	}

	@Override
	public void onClick(View view) {
		this.keyboard.editName.setText("");
		this.keyboard.editName.requestFocus();
		VirtualKeyboard.setKeyboardSwitch(this.keyboard, 1);
	}
}
