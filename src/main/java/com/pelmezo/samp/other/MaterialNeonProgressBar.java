/*
 * Draws an indeterminate spinner as one arc, stroked first with a blurred glow paint and then with
 * a solid body paint. Three animators drive startAngle, endAngle and rotation through their
 * setters, and each setter stores the value and invalidates. onDraw combines the three values into
 * the arc's start and sweep. The animator set is built in the constructor but started only from
 * the first onDraw, and arcBounds is sized in onSizeChanged.
 */
package com.pelmezo.samp.other;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.animation.PathInterpolatorCompat;

import com.pelmezo.samp.R;

public class MaterialNeonProgressBar extends View {

    public float startAngle;
    public float endAngle = 270f;

    public float inset;
    public Paint bodyPaint, glowPaint;
    public RectF arcBounds;
    public AnimatorSet animators;
    public float rotation;


    public MaterialNeonProgressBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        // BlurMaskFilter is not drawn under hardware acceleration on many Android versions, so a
        // software layer is forced to keep the glow visible.
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        float strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getContext().getResources().getDisplayMetrics());
        float glowStrokeWidth = 0f * strokeWidth; // ratio of glow width to normal stroke width
        float glowRadius = .8f * strokeWidth;     // ratio of glow radius to normal stroke width
        // The inset keeps the blur inside the view. With a 5 dp stroke at density 2, strokeWidth
        // is 10 px, glowRadius is 8 px, and inset is 0 + 8 = 8 px on each side.
        inset = (glowStrokeWidth / 2f) + glowRadius;

        Resources resources = getContext().getResources();
        int sdkInt = Build.VERSION.SDK_INT;
        int bodyColor = sdkInt >= 23 ? ResourcesCompat.getColor(resources, R.color.neon_body, null) : resources.getColor(R.color.neon_body);
        bodyPaint = new Paint();
        bodyPaint.setAntiAlias(true);
        bodyPaint.setColor(bodyColor);
        bodyPaint.setStrokeWidth(strokeWidth);
        bodyPaint.setStyle(Paint.Style.STROKE);
        bodyPaint.setStrokeJoin(Paint.Join.ROUND);
        bodyPaint.setStrokeCap(Paint.Cap.ROUND);

        Resources glowResources = getContext().getResources();
        int glowColor = sdkInt >= 23 ? ResourcesCompat.getColor(glowResources, R.color.neon_glow, null) : glowResources.getColor(R.color.neon_glow);
        glowPaint = new Paint();
        glowPaint.setAntiAlias(true);
        glowPaint.setColor(glowColor);
        glowPaint.setMaskFilter(new BlurMaskFilter(glowRadius, BlurMaskFilter.Blur.NORMAL));
        glowPaint.setStrokeWidth(glowStrokeWidth);
        glowPaint.setStyle(Paint.Style.STROKE);
        glowPaint.setStrokeJoin(Paint.Join.ROUND);
        glowPaint.setStrokeCap(Paint.Cap.ROUND);

        arcBounds = new RectF();

        AnimatorSet animation = new AnimatorSet();

        // The property names resolve to setStartAngle, setEndAngle and setRotation by reflection,
        // so renaming those setters stops the animation. Both arc animators last 1333 ms and
        // restart together.
        ObjectAnimator sweepAnimation = ObjectAnimator.ofFloat(this, "startAngle", 0, 359);
        sweepAnimation.setDuration(1333);
        sweepAnimation.setRepeatCount(ValueAnimator.INFINITE);
        sweepAnimation.setRepeatMode(ValueAnimator.RESTART);
        Path sweepInterpolatorPath = new Path();
        // Halfway through a cycle the head curve reaches 0.85 of its range while the tail line
        // reaches only 0.1. That gives startAngle of about 305 and endAngle of 36, so the sweep is
        // about -269 degrees.
        sweepInterpolatorPath.cubicTo(0.3f, 0f, 0.1f, 0.75f, 0.5f, 0.85f);
        sweepInterpolatorPath.lineTo(1, 1);
        sweepAnimation.setInterpolator(PathInterpolatorCompat.create(sweepInterpolatorPath));

        ObjectAnimator eraseAnimation = ObjectAnimator.ofFloat(this, "endAngle", 0, 360);
        eraseAnimation.setDuration(1333);
        eraseAnimation.setRepeatCount(ValueAnimator.INFINITE);
        eraseAnimation.setRepeatMode(ValueAnimator.RESTART);
        Path eraseInterpolatorPath = new Path();
        eraseInterpolatorPath.lineTo(0.5f, 0.1f);
        eraseInterpolatorPath.cubicTo(0.7f, 0.15f, 0.6f, 0.75f, 1.0f, 1.0f);
        eraseAnimation.setInterpolator(PathInterpolatorCompat.create(eraseInterpolatorPath));

        // 6665 ms is five arc cycles, so the figure turns 719 degrees at constant speed every five
        // sweeps.
        ObjectAnimator rotator = ObjectAnimator.ofFloat(this, "rotation", 0, 719);
        rotator.setDuration(6665);
        rotator.setRepeatMode(ValueAnimator.RESTART);
        rotator.setRepeatCount(ValueAnimator.INFINITE);
        rotator.setInterpolator(new LinearInterpolator());

        animation.playTogether(sweepAnimation, eraseAnimation, rotator);
        animators = animation;
    }


    @Override
    public final void onDraw(Canvas canvas) {

        // Nothing animates until the view is first drawn, and later draws leave the running set
        // alone.
        if (!animators.isRunning()) {
            animators.start();
        }

        // Before the first animation frame, the field defaults give a start of 0 and a sweep of
        // 270 - 0 = 270 degrees.
        float start = startAngle + rotation;
        float sweepAngle = endAngle - startAngle;

        canvas.drawArc(arcBounds, start, sweepAngle, false, glowPaint);
        canvas.drawArc(arcBounds, start, sweepAngle, false, bodyPaint);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // A 100×100 px view with an 8 px inset gets an arc box running from 8 to 92 on both axes.
        arcBounds.set(inset, inset, w - inset, h - inset);
    }

    public void setStartAngle(float startAngle) {
        this.startAngle = startAngle;
        invalidate();
    }

    public void setEndAngle(float endAngle) {
        this.endAngle = endAngle;
        invalidate();
    }


    /**
     * This overrides View.setRotation, so the "rotation" animator only offsets the arc's start
     * angle in onDraw and never turns the view itself.
     */
    @Override
    public void setRotation(float rotation) {
        this.rotation = rotation;
        invalidate();
    }
}
