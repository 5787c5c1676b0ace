/*
 * Draws a filled circle centred in the bounds, with a radius of half the shorter side, using the
 * base paint so Sprite's scale and alpha apply.
 */
package cn.eltarex.tool.loadingAnim.sprite;

import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * A filled circle filling the bounds.
 */
public abstract class CircleSprite extends Sprite {

  @Override protected void drawShape(Canvas canvas, Rect bounds) {
    canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), Math.min(bounds.width(), bounds.height()) / 2f, paint);
  }
}
