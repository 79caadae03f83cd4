package com.pelmezo.interfaces.ui.event;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelmezo.samp.R;

/**
 * Full-screen Christmas event overlay that is faded in and out over the activity.
 */
public final class ChristmasOverlay {

    /**
     * Root view of the event overlay.
     */
    private ConstraintLayout main_event_christman;

    /**
     * True from HideChristmas until the next ShowChristmas, so a show can end a running fade-out.
     */
    private boolean hiding;

    /**
     * @return the root view of the event overlay
     */
    public static ConstraintLayout getMainEventChristman(ChristmasOverlay overlay) {
        return overlay.main_event_christman;
    }

    /**
     * @param activity activity used to inflate the event_christmas layout
     *                 and to which the overlay is added as content view.
     */
    public ChristmasOverlay(Activity activity) {
        main_event_christman =
                (ConstraintLayout) activity.getLayoutInflater()
                .inflate(R.layout.event_christmas, null);
        activity.addContentView(
                main_event_christman,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        );
        // Starts fully transparent and GONE, so the first ShowChristmas fades in from alpha 0 and
        // the overlay takes no layout space until it is shown.
        main_event_christman.setAlpha(0.0F);
        main_event_christman.setVisibility(View.GONE);
    }

    /**
     * Fades the Christmas Event overlay out and hides it
     */
    public void HideChristmas() {
        // A hidden or GONE overlay is not animated again, so calling this twice in a row starts
        // only one fade-out.
        if (main_event_christman.getVisibility() != View.VISIBLE) return;
        // Drops any view animation still running before the property fade-out is started.
        main_event_christman.clearAnimation();
        hiding = true;
        main_event_christman.animate().alpha(0.0F).setDuration(1000L).setListener(
                new HideAnimationListener(this)
        );
    }

    /**
     * Shows the Christmas Event overlay with a fade-in
     */
    public void ShowChristmas() {
        // Visible and not fading out means already shown or fading in, so no new fade-in is
        // started.
        if (main_event_christman.getVisibility() == View.VISIBLE && !hiding) return;
        hiding = false;
        main_event_christman.clearAnimation();
        // Alpha is reset to 0 so the fade-in always runs the full 0 to 1 range, even after a
        // half-finished fade-out.
        main_event_christman.setAlpha(0.0F);
        main_event_christman.setVisibility(View.VISIBLE);
        // The listener is set to null first because animate() reuses the same animator; otherwise
        // the HideAnimationListener of a running fade-out, which this fade-in cancels, would set
        // the view to GONE.
        main_event_christman.animate().setListener(null).alpha(1.0F).setDuration(1500L);
    }
}
