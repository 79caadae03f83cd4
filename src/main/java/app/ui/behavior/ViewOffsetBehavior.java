/*
 * Lets a coordinator child be shifted after its normal layout. onLayoutChild lays the child out
 * and records the laid-out position in a ViewOffsetHelper created on first layout. It then
 * reapplies the stored offsets. A nonzero pendingOffset becomes the helper's top offset at the
 * next layout and is reset to 0, so it applies once.
 */
package app.ui.behavior;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.coordinator.LayoutBehavior;

public abstract class ViewOffsetBehavior extends LayoutBehavior {
    public int pendingOffset = 0;
    public ViewOffsetHelper viewOffsetHelper;

    public ViewOffsetBehavior() {}

    @Override
    public boolean onLayoutChild(CoordinatorLayout coordinatorLayout, View view, int layoutDirection) {
        layoutChild(coordinatorLayout, view, layoutDirection);
        if (this.viewOffsetHelper == null) {
            this.viewOffsetHelper = new ViewOffsetHelper(view);
        }
        ViewOffsetHelper viewOffsetHelper = this.viewOffsetHelper;
        View offsetView = viewOffsetHelper.view;
        // Taken after layoutChild, so offsets are measured from the fresh layout position and the
        // earlier offset, which layout would drop, is applied again.
        viewOffsetHelper.layoutTop = offsetView.getTop();
        viewOffsetHelper.layoutLeft = offsetView.getLeft();
        this.viewOffsetHelper.applyOffsets();
        int currentOffset = this.pendingOffset;
        if (currentOffset != 0) {
            viewOffsetHelper = this.viewOffsetHelper;
            if (viewOffsetHelper.offsetTop != currentOffset) {
                viewOffsetHelper.offsetTop = currentOffset;
                viewOffsetHelper.applyOffsets();
            }
            this.pendingOffset = 0;
        }
        // Returning true tells CoordinatorLayout that this behavior has laid out the child.
        return true;
    }

    /**
     * Subclasses can override this to change how the child is placed before offsets are applied.
     */
    public void layoutChild(CoordinatorLayout coordinatorLayout, View view, int layoutDirection) {
        coordinatorLayout.q(view, layoutDirection);
    }

    public ViewOffsetBehavior(int i) {
        super(0);
    }
}
