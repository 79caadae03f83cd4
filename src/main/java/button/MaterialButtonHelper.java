/*
 * Builds and updates the background drawable stack of a MaterialButton. Two g_2 layers built from
 * shapeModel, strokeBackground at index 0 and internalBackground at index 1, are wrapped in an
 * InsetDrawable inside a RippleDrawable whose mask is outlineShape. getBackgroundDrawable and
 * getInnerShape find these layers again by index, so they return null until updateBackground has
 * built rippleLayer. setShapeAppearance rebuilds the stack on legacy API levels and otherwise
 * updates the layers in place. updateInsets rebuilds unless suppressUpdate is set, and updateTint
 * adjusts the existing layers.
 */
package button;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;

import com.google.android.material.button.MaterialButton;

import d4.f_2;
import d4.g_2;
import d4.k_2;
import d4.v_2;

/**
 * 버튼에 대한 재료 스타일을 작업합니다.
 */
public final class MaterialButtonHelper {

  /**
   * True on API level 22 and below. There, setShapeAppearance rebuilds the whole background
   * instead of updating the existing layers.
   */
  public static final boolean IS_LEGACY_API = Build.VERSION.SDK_INT <= 22;
  public static final boolean SUPPORTS_RIPPLE = true;

  public final MaterialButton button;

  public k_2 shapeModel;

  /**
   * Passed to the InsetDrawable around the layers; updateInsets moves the padding by the same
   * amount insetTop and insetBottom change.
   */
  public int insetLeft;
  public int insetRight;
  public int insetTop;
  public int insetBottom;
  public int unusedInt;

  public int strokeWidth;
  public int cornerRadius;
  public ColorStateList strokeColor;
  public ColorStateList rippleColor;
  public Drawable outlineShape;
  public PorterDuff.Mode tintMode;
  public ColorStateList backgroundTint;
  public boolean unusedFlag;

  /**
   * When true, strokeBackground gets the color int that com.bumptech.glide.c_2.A returns for the
   * button; when false, it gets 0.
   */
  public boolean useStrokeAttr = false;
  /**
   * Set true to stop setShapeAppearance and updateInsets from rebuilding the background; the model
   * and inset fields are still stored.
   */
  public boolean suppressUpdate = false;

  public boolean pendingUpdate = false;
  public boolean visible = true;

  // Background layers; a RippleDrawable when ripples are supported.
  public LayerDrawable rippleLayer;

  public MaterialButtonHelper(MaterialButton materialButton, k_2 shapeModel) {
    button = materialButton;
    this.shapeModel = shapeModel;
  }

  /**
   * A RippleDrawable built with content and mask has two layers, so index 1 is the mask. The plain
   * LayerDrawable layout has three, so index 2 is used there. In both layouts the result is
   * outlineShape, and fewer than two layers, or no stack yet, gives null.
   */
  public v_2 getInnerShape() {
    return (rippleLayer != null && rippleLayer.getNumberOfLayers() > 1)
        ? (rippleLayer.getNumberOfLayers() > 2)
            ? (v_2) rippleLayer.getDrawable(2)
            : (v_2) rippleLayer.getDrawable(1)
        : null;
  }

  /**
   * With ripples, layer 0 is the InsetDrawable whose inner LayerDrawable holds strokeBackground at
   * 0 and internalBackground at 1. So true returns strokeBackground and false returns
   * internalBackground, in the order updateBackground builds them.
   */
  public g_2 getBackgroundDrawable(boolean shouldUseCheckedLayer) {
    return (rippleLayer != null && rippleLayer.getNumberOfLayers() > 0)
        ? (g_2)
        (SUPPORTS_RIPPLE
            ? (LayerDrawable) ((InsetDrawable) rippleLayer.getDrawable(0)).getDrawable()
            : rippleLayer)
             .getDrawable(shouldUseCheckedLayer ? 0 : 1)
        : null;
  }

  public void setShapeAppearance(k_2 shapeAppearanceModel) {
    shapeModel = shapeAppearanceModel;
    // Padding is captured before the rebuild and set again afterwards, so replacing the background
    // leaves the button's padding unchanged.
    if (IS_LEGACY_API && !suppressUpdate) {
      // On legacy API levels the background is rebuilt and the padding restored.
      int paddingStart = button.getPaddingStart();
      int paddingTop = button.getPaddingTop();
      int paddingEnd = button.getPaddingEnd();
      int paddingBottom = button.getPaddingBottom();
      updateBackground();
      button.setPaddingRelative(paddingStart, paddingTop, paddingEnd, paddingBottom);
      return;
    }
    if (getBackgroundDrawable(false) != null) {
      getBackgroundDrawable(false).setShapeAppearanceModel(shapeAppearanceModel);
    }
    if (getBackgroundDrawable(true) != null) {
      getBackgroundDrawable(true).setShapeAppearanceModel(shapeAppearanceModel);
    }
    if (getInnerShape() != null) {
      getInnerShape().setShapeAppearanceModel(shapeAppearanceModel);
    }
  }

