package app.ui.behavior;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.activity.i_2;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Base for a coordinator behavior that tracks a vertical drag of its child. onInterceptTouchEvent
 * decides when a move is far enough to take over the gesture, and onTouchEvent follows the active
 * pointer and ends the drag. Both share the active pointer id, last y, drag flag and velocity
 * tracker.
 */
public abstract class SwipeDragBehavior extends ViewOffsetBehavior {
    /**
     * -1 means no pointer is being followed.
     */
    public int activePointerId = -1;
    public boolean isDragging;
    public int lastTouchY;
    /**
     * -1 until the first intercept reads the scaled touch slop from ViewConfiguration.
     */
    public int touchSlop = -1;
    public VelocityTracker velocityTracker;

    public SwipeDragBehavior() {}

    @Override
    public final boolean onInterceptTouchEvent(CoordinatorLayout coordinatorLayout, View view, MotionEvent motionEvent) {
        if (this.touchSlop < 0) {
            this.touchSlop = ViewConfiguration.get(coordinatorLayout.getContext()).getScaledTouchSlop();
        }
        int value = motionEvent.getActionMasked();
        // Action 2 is a move. While dragging, a vertical move beyond the slop takes the gesture.
        // With lastTouchY 100, slop 8 and y 110, the gap of 10 exceeds 8, so the event is
        // intercepted and lastTouchY becomes 110.
        if (value == 2 && this.isDragging) {
            value = this.activePointerId;
            // A missing active pointer, or one no longer in this event, never intercepts.
            if (value == -1 || (value = motionEvent.findPointerIndex(value)) == -1) {
                return false;
            }
            value = (int) motionEvent.getY(value);
            if (Math.abs(value - this.lastTouchY) > this.touchSlop) {
                this.lastTouchY = value;
                return true;
            }
        }
        // Events other than a down only feed the velocity tracker and are not intercepted.
        if (motionEvent.getActionMasked() != 0) {
            VelocityTracker velocityTracker = this.velocityTracker;
            if (velocityTracker != null) {
                velocityTracker.addMovement(motionEvent);
            }
            return false;
        }
        this.activePointerId = -1;
        motionEvent.getX();
        motionEvent.getY();
        i_2.o(view);
        throw null;
    }

    @Override
    public final boolean onTouchEvent(View view, MotionEvent motionEvent) {
        boolean firstPointerUp = true;
        int actionMasked = motionEvent.getActionMasked();
        if (actionMasked != 1) {
            if (actionMasked == 2) {
                int findPointerIndex = motionEvent.findPointerIndex(this.activePointerId);
                if (findPointerIndex == -1) {
                    return false;
                }
                this.lastTouchY = (int) motionEvent.getY(findPointerIndex);
                i_2.m(view);
                throw null;
            } else if (actionMasked != 3) {
                // Action 6 is a secondary pointer going up. If index 0 lifted, tracking moves to
                // index 1, otherwise to index 0, and y is rounded by adding 0.5 before truncation.
                if (actionMasked == 6) {
                    int actionIndex = motionEvent.getActionIndex();
                    if (actionIndex != 0) {
                        firstPointerUp = false;
                    }
                    this.activePointerId = motionEvent.getPointerId(firstPointerUp ? 1 : 0);
                    this.lastTouchY = (int) (motionEvent.getY(firstPointerUp ? 1 : 0) + 0.5f);
                }
            }
        } else if (this.velocityTracker != null) {
            this.velocityTracker.addMovement(motionEvent);
            this.velocityTracker.computeCurrentVelocity(1000);
            this.velocityTracker.getYVelocity(this.activePointerId);
            i_2.m(view);
            throw null;
        }
        // Only an up or cancel event ends the drag.
        if (actionMasked == 1 || actionMasked == 3) {
            this.isDragging = false;
            this.activePointerId = -1;
            if (this.velocityTracker != null) {
                this.velocityTracker.recycle();
                this.velocityTracker = null;
            }
        }
        if (this.velocityTracker != null) {
            this.velocityTracker.addMovement(motionEvent);
        }
        // Tells the caller whether the event was consumed as part of a drag.
        return this.isDragging;
    }

    public SwipeDragBehavior(int i) {
        super(0);
    }
}
