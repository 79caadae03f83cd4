package com.pelmezo.interfaces.ui;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the game's main view and reports the soft keyboard's height to the listener: the
 * keyboard's height on screen and how far it covers the main view, both 0 while it is closed.
 */
public class MainViewLayout implements ViewTreeObserver.OnGlobalLayoutListener {
	private final Activity activity;
	private final Rect visibleFrame = new Rect();
	private View mainView;
	private HeightChangeListener heightListener;
	/**
	 * Starts at -1 so the first layout always reports, even a height of 0.
	 */
	private int lastHeight = -1;

	public MainViewLayout(Activity activity) {
		this.activity = activity;
	}

	public MainViewLayout init(View mainView) {
		// Called again on resume: the old view stops reporting before the new one starts.
		if (this.mainView != null) {
			this.mainView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		}
		this.mainView = mainView;
		mainView.getViewTreeObserver().addOnGlobalLayoutListener(this);
		return this;
	}

	public MainViewLayout setHeightListener(HeightChangeListener heightListener) {
		this.heightListener = heightListener;
		return this;
	}

	@Override
	public void onGlobalLayout() {
		mainView.getWindowVisibleDisplayFrame(visibleFrame);
		int screenHeight = activity.getWindow().getDecorView().getHeight();
		// For example, a decor height of 2400 with a visible bottom of 1500 gives 900.
		int keyboardHeight = Math.max(0, screenHeight - visibleFrame.bottom);
		// A bottom inset under a fifth of the screen is the navigation bar, not a keyboard.
		if (keyboardHeight < screenHeight / 5) {
			keyboardHeight = 0;
		}
		// lastHeight is left unchanged while no listener is set, so the first layout after
		// setHeightListener still reports.
		if (keyboardHeight == lastHeight || heightListener == null) {
			return;
		}
		lastHeight = keyboardHeight;
		int[] location = new int[2];
		mainView.getLocationOnScreen(location);
		int mainBottom = location[1] + mainView.getHeight();
		// For example, a main view ending at 2300 with a visible bottom of 1500 is covered by 800.
		int adjustedHeight = keyboardHeight == 0 ? 0 : Math.max(0, mainBottom - visibleFrame.bottom);
		heightListener.onHeightChanged(keyboardHeight, adjustedHeight);
	}
}
