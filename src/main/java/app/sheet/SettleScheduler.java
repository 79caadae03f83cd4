/*
 * Coalesces settle requests for a bottom or side sheet. postSettle stores the requested state and
 * posts settleTask onto the sheet view's next animation frame. While posted is true, later calls
 * only replace pendingState.
 */
package app.sheet;

import android.view.View;

import androidx.activity.n_2;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;

import dispatch.IndexedRunnable;

import layout.ChildBehavior;

/** Posts matching bottom-sheet and side-sheet layout-settle callbacks. */
public final class SettleScheduler {

    public final ChildBehavior owner;
    public final Runnable settleTask;
    /**
     * The last request wins. For example, postSettle(3) followed by postSettle(4) before the frame
     * leaves one post with pendingState 4.
     */
    public int pendingState;
    public boolean posted;
    /** 0 for a bottom sheet owner, 1 for a side sheet owner. */
    public int kind;

    public SettleScheduler(BottomSheetBehavior<?> owner) {
        kind = 0;
        this.owner = owner;
        settleTask = new IndexedRunnable(10, this);
    }

    public SettleScheduler(BottomSheetBehavior<?> owner, int variant) {
        this(owner);
    }

    public SettleScheduler(SideSheetBehavior<?> owner) {
        kind = 1;
        this.owner = owner;
        settleTask = new n_2(6, this);
    }

    public void postSettle(int state) {
        switch (kind) {
            case 0 -> {
                BottomSheetBehavior<?> bottomSheet = (BottomSheetBehavior<?>) owner;
                // Without a view from U, the request is dropped and pendingState keeps its old
                // value.
                if (bottomSheet.U == null || bottomSheet.U.get() == null) return;
                pendingState = state;
                if (!posted) {
                    ((View) bottomSheet.U.get()).postOnAnimation(settleTask);
                    posted = true;
                }
            }
            default -> {
                SideSheetBehavior<?> sideSheet = (SideSheetBehavior<?>) owner;
                // The side sheet follows the same rule, reading its view from o.
                if (sideSheet.o == null || sideSheet.o.get() == null) return;
                pendingState = state;
                if (!posted) {
                    ((View) sideSheet.o.get()).postOnAnimation(settleTask);
                    posted = true;
                }
            }
        }
    }
}
