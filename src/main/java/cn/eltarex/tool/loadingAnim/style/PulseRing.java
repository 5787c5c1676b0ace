/*
 * Ring sprite that starts at scale zero. By 70% of each 1000 ms cycle it reaches full scale with
 * alpha at 178, then holds that scale while fading to 0, following a key-frame path interpolator.
 */
package cn.eltarex.tool.loadingAnim.style;

import android.animation.ValueAnimator;

import cn.eltarex.tool.loadingAnim.animation.SpriteAnimatorBuilder;
import cn.eltarex.tool.loadingAnim.animation.interpolator.KeyFrameInterpolator;
import cn.eltarex.tool.loadingAnim.sprite.RingSprite;

public class PulseRing extends RingSprite {

  public PulseRing() {
    setScale(0f);
  }

  @Override public ValueAnimator onCreateAnimation() {
    float fractions[] = new float[] {0f, 0.7f, 1f};
    return new SpriteAnimatorBuilder(this).scale(fractions, 0f, 1f, 1f).alpha(fractions, 255, 178, 0).duration(1000).interpolator(KeyFrameInterpolator.pathInterpolator(0.21f, 0.53f, 0.56f, 0.8f, fractions)).build();
  }
}
