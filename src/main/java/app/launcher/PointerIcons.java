/*
 * Returns the system hand pointer icon for a context through one static helper.
 */
package app.launcher;

import android.content.Context;
import android.view.PointerIcon;

public abstract class PointerIcons {

    public static PointerIcon systemCursor(Context context) {
        return PointerIcon.getSystemIcon(context, PointerIcon.TYPE_HAND);
    }
}
