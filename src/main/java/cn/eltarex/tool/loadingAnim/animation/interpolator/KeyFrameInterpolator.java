/*
 * Finds the segment between neighbouring fractions that holds the input, runs the wrapped curve on
 * the input's position within that segment, and maps the result back onto it. For example, with
 * fractions 0, 0.5, 1 and input 0.75, the segment is 0.5 to 1, the local input is 0.5, and the
 * result is 0.5 + curve(0.5) * 0.5.
 */
package cn.eltarex.tool.loadingAnim.animation.interpolator;

import android.support.v4.view.animation.PathInterpolatorCompat;
import android.view.animation.Interpolator;

/**
 * Runs one curve within each keyframe segment, so every keyframe is still reached at its own
 * fraction.
 */
public class KeyFrameInterpolator implements Interpolator {
  private Interpolator interpolator;
  private float[] fractions;

  public KeyFrameInterpolator(Interpolator interpolator, float... fractions) {
    this.interpolator = interpolator;
    this.fractions = fractions;
  }

  public static KeyFrameInterpolator pathInterpolator(float controlX1, float controlY1, float controlX2, float controlY2, float... fractions) {
    return new KeyFrameInterpolator(PathInterpolatorCompat.create(controlX1, controlY1, controlX2, controlY2), fractions);
  }

  @Override public float getInterpolation(float input) {
    for (int i = 0; i < fractions.length - 1; i++) {
      float start = fractions[i];
      float end = fractions[i + 1];
      if (input >= start && input <= end) {
        return start + interpolator.getInterpolation((input - start) / (end - start)) * (end - start);
      }
    }
    // An input outside every segment passes through unchanged, as does every input when there are
    // fewer than two fractions.
    return input;
  }
}
