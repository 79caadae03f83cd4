/*
 * Gives a row's clipboard area a press effect: on touch down it shrinks to 95% over 100 ms, and on
 * release or cancel it returns to full size over the same time. Kind 0 treats the holder as a
 * ServerRowHolder and any other kind as a ServerCompactHolder. The kind must therefore match the
 * holder type, or the cast throws ClassCastException.
 */
package app.serverlist;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.recyclerview.widget.RecyclerView;

public final class ScaleTouchListener implements View.OnTouchListener {
	public final int kind;

	public final RecyclerView.ViewHolder holder;

	public ScaleTouchListener(RecyclerView.ViewHolder holder, int kind) {
		this.kind = kind;

		this.holder = holder;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		ViewPropertyAnimator animator = null;
		AccelerateDecelerateInterpolator interpolator = null;
		int kind = this.kind;
		RecyclerView.ViewHolder holder = this.holder;

		switch (kind) {
			case 0: {
				ServerRowHolder rowHolder = (ServerRowHolder) holder;
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					animator = rowHolder.clipboardLayout.animate().scaleX(0.95f).scaleY(0.95f).setDuration(100);
					interpolator = new AccelerateDecelerateInterpolator();
				} else if (
				event.getAction() == MotionEvent.ACTION_UP ||
				event.getAction() == MotionEvent.ACTION_CANCEL
				) {
					animator = rowHolder.clipboardLayout.animate().scaleX(1f).scaleY(1f).setDuration(100);
					interpolator = new AccelerateDecelerateInterpolator();
				} else break;
			} break;
			default: {
				ServerCompactHolder compactHolder = (ServerCompactHolder) holder;
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					animator = compactHolder.clipboardLayout.animate().scaleX(0.95f).scaleY(0.95f).setDuration(100);
					interpolator = new AccelerateDecelerateInterpolator();
				} else if (
				event.getAction() == MotionEvent.ACTION_UP ||
				event.getAction() == MotionEvent.ACTION_CANCEL
				) {
					animator = compactHolder.clipboardLayout.animate().scaleX(1f).scaleY(1f).setDuration(100);
					interpolator = new AccelerateDecelerateInterpolator();
				}
			}
		}
		// The animator stays null when the action was neither down, up nor cancel.
		if (animator != null)
		animator.setInterpolator(interpolator).start();
		// Returning false leaves the event unconsumed, so the view's click listener still receives
		// the tap.
		return false;
	}
}
