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

	public LinearLayoutManagerWrapper(Context context, int i, boolean z) {
		super(context, i, z);
	}

	public LinearLayoutManagerWrapper(Context context, AttributeSet attributeSet, int i, int i2) {
		super(context, attributeSet, i, i2);
	}

	@Override
	public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
		// An IndexOutOfBoundsException during layout is logged and swallowed, so that layout pass
		// places no children instead of crashing.
		try {
			super.onLayoutChildren(recycler, state);
		} catch (IndexOutOfBoundsException e) {
			Log.e("TAG", "meet a IOOBE in RecyclerView");
		}
	}

	@Override
	public boolean supportsPredictiveItemAnimations() {
		return false;
	}
}
