/*
 * Game activity that loads the MultiSA native library, builds the UI overlay and passes it to
 * native code through initMSA, then routes input. With wantsMultitouch set, each touch event goes
 * to the native CustomTouchEvent with the positions of up to four pointers. Otherwise it goes to
 * the inherited touchEvent. Mouse hover movement becomes synthetic single-finger touch events
 * whose position is the running sum of mouse deltas, so a hovering mouse acts like a dragging
 * finger.
 */
package com.pelmezo.samp;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.Log;
import android.view.MotionEvent;
import android.view.PointerIcon;
import android.view.View;

import com.zenvolor.gtasa.GTASA;
import com.pelmezo.interfaces.UI;

import app.launcher.PointerIcons;

public class MultiSA extends GTASA {
	/**
	 * Replaced with the app's native library directory in onCreate before it is printed.
	 */
	private String msaLibraryNativeDir = "JaneModder";

	/**
	 * Nothing in this class assigns it again, so onTouchEvent always takes the native multitouch
	 * path.
	 */
	private boolean wantsMultitouch = true;
	private UI ui;
	/**
	 * Receives the masked action, the ID of the pointer that changed, and x/y for pointer IDs 0 to
	 * 3, with 0 for absent pointers.
	 */
	private native boolean CustomTouchEvent(int action, int pointerId, int x0, int y0, int x1, int y1, int x2, int y2, int x3, int y3);
	private native void initMSA(UI ui);
	View rootView;

	public static boolean isPointerHidden;

	/**
	 * Hides the window's mouse pointer with the null system icon, or restores the cursor from
	 * PointerIcons.systemCursor, and records the choice in isPointerHidden. Below API 24, where
	 * pointer icons don't exist, it returns without changing anything.
	 */
	@TargetApi(24)
	public static void togglePointerIcon(Activity activity, boolean hidePointer) {
		if (Build.VERSION.SDK_INT < 24) {
			return;
		}

		View decorView = activity.getWindow().getDecorView();
		if (hidePointer) {
			decorView.setPointerIcon(PointerIcon.getSystemIcon(activity, PointerIcon.TYPE_NULL));
			isPointerHidden = true;
		} else {
			decorView.setPointerIcon(PointerIcons.systemCursor(activity));
			isPointerHidden = false;
		}

		decorView.invalidate();
	}

	public native void ConnectServer(byte[] nickname, int port,byte[] password);
	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), 0);
			this.msaLibraryNativeDir = appInfo.nativeLibraryDir;
		} catch (PackageManager.NameNotFoundException neverShouldHappen) {
			throw new RuntimeException(neverShouldHappen);
		}

		System.out.println("msaLibraryNativeDir " + msaLibraryNativeDir);
		// Loaded before any native method of this class is called. initMSA and CustomTouchEvent
		// still catch UnsatisfiedLinkError.
		System.loadLibrary("MultiSA");
		super.onCreate(savedInstanceState);
		rootView = findViewById(android.R.id.content);

		Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		if(v != null) {
			v.cancel();
		}

		// The UI is built and initialized before initMSA, which receives it.
		ui = new UI(this);
		ui.initializeUI();

		try {
			initMSA(ui);
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		}

	}
	private float lastMouseX = -1, lastMouseY = -1;
	private float cameraYaw = 0, cameraPitch = 0;
	private float sensitivity = 0.2f;
		/**
		 * Last raw hover position. -1 means there is none yet, and both are reset to -1 on hover
		 * exit.
		 */
		private float lastX = -1, lastY = -1;
	/**
	 * Virtual finger position made by summing hover deltas. It starts at 0,0 and is never reset,
	 * so a new hover session continues from where the last one ended.
	 */
	private float accumulatedX = 0, accumulatedY = 0;
	private boolean touching = false;

	@Override
	public boolean onGenericMotionEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_HOVER_MOVE) {
			float currentX = event.getRawX();
			float currentY = event.getRawY();

			long now = SystemClock.uptimeMillis();

			// The first hover move only puts the virtual finger down at the accumulated point. No
			// delta is applied, since there is no earlier position to measure from.
			if (!touching) {
				// Kick off a virtual touch DOWN
				MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
						accumulatedX, accumulatedY, 0);
				dispatchTouchEvent(down);
				down.recycle();
				touching = true;
			} else if (lastX >= 0 && lastY >= 0) {
				// Example: a raw move from (100,200) to (104,195) gives dx=4 and dy=-5, moving a
				// virtual finger at (10,10) to (14,5).
				float dx = currentX - lastX;
				float dy = currentY - lastY;

				accumulatedX += dx;
				accumulatedY += dy;

				MotionEvent move = MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE,
						accumulatedX, accumulatedY, 0);
				dispatchTouchEvent(move);
				move.recycle();

				Log.d("MOUSE", "dx=" + dx + " dy=" + dy + " | totalX=" + accumulatedX + " totalY=" + accumulatedY);
			}

			lastX = currentX;
			lastY = currentY;
			// Consumed hover moves never reach the superclass.
			return true;
		}

		// Hover exit lifts the virtual finger at its accumulated point and clears the last
		// position, then still falls through to the superclass.
		if (event.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
			// Finalize the virtual touch UP
			long now = SystemClock.uptimeMillis();
			MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP,
					accumulatedX, accumulatedY, 0);
			dispatchTouchEvent(up);
			up.recycle();

			touching = false;
			lastX = lastY = -1;
		}

		return super.onGenericMotionEvent(event);
	}


	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (wantsMultitouch) {
			// Slots are picked by pointer ID, not index, so a finger keeps its slot while others
			// lift. IDs above 3 are dropped, and unused slots stay 0.
			int pointerCount = event.getPointerCount();
			int x1 = 0;
			int y1 = 0;
			int x2 = 0;
			int y2 = 0;
			int x3 = 0;
			int y3 = 0;
			int x4 = 0;
			int y4 = 0;

			// Loop through all pointers
			for (int i = 0; i < pointerCount; i++) {
				int pointerId = event.getPointerId(i);

				if (pointerId == 0) {
					x1 = (int) event.getX(i);
					y1 = (int) event.getY(i);
				} else if (pointerId == 1) {
					x2 = (int) event.getX(i);
					y2 = (int) event.getY(i);
				} else if (pointerId == 2) {
					x3 = (int) event.getX(i);
					y3 = (int) event.getY(i);
				} else if (pointerId == 3) {
					x4 = (int) event.getX(i);
					y4 = (int) event.getY(i);
				}
			}

			int actionIndex = event.getActionIndex();
			// For pointer down and up actions this is the pointer that changed; for other actions
			// the action index is 0.
			int activePointerId = event.getPointerId(actionIndex);  // Get the active pointer ID
			int action = event.getActionMasked();

			try {
				CustomTouchEvent(action, activePointerId, x1, y1, x2, y2, x3, y3, x4, y4);
				String debugMessage = String.format("action: %d, pointerId: %d, x1: %d, y1: %d, x2: %d, y2: %d, x3: %d, y3: %d, x4: %d, y4: %d",
						action, activePointerId, x1, y1, x2, y2, x3, y3, x4, y4);
			} catch (final UnsatisfiedLinkError e) {
				e.printStackTrace();
			}

		} else {
			// Passes the raw action and the position of the first pointer only.
			touchEvent(event.getAction(), (int) event.getX(), (int) event.getY(), event);
		}

		// The superclass handler runs after either path, and its result is what gets returned.
		return super.onTouchEvent(event);
	}
}