  public void updateInsets(int insetTop, int insetBottom) {
    final int startPadding = button.getPaddingStart();
    final int topPadding = button.getPaddingTop();
    final int endPadding = button.getPaddingEnd();
    final int bottomPadding = button.getPaddingBottom();
    final int old_insetTop = this.insetTop;
    final int old_insetBottom = this.insetBottom;
    this.insetBottom = insetBottom;
    this.insetTop = insetTop;
    if (!suppressUpdate) {
      updateBackground();
    }
    // Padding moves by the change in inset. For example, with top padding 10, old insetTop 4 and
    // new insetTop 6, the top padding becomes 12.
    button.setPaddingRelative(
        /* start= */ startPadding,
        /* top= */ topPadding + insetTop - old_insetTop,
        /* end= */ endPadding,
        /* bottom= */ bottomPadding + insetBottom - old_insetBottom);
  }

  public void updateBackground() {
    g_2 internalBackground = new g_2(shapeModel);
    internalBackground.h(button.getContext());
    f1.a_2.h(internalBackground, backgroundTint);
    if (tintMode != null) {
      f1.a_2.i(internalBackground, tintMode);
    }
    // Stroke width and stroke color of the layer's state.
    internalBackground.d.k = cornerRadius;
    internalBackground.invalidateSelf();
    f_2 internalState = internalBackground.d;
    // The state is refreshed only when a different ColorStateList object is assigned; the
    // comparison is by reference, not by color values.
    if (internalState.d != strokeColor) {
      internalState.d = strokeColor;
      internalBackground.onStateChange(internalBackground.getState());
    }
    g_2 strokeBackground = new g_2(shapeModel);
    strokeBackground.setTint(0);
    int strokeBackgroundColor = useStrokeAttr ? com.bumptech.glide.c_2.A(button, 2130903322) : 0;
    strokeBackground.d.k = cornerRadius;
    strokeBackground.invalidateSelf();
    ColorStateList strokeBackgroundColors = ColorStateList.valueOf(strokeBackgroundColor);
    f_2 strokeState = strokeBackground.d;
    if (strokeState.d != strokeBackgroundColors) {
      strokeState.d = strokeBackgroundColors;
      strokeBackground.onStateChange(strokeBackground.getState());
    }


    Drawable background;
    if (SUPPORTS_RIPPLE) {
      // Make sure we tint the actual mutable instance in the drawable hierarchy
      outlineShape = new g_2(shapeModel);
      f1.a_2.g(outlineShape, Color.WHITE);

      ColorStateList rippleColor = b4.d_2.a(this.rippleColor);
      rippleLayer =
          new RippleDrawable(
              rippleColor, new InsetDrawable(new LayerDrawable(
                  new Drawable[] {
                    strokeBackground,
                    internalBackground,
                  }),
                  insetLeft, insetTop, insetRight, insetBottom),
              outlineShape);
      background = rippleLayer;
    } else {
      // Ensure that the drawable hierarchy contains an instance of MaterialShapeDrawable.
      k_2 shapeAppearanceModel = this.shapeModel;
      g_2 fillDrawable = new g_2(shapeAppearanceModel);
      b4.a_2 materialShapeDrawable = new b4.a_2(fillDrawable);

      outlineShape =
          new b4.b_2(materialShapeDrawable);
      f1.a_2.h(outlineShape, b4.d_2.a(rippleColor));

      rippleLayer =
          new LayerDrawable(
              new Drawable[] {
                strokeBackground,
                internalBackground,
                outlineShape
              });
      background = new InsetDrawable(rippleLayer, insetLeft, insetTop, insetRight, insetBottom);
    }
    button.setInternalBackground(background);

    // This must come after rippleLayer is assigned, because getBackgroundDrawable reads the new
    // stack. It passes strokeWidth to internalBackground through i and gives it the button's
    // current drawable state.
    g_2 drawable = getBackgroundDrawable(false);
    if (drawable != null) {
      drawable.i(strokeWidth);
      drawable.setState(button.getDrawableState());
    }
  }

  /**
   * Reapplies cornerRadius and strokeColor to internalBackground, and the stroke color to
   * strokeBackground, without rebuilding. Nothing happens before a background exists, and
   * strokeBackground is updated only when internalBackground is found.
   */
  public void updateTint() {
    g_2 drawable = getBackgroundDrawable(false);
    g_2 rippleDrawable = getBackgroundDrawable(true);
    if (drawable != null) {
      drawable.d.k = cornerRadius;
      drawable.invalidateSelf();
      f_2 drawableState = drawable.d;
      if (drawableState.d != strokeColor) {
        drawableState.d = strokeColor;
        drawable.onStateChange(drawable.getState());
      }
      if (rippleDrawable != null) {
        int rippleStrokeColor = useStrokeAttr ? com.bumptech.glide.c_2.A(button, 2130903322) : 0;
        rippleDrawable.d.k = cornerRadius;
        rippleDrawable.invalidateSelf();
        ColorStateList rippleStrokeColors = ColorStateList.valueOf(rippleStrokeColor);
        f_2 rippleState = rippleDrawable.d;
        if (rippleState.d != rippleStrokeColors) {
          rippleState.d = rippleStrokeColors;
          rippleDrawable.onStateChange(rippleDrawable.getState());
        }
      }
    }
  }
}
