/*
 * Translates a view vertically while an IME inset animation runs, moving it from lastTranslation
 * toward 0 by the animation's interpolated fraction.
 */
package app.sheet;

import android.view.View;
import android.view.WindowInsets;

import insets.InsetsAnimation;
import insets.InsetsSnapshot;

import java.util.List;

/** Moves a view by the vertical part of IME animations. */
public final class InsetTranslator {
    public final View view;

    public WindowInsets lastInsets;

    public int maxTranslation;
    public int lastTranslation;

    public final int[] location = new int[2];

    public InsetTranslator(View view) {
        this.view = view;
    }

    public void applyInsetAnimations(InsetsSnapshot insets, List<InsetsAnimation> animations) {
        float fraction;
        for (InsetsAnimation animation: animations) {
            // 8 is the IME insets type
            if ((animation.impl.typeMask() & 8) == 0) {
                continue;
            }
            fraction = animation.impl.interpolatedFraction();
            int baseValue = lastTranslation;
            float interpolated = (0 - lastTranslation) * fraction;
            // For example, lastTranslation 120 at fraction 0.25 gives 120 + round(-30) = 90, and
            // fraction 1 gives 0. Only the first matching animation is used.
            int currentValue = baseValue + Math.round(interpolated);
            view.setTranslationY(currentValue);
            break;
        }
    }
}
