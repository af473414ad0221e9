/*
 * Draws a moving light band over its children. While shimmering, dispatchDraw draws the children
 * normally, then draws them again, shifted, into an ALPHA_8 bitmap as wide as the mask. It then
 * paints a rectangle whose paint joins a tilted linear gradient with that bitmap under DST_IN, so
 * the band shows only where the children have pixels. A repeating ValueAnimator moves
 * shimmerOffset across the view and invalidates it. The setters check their input and restart a
 * running effect through resetShimmer, which also drops the cached animator, paint and bitmap.
 * Starting waits for the first pre-draw if the view has no width yet, and when the device product
 * equals "Meizu" (ignoring case) the children are drawn plainly.
 */
package com.health.aimanager.assist.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.health.aimanager.ibook.R;

import app.util2.DeviceUtils2;

/**
 * view添加闪动效果
 */
public class ShimmerEffectLayout extends FrameLayout {

  /**
   * Built lazily by ensureMaskPaint and cleared by resetShimmer, so the next frame rebuilds it
   * with the current settings.
   */
  public Paint maskPaint;
  /**
   * Fraction in (0, 1] of half the view width, used as the length of the gradient line.
   */
  public float maskWidth;
  /**
   * Fraction, strictly between 0 and 1, of the gradient that holds the solid shimmer color.
   */
  public float gradientCenterColorWidth;
  /**
   * Degrees, kept within -45 to 45 by setShimmerAngle.
   */
  public int shimmerAngle;
  /**
   * Points at the mask bitmap only while drawMaskedChildren runs; ensureMaskPaint reads it when it
   * builds the paint.
   */
  public Bitmap shimmerBitmap;
  public Rect maskRect;
  public Bitmap maskBitmap;
  public ValueAnimator shimmerAnimator;
  public Canvas maskCanvas;
  public boolean isShimmering;
  public int shimmerColor;
  public int animationDuration;
  public boolean reversed;
  public boolean autoStart;
  public ViewTreeObserver.OnPreDrawListener preDrawListener;
  /**
   * Current horizontal shift of the band in pixels, written by the animator and read when drawing.
   */
  public int shimmerOffset;
  public String deviceProduct;

  public static final byte DEFAULT_ANGLE = 20;
  public static final byte MIN_ANGLE = -45;
  public static final byte MAX_ANGLE = 45;
  public static final byte MIN_MASK_WIDTH = 0;
  public static final byte MAX_MASK_WIDTH = 1;
  public static final byte MIN_GRADIENT_WIDTH = 0;
  public static final byte MAX_GRADIENT_WIDTH = 1;
  public static final int DEFAULT_DURATION = 1500;




  public ShimmerEffectLayout(Context context) {
    this(context, null);
  }

  public ShimmerEffectLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ShimmerEffectLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    setWillNotDraw(false);

