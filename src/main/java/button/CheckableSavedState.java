/*
 * Parcelable state that stores one checked flag after the state written by its parent class.
 */
package button;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.appcompat.widget.s3_2;

public final class CheckableSavedState extends t1.b_2 {

    public static final android.os.Parcelable.Creator<CheckableSavedState> CREATOR = new s3_2(10);

    /** {@code true} if the {@code Checkable} is currently checked. */
    public boolean checked;

    public CheckableSavedState(Parcel source, ClassLoader loader) {
      super(source, loader);
      if (loader == null) {
        loader = CheckableSavedState.class.getClassLoader();
      }

      // Read in the same position writeToParcel writes it, right after field d; 1 means true, and
      // any other int reads as false.
      checked = source.readInt() == 1;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
      out.writeParcelable(d, flags);
      out.writeInt(checked ? 1 : 0);
    }
}
