/*
 * A LinearLayoutManager that keeps an IndexOutOfBoundsException thrown while laying out children
 * from crashing the app, and turns off predictive item animations.
 */
package com.pelmezo.interfaces.ui.util;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LinearLayoutManagerWrapper extends LinearLayoutManager {
	public LinearLayoutManagerWrapper(Context context) {
		super(context);
	}

	public LinearLayoutManagerWrapper(Context context, int orientation, boolean reverseLayout) {
		super(context, orientation, reverseLayout);
	}

	public LinearLayoutManagerWrapper(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
		try {
			super.onLayoutChildren(recycler, state);
		} catch (IndexOutOfBoundsException e) {
			// The exception is only logged, and the rest of that layout pass is abandoned.
			Log.e("TAG", "meet a IOOBE in RecyclerView");
		}
	}

	@Override
	public boolean supportsPredictiveItemAnimations() {
		// Returning false makes RecyclerView skip the pre-layout pass that predictive item
		// animations rely on.
		return false;
	}
}
