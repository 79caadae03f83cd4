/*
 * Answers drag-helper callbacks for a BottomSheetBehavior. It decides which view may be captured,
 * what values the drag positions take, and which state a released view settles into, passing that
 * state to the behavior's E.
 */
package app.sheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/** Routes drag helper decisions back to bottom-sheet policy. */
public final class SheetDragCallback extends com.bumptech.glide.d_2 {

    public final BottomSheetBehavior<?> behavior;

    public SheetDragCallback(BottomSheetBehavior<?> behavior) {
        this.behavior = behavior;
    }

    @Override
    public void A(int state) {
        if (state == BottomSheetBehavior.STATE_DRAGGING && behavior.K) {
            behavior.C(1);
        }
    }

    @Override
    public void B(View capturedChild, int left, int top) {
        behavior.t(top);
    }

    @Override
    public void C(View releasedChild, float xVelocity, float yVelocity) {
        // Upward releases settle to 3 when b is set. Otherwise they settle to 6 if top lies below
        // E, and to 3 if not. For example, top 400 with E 300 gives 6.
        int targetState = 4;
        if (yVelocity < 0f) {
            if (behavior.b) targetState = 3;
            else {
                int top = releasedChild.getTop();
                System.currentTimeMillis();
                if (top > behavior.E) targetState = 6;
                else targetState = 3;
            }
        } else if (behavior.I && behavior.D(releasedChild, yVelocity)) {
            // A mostly vertical downward fling faster than d gives 5. Otherwise top is compared
            // with the midpoint of w() and T; for example, w() 100 and T 900 put that line at 500.
            if (Math.abs(xVelocity) < Math.abs(yVelocity) && yVelocity > behavior.d) {
                targetState = 5;
            } else {
                boolean expandNearer = releasedChild.getTop() > (behavior.w() + behavior.T) / 2;
                if (expandNearer) {
                    targetState = 5;
                } else if (behavior.b) {
                    targetState = 3;
                } else {
                    targetState = Math.abs(releasedChild.getTop() - behavior.w()) < Math.abs(releasedChild.getTop() - behavior.E)
                            ? 3
                            : 6;
                }
            }
        } else if (yVelocity == 0f || Math.abs(xVelocity) > Math.abs(yVelocity)) {
            // With no vertical speed or a mostly horizontal fling, the nearest offset decides the
            // state. In the middle case, top itself is compared with its distance from G.
            int top = releasedChild.getTop();
            if (behavior.b) {
                targetState = Math.abs(top - behavior.D) < Math.abs(top - behavior.G) ? 3 : 4;
            } else if (top < behavior.E) {
                targetState = top < Math.abs(top - behavior.G) ? 3 : 6;
            } else {
                targetState = Math.abs(top - behavior.E) < Math.abs(top - behavior.G) ? 6 : 4;
            }
        } else {
            // Remaining downward releases give 4 when b is set. Otherwise they go to the nearer of
            // E (giving 6) and G (giving 4).
            targetState = behavior.b
                    ? 4
                    : (Math.abs(releasedChild.getTop() - behavior.E) < Math.abs(releasedChild.getTop() - behavior.G)
                            ? 6
                            : 4);
        }
        behavior.E(releasedChild, targetState, true);
    }

    @Override
    public boolean J(View child, int pointerId) {
        // Capture is refused while L equals STATE_DRAGGING or while a0 is set.
        if (behavior.L == BottomSheetBehavior.STATE_DRAGGING || behavior.a0) {
            return false;
        }
        if (behavior.L == BottomSheetBehavior.STATE_EXPANDED && behavior.Y == pointerId) {
            View scrollingChild = behavior.V != null ? (View) behavior.V.get() : null;
            // When the sheet is expanded and the pointer is Y, capture is refused if V can still
            // scroll up.
            if (scrollingChild != null && scrollingChild.canScrollVertically(-1)) {
                return false;
            }
        }
        System.currentTimeMillis();
        // Only the view held by U can be captured.
        return behavior.U != null && behavior.U.get() == child;
    }

    @Override
    public int f(View child, int left) {
        return child.getLeft();
    }

    @Override
    public int g(View child, int top) {
        return com.bumptech.glide.c_2.o(top, behavior.w(), p());
    }

    @Override
    public int p() {
        return behavior.I ? behavior.T : behavior.G;
    }
}
