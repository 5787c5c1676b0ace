/*
 * Subclasses supply the shape and the animator. The animator writes scale and alpha through the
 * setters, and each update calls invalidateSelf() so the next draw() uses the new values. The
 * animator is made on the first start() and reused by later starts.
 */
package cn.eltarex.tool.loadingAnim.sprite;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/**
 * Base of the loading drawables: draws its shape scaled and faded about the bounds' centre and,
 * once started, runs the animator of onCreateAnimation() again and again, redrawing each frame.
 */
public abstract class Sprite extends Drawable implements Animatable, ValueAnimator.AnimatorUpdateListener {
  protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private float scale = 1f;
  private int alpha = 255;
  private ValueAnimator animator;

  public abstract ValueAnimator onCreateAnimation();

  protected abstract void drawShape(Canvas canvas, Rect bounds);

  public float getScale() {
    return scale;
  }

  public void setScale(float scale) {
    this.scale = scale;
  }

  @Override public int getAlpha() {
    return alpha;
  }

  @Override public void setAlpha(int alpha) {
    this.alpha = alpha;
  }

  @Override public void draw(Canvas canvas) {
    Rect bounds = getBounds();
    canvas.save();
    // Scaling about the centre keeps a shrinking shape centred, and save() with restore() keeps
    // the scale out of later drawing on the same canvas.
    canvas.scale(scale, scale, bounds.exactCenterX(), bounds.exactCenterY());
    // Alpha is set on every draw because it changes per frame and subclasses draw with this shared
    // paint.
    paint.setAlpha(alpha);
    drawShape(canvas, bounds);
    canvas.restore();
  }

  @Override public void start() {
    if (animator == null) {
      animator = onCreateAnimation();
      // The animator repeats until stop(). This runs only once, since later starts reuse the
      // animator.
      animator.setRepeatCount(ValueAnimator.INFINITE);
      animator.addUpdateListener(this);
    }
    animator.start();
  }

  @Override public void stop() {
    // Before the first start() there is no animator, so stop() does nothing.
    if (animator != null) {
      animator.end();
    }
  }

  @Override public boolean isRunning() {
    return animator != null && animator.isRunning();
  }

  @Override public void onAnimationUpdate(ValueAnimator animation) {
    // invalidateSelf() asks the drawable's callback to redraw, and with no callback set nothing is
    // redrawn.
    invalidateSelf();
  }

  @Override public void setColorFilter(ColorFilter colorFilter) {
    paint.setColorFilter(colorFilter);
  }

  @Override public int getOpacity() {
    return PixelFormat.TRANSLUCENT;
  }
}
