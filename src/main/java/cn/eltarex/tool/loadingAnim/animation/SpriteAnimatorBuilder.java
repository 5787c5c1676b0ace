/*
 * Builds a sprite's animator. Each scale() or alpha() call adds one keyframe holder, and
 * duration() and interpolator() set the ObjectAnimator directly. build() installs the holders
 * last. ObjectAnimator reaches the sprite's setScale(float) and setAlpha(int) through the names
 * "scale" and "alpha", so each value is in place for the next draw(). Call build() after adding
 * all holders, because holders added later stay out until it is called again.
 */
package cn.eltarex.tool.loadingAnim.animation;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

import cn.eltarex.tool.loadingAnim.animation.interpolator.Ease;
import cn.eltarex.tool.loadingAnim.animation.interpolator.KeyFrameInterpolator;
import cn.eltarex.tool.loadingAnim.sprite.Sprite;

/**
 * Builds the animator of a sprite: keyframes of its scale and alpha, the i-th value at the i-th
 * fraction of the duration.
 */
public class SpriteAnimatorBuilder {
  private ObjectAnimator animator = new ObjectAnimator();
  private List<PropertyValuesHolder> holders = new ArrayList<>();

  public SpriteAnimatorBuilder(Sprite sprite) {
    animator.setTarget(sprite);
  }

  /**
   * fractions needs at least values.length entries. Extra entries are ignored, and too few throw
   * ArrayIndexOutOfBoundsException.
   */
  public SpriteAnimatorBuilder scale(float[] fractions, Float... values) {
    Keyframe[] keyframes = new Keyframe[values.length];
    for (int i = 0; i < values.length; i++) {
      keyframes[i] = Keyframe.ofFloat(fractions[i], values[i]);
    }
    holders.add(PropertyValuesHolder.ofKeyframe("scale", keyframes));
    return this;
  }

  /**
   * Int keyframes match Sprite's int alpha, which runs from 0 to 255.
   */
  public SpriteAnimatorBuilder alpha(float[] fractions, Integer... values) {
    Keyframe[] keyframes = new Keyframe[values.length];
    for (int i = 0; i < values.length; i++) {
      keyframes[i] = Keyframe.ofInt(fractions[i], values[i]);
    }
    holders.add(PropertyValuesHolder.ofKeyframe("alpha", keyframes));
    return this;
  }

  public SpriteAnimatorBuilder duration(long duration) {
    animator.setDuration(duration);
    return this;
  }

  /**
   * Eases in and out within each keyframe segment.
   */
  public SpriteAnimatorBuilder easeInOut(float... fractions) {
    // Pass the same fractions as the keyframes, so the curve starts afresh at each keyframe.
    return interpolator(new KeyFrameInterpolator(Ease.inOut(), fractions));
  }

  public SpriteAnimatorBuilder interpolator(Interpolator interpolator) {
    animator.setInterpolator(interpolator);
    return this;
  }

  public ValueAnimator build() {
    // setValues replaces whatever the animator held, so a second build() sets the same list again.
    animator.setValues(holders.toArray(new PropertyValuesHolder[0]));
    return animator;
  }
}
