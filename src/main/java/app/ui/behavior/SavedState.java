/*
 * Parcelable view state holding the superclass state plus expanded, checked, mode, offset and
 * sticky. writeToParcel writes them in that order and the parcel constructor reads them back in
 * the same order. Any added field must go in the same place in both methods, or every later field
 * is misread.
 */
package app.ui.behavior;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.appcompat.widget.s3_2;

import app.customview.AbstractSavedState;

public final class SavedState extends AbstractSavedState {
    public static final Parcelable.Creator<SavedState> CREATOR = new s3_2(8);
    public boolean checked;
    public boolean expanded;
    public int mode;
    public float offset;
    public boolean sticky;

    public SavedState(Parcel parcel, ClassLoader classLoader) {
        // Runs first, matching superState being written first in writeToParcel.
        super(parcel, classLoader);
        // Booleans travel as single bytes; any non-zero byte reads as true.
        this.expanded = parcel.readByte() != 0;
        this.checked = parcel.readByte() != 0;
        this.mode = parcel.readInt();
        this.offset = parcel.readFloat();
        this.sticky = parcel.readByte() != 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(superState, flags);
        parcel.writeByte((byte) (this.expanded ? 1 : 0));
        parcel.writeByte((byte) (this.checked ? 1 : 0));
        parcel.writeInt(this.mode);
        parcel.writeFloat(this.offset);
        parcel.writeByte((byte) (this.sticky ? 1 : 0));
    }
}