    TypedArray array =
        context.getTheme().obtainStyledAttributes(attrs, R.styleable.CjShimmerLayout, 0, 0);
    try {
      // Read by position, so indexes 0 to 6 must match the order of attributes in CjShimmerLayout.
      // Defaults are angle 20, duration 1500 ms, no auto start, mask 0.5 and gradient 0.1.
      shimmerAngle = array.getInteger(0, DEFAULT_ANGLE);
      animationDuration =
          array.getInteger(1, DEFAULT_DURATION);
      shimmerColor =
          array.getColor(3, getColorCompat(R.color.mainmanager_white_0));
      autoStart = array.getBoolean(2, false);
      maskWidth = array.getFloat(5, 0.5f);
      gradientCenterColorWidth = array.getFloat(4, 0.1f);
      reversed = array.getBoolean(6, false);
    } finally {
      array.recycle();
    }
    // Sends the XML values through the setters so they are checked; an out-of-range attribute
    // throws IllegalArgumentException. restartIfRunning does nothing here because nothing is
    // running yet.
    setMaskWidth(maskWidth);
    setGradientCenterColorWidth(gradientCenterColorWidth);
    setShimmerAngle((int)shimmerAngle);
    initShimmerSettings();
    // If layout has not yet given the view a width, startShimmerAnimation defers itself to the
    // first pre-draw.
    if (autoStart && getVisibility() == VISIBLE) {
      startShimmerAnimation();
    }
    deviceProduct = DeviceUtils2.getAndroidDeviceProduct();
  }

  public final void initShimmerSettings(){
  }
  public void setAnimationReversed(boolean animationReversed){
    this.reversed = animationReversed;
    restartIfRunning();
  }

  public void setGradientCenterColorWidth(float gradientCenterColorWidth) {
    // Both bounds are exclusive: 0.1 passes, while 0 and 1 throw.
    if (gradientCenterColorWidth <= MIN_GRADIENT_WIDTH
        || MAX_GRADIENT_WIDTH <= gradientCenterColorWidth) {

      throw new IllegalArgumentException(String.format(
          "gradientCenterColorWidth value must be higher than %d and less than %d", MIN_GRADIENT_WIDTH,
          MAX_GRADIENT_WIDTH));
    }
    this.gradientCenterColorWidth = gradientCenterColorWidth;
    restartIfRunning();
  }

  public void setMaskWidth(float maskWidth) {
    // 0 throws, but 1 is allowed.
    if (maskWidth <= MIN_MASK_WIDTH || MAX_MASK_WIDTH < maskWidth) {
      throw new IllegalArgumentException(String.format(
          "maskWidth value must be higher than %d and less or equal to %d", MIN_MASK_WIDTH,
          MAX_MASK_WIDTH));
    }
    this.maskWidth = maskWidth;
    restartIfRunning();
  }

  public void setShimmerAngle(int shimmerAngle) {
    if (shimmerAngle < MIN_ANGLE || MAX_ANGLE < shimmerAngle) {
      throw new IllegalArgumentException(
          String.format("shimmerAngle value must be between %d and %d", MIN_ANGLE, MAX_ANGLE));
    }
    this.shimmerAngle = shimmerAngle;
    restartIfRunning();
  }

  public void setShimmerAnimationDuration(int durationMillis) {
    this.animationDuration = durationMillis;
    restartIfRunning();
  }

  public void setShimmerColor(int shimmerColor) {
    this.shimmerColor = shimmerColor;
    restartIfRunning();
  }

  @Override public void setVisibility(int visibility) {
    super.setVisibility(visibility);
    // Hiding ends the animation and frees the bitmap; showing starts it again only when autoStart
    // is set.
    if (visibility == GONE || visibility == INVISIBLE) {
      stopShimmerAnimation();
    } else {
      if (autoStart) {
        startShimmerAnimation();
      }
    }
  }

  public void startShimmerAnimation() {
    // Prevents a second animator from starting while one already runs.
    if (isShimmering) {
      return;
    }
    // The listener runs once: it removes itself, retries the start now that layout has run, and
    // returns true so the frame still draws.
    if (getWidth() == 0) {
      preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override public boolean onPreDraw() {
          getViewTreeObserver().removeOnPreDrawListener(this);
          startShimmerAnimation();
          return true;
        }
      };
      getViewTreeObserver().addOnPreDrawListener(preDrawListener);
      return;
    }
    Animator animator = getShimmerAnimation();
    animator.start();
    isShimmering = true;
  }

  public void stopShimmerAnimation() {
    // Also cancels a start that is still waiting for its pre-draw.
    if (preDrawListener != null) {
      getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }
    resetShimmer();
  }

  @Override public void onDetachedFromWindow() {
    resetShimmer();
    super.onDetachedFromWindow();
  }

  @Override public void dispatchDraw(Canvas canvas) {
    if (isShimmering && getWidth() > 0 && getHeight() > 0 && !deviceProduct.equalsIgnoreCase("Meizu")) {
      drawMaskedChildren(canvas);
    } else {
      super.dispatchDraw(canvas);
    }
  }

  /**
   * With a center width of 0.1 this gives {0, 0.45, 0.55, 1}: fade in, solid color from 45% to
   * 55%, then fade out.
   */
  private float[] getGradientColorDistribution() {
    return new float[] { 0,
        (0.5f - gradientCenterColorWidth / 2),
        (0.5f + gradientCenterColorWidth / 2),
        1 };
  }

  private Animator getShimmerAnimation() {
    // The cached animator is reused until resetShimmer clears it.
    if (shimmerAnimator != null) {
      return shimmerAnimator;
    }

    if (maskRect == null) {
      maskRect = createMaskRect();
    }

    final int startOffset;
    // Starts the band at minus the larger of the view width and the mask width, so it begins fully
    // off the left edge. With width 400 and mask 250, startOffset is -400, distance is 800, and
    // the offset runs from -400 to 400.
    if (getWidth() > maskRect.width()) {
      startOffset = -getWidth();
    } else {
      startOffset = -maskRect.width();
    }

    final int maskW = maskRect.width();
    int distance = getWidth() - startOffset;
    // Reversed runs the same range backwards, from distance to 0, so the band moves right to left.
    if (reversed) {
      shimmerAnimator = ValueAnimator.ofInt(distance, 0);
    } else {
      shimmerAnimator = ValueAnimator.ofInt(0, distance);
    }
    shimmerAnimator.setDuration(animationDuration);
    shimmerAnimator.setRepeatCount(ValueAnimator.INFINITE);
    shimmerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int value = startOffset + (Integer) valueAnimator.getAnimatedValue();
        shimmerOffset = value;
        // The band spans shimmerOffset to shimmerOffset + maskW, so frames where it still lies
        // entirely left of the view skip the redraw.
        if (shimmerOffset + maskW >= 0) {
          invalidate();
        }
      }
    });

    return shimmerAnimator;
  }

  public final Rect createMaskRect() {
    return new Rect(0, 0, computeMaskWidth(), getHeight());
  }

  public final int computeMaskWidth() {

    // getWidth() / 2 is integer division. With width 400, maskWidth 0.5, angle 20 and height 100:
    // 200 × 0.5 = 100, divided by cos 20° (0.940) gives 106.4, plus 100 × tan 20° (36.4) gives
    // 142.8, which truncates to 142.
    return (int) (getWidth() / 2 * maskWidth / Math.cos(
        Math.toRadians(Math.abs(shimmerAngle)))
        + getHeight() * Math.tan(Math.toRadians(Math.abs(shimmerAngle))));
  }

  public final void ensureMaskPaint() {
    if (maskPaint != null) {
      return;
    }
    int transparentShimmerColor = transparentColor(shimmerColor);
    float shimmerLineLength = getWidth() / 2 * maskWidth;

    float startXPosition = 0;
    float endXPosition = startXPosition + (float) Math.cos(Math.toRadians(shimmerAngle)) * shimmerLineLength;
    // The line starts at the bottom edge when the angle is zero or more, and at the top edge
    // otherwise. With angle 20 and length 100, the end point lies about 94 px right and 34 px
    // below the start.
    float startYPostion = shimmerAngle >= 0 ? getHeight() : 0;
    float endYPostion = startYPostion + (float) Math.sin(Math.toRadians(shimmerAngle)) * shimmerLineLength;

    Shader shader = new LinearGradient(startXPosition, startYPostion,
        endXPosition,endYPostion,
        new int[] {
            transparentShimmerColor, shimmerColor, shimmerColor, transparentShimmerColor
        }, getGradientColorDistribution(), Shader.TileMode.CLAMP);
    // Wraps the bitmap that drawMaskedChildren has just filled. Because the paint is built once,
    // the shader keeps that bitmap until resetShimmer clears the paint and recycles the bitmap
    // together.
    Shader mask = new BitmapShader(shimmerBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
    // DST_IN keeps the gradient only where the children's alpha bitmap is opaque.
    Shader composedLinearGradient = new ComposeShader(shader, mask, PorterDuff.Mode.DST_IN);
    maskPaint = new Paint();
    maskPaint.setAntiAlias(true);
    maskPaint.setDither(true);
    maskPaint.setFilterBitmap(true);
    maskPaint.setShader(composedLinearGradient);
  }

  private Bitmap getMaskBitmap() {
    if (maskBitmap == null) {
      // maskRect is set by getShimmerAnimation before shimmering starts. The bitmap size is taken
      // once and kept until releaseMaskBitmap.
      maskBitmap = createMaskBitmap(maskRect.width(), getHeight());
    }
    return maskBitmap;
  }

  public final Bitmap createMaskBitmap(int w, int h) {
    try {
      return Bitmap.createBitmap(w, h, Bitmap.Config.ALPHA_8);
    } catch (OutOfMemoryError e) {
      // Returning null makes drawMaskedChildren draw that frame with the children only.
      System.gc();
      return null;
    }
  }

  public final void drawMaskedChildren(Canvas canvas) {
    super.dispatchDraw(canvas);

    shimmerBitmap = getMaskBitmap();
    if (shimmerBitmap == null) {
      return;
    }
    if (maskCanvas == null) {
      maskCanvas = new Canvas(shimmerBitmap);
    }
    // Clears the previous frame's pixels, since the bitmap is reused.
    maskCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
    maskCanvas.save();
    // Shifting by -shimmerOffset stores in the bitmap only the part of the children under the
    // band; drawShimmerMask shifts by +shimmerOffset to put it back in place.
    maskCanvas.translate(-shimmerOffset, 0);
    super.dispatchDraw(maskCanvas);
    maskCanvas.restore();
    drawShimmerMask(canvas);
    // Only this field is cleared; maskBitmap stays cached for the next frame.
    shimmerBitmap = null;
  }

  public final void drawShimmerMask(Canvas canvas) {
    ensureMaskPaint();
    canvas.save();
    canvas.translate(shimmerOffset, 0);
    canvas.drawRect(maskRect.left, 0, maskRect.width(), maskRect.height(), maskPaint);

    canvas.restore();
  }

  public final int getColorCompat(int color) {
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
      return getContext().getColor(color);
    } else {
      return getResources().getColor(color);
    }
  }

  public final int transparentColor(int color) {
    // Keeps the same RGB with zero alpha, so the gradient fades out in the shimmer's own hue
    // instead of through black.
    return Color.argb(0, Color.red(color), Color.green(color), Color.blue(color));
  }

  public final void releaseMaskBitmap() {
    maskCanvas = null;
    if (maskBitmap != null) {
      maskBitmap.recycle();
      maskBitmap = null;
    }
  }

  public final void resetShimmer() {
    if (shimmerAnimator != null) {
      // Listeners are removed after end, so a later update cannot invalidate a layout that has
      // stopped shimmering.
      shimmerAnimator.end();
      shimmerAnimator.removeAllUpdateListeners();
    }
    shimmerAnimator = null;
    maskPaint = null;
    isShimmering = false;
    releaseMaskBitmap();
  }

  public final void restartIfRunning() {
    // Only a running effect is rebuilt; otherwise the new setting is applied on the next start.
    if (isShimmering) {
      resetShimmer();
      startShimmerAnimation();
    }
  }
}
