/*
 * Carries a bottom sheet's state, peek height and three flags through a Parcel. The values are
 * copied from the behavior's fields and read back in the same order they were written.
 */
package app.sheet;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

import androidx.appcompat.widget.s3_2;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import savedstate.ViewSavedState;

/** Saves small bottom-sheet configuration values across activity recreation. */
public final class SavedState extends ViewSavedState {
    public final int state;
    public final int peekHeight;
    public final boolean fitToContents;
    public final boolean hideable;
    public final boolean skipCollapsed;

    public SavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
        state = source.readInt();
        peekHeight = source.readInt();
        // Booleans travel as ints, so any value other than 1 reads back as false.
        fitToContents = source.readInt() == 1;
        hideable = source.readInt() == 1;
        skipCollapsed = source.readInt() == 1;
    }

    public SavedState(AbsSavedState superState, BottomSheetBehavior<?> behavior) {
        super(superState);
        state = behavior.L;
        peekHeight = behavior.e;
        fitToContents = behavior.b;
        hideable = behavior.I;
        skipCollapsed = behavior.J;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor: super state, then state and
        // peekHeight, then the three flags as 1 or 0.
        dest.writeParcelable(superState, flags);
        dest.writeInt(state);
        dest.writeInt(peekHeight);
        dest.writeInt(fitToContents ? 1 : 0);
        dest.writeInt(hideable ? 1 : 0);
        dest.writeInt(skipCollapsed ? 1 : 0);
    }

    public static final Parcelable.Creator<SavedState> CREATOR = new s3_2(9);
}
