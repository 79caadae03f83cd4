/*
 * Feeds each frame's animated Float value to one of two targets, picked by kind. For kind 0, the
 * value becomes the cornerProgress of a BottomSheetBehavior's drawable i. For any other kind, it
 * is passed to a TextInputLayout's v0.k.
 */
package app.sheet;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import shape.ShapedDrawable;
import shape.ShapedDrawableState;

/** Applies animated values either to a bottom sheet's background or to a text input layout. */
public final class AnimationUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final int kind;
    public final Object target;

    public AnimationUpdater(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        switch (kind) {
            case 0 -> {
                float value = (float) animation.getAnimatedValue();
                ShapedDrawable bottomSheet = ((BottomSheetBehavior<?>) target).i;
                // Without a drawable, the frame is ignored.
                if (bottomSheet != null) {
                    ShapedDrawableState state = bottomSheet.state;
                    // The drawable is marked dirty and redrawn only when the value changes, so a
                    // repeated value costs no redraw.
                    if (state.cornerProgress != value) {
                        state.cornerProgress = value;
                        bottomSheet.dirty = true;
                        bottomSheet.invalidateSelf();
                    }
                }
            }
            default -> ((TextInputLayout) target).v0.k((float) animation.getAnimatedValue());
        }
    }
}
