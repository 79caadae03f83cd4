package compat;

import android.view.WindowManager;

/** Lets the activity's window draw into the display cutout area on the short edges. */
public final class CutoutHelper {
    private CutoutHelper() {
    }

    /**
     * This field and its SHORT_EDGES value exist only from API level 28 on, so older devices need
     * a guard before this call.
     */
    public static void applyCutoutMode(WindowManager.LayoutParams attributes) {
        attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
}
