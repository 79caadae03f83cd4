package com.pelmezo.interfaces.ui.event;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * {@link AnimatorListenerAdapter} implementation to call when hiding the overlay via
 * {@link ChristmasOverlay#HideChristmas()}. Makes the main event view in
 * {@link ChristmasOverlay} GONE at the end of the fade-out animation so that
 * the event overlay no longer is visible.
 *
 * @see ChristmasOverlay#HideChristmas()
 */
public final class HideAnimationListener extends AnimatorListenerAdapter {

    /**
     * Instance of {@link ChristmasOverlay} containing main event view to hide.
     */
    final ChristmasOverlay overlay;

    /**
     * Constructs the listener with the specified overlay to hide.
     *
     * @param overlay an instance of {@link ChristmasOverlay}
     */
    public HideAnimationListener(ChristmasOverlay overlay) {
        // The overlay is held strongly until the fade-out ends, because the listener stays
        // attached to the animator until then.
        this.overlay = overlay;
    }

    /**
     * Called when the animation ended. It makes main event view in
     * {@link ChristmasOverlay} instance representing event overlay GONE
     * so that overlay no longer remains visible when animation stops.
     *
     * @param animation the animation that stopped.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        // Runs only after the fade reaches alpha 0, so the overlay is already invisible when it is
        // removed from layout. ShowChristmas clears this listener with setListener(null) before
        // its fade-in.
        ChristmasOverlay.getMainEventChristman(overlay).setVisibility(View.GONE);
    }
}
