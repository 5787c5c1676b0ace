package cn.eltarex.tool.loadingAnim.sprite;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * A ring filling the bounds, its stroke a twelfth of the radius.
 */
public abstract class RingSprite extends Sprite {

  public RingSprite() {
    paint.setStyle(Paint.Style.STROKE);
  }

  @Override protected void drawShape(Canvas canvas, Rect bounds) {
    float radius = Math.min(bounds.width(), bounds.height()) / 2f;
    paint.setStrokeWidth(radius / 12);
    canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius - radius / 24, paint);
  }
}
