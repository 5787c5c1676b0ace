/*
 * Circle sprite that starts at scale zero and, over 1000 ms with ease-in-out, grows to full scale
 * while its alpha fades from 255 to 0.
 */
package cn.eltarex.tool.loadingAnim.style;

import android.animation.ValueAnimator;

import cn.eltarex.tool.loadingAnim.animation.SpriteAnimatorBuilder;
import cn.eltarex.tool.loadingAnim.sprite.CircleSprite;

public class Pulse extends CircleSprite {
  public Pulse() {
    setScale(0f);
  }

  @Override public ValueAnimator onCreateAnimation() {
    float fractions[] = new float[] {0f, 1f};
    return new SpriteAnimatorBuilder(this).scale(fractions, 0f, 1f).alpha(fractions, 255, 0).duration(1000).easeInOut(fractions).build();
  }
}
