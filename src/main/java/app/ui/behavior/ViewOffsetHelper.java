/*
 * Holds a view's laid-out top and left and moves the view so its top sits offsetTop below that
 * layout position and its left matches it.
 */
package app.ui.behavior;

import android.view.View;

import app.view.ViewHelper;

public final class ViewOffsetHelper {
    public int offsetTop;
    public final View view;
    public int layoutTop;
    public int layoutLeft;

    public ViewOffsetHelper(View view) {
        this.view = view;
    }

    public final void applyOffsets() {
        int offset = this.offsetTop;
        View view = this.view;
        // Shifts by the difference from the current position; with layoutTop 100, offsetTop 20 and
        // top 110, it moves 10 so the top ends at 120.
        ViewHelper.offsetTopAndBottom(view, offset - (view.getTop() - this.layoutTop));
        // The horizontal offset target is always 0, so the view's left returns to layoutLeft.
        ViewHelper.offsetLeftAndRight(view, 0 - (view.getLeft() - this.layoutLeft));
    }
}
