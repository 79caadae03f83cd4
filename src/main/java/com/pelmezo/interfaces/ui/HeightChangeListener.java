/*
 * Callback that receives a keyboard height together with an adjusted height.
 */
package com.pelmezo.interfaces.ui;

public interface HeightChangeListener {
	void onHeightChanged(int keyboardHeight, int adjustedHeight);
}
