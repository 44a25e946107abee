/* A stand-in for the chart library (com.github.mikephil.charting and its fork), which is not served: it holds what the app gives it and draws nothing. */
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public final class Easing {
  private Easing() {}

  /** A curve over the animation's progress, 0 to 1. */
  public interface EasingFunction extends TimeInterpolator {}

  public static final EasingFunction EaseInOutQuad = input -> {
    float t = input * 2f;
    if (t < 1f) return 0.5f * t * t;
    t -= 1f;
    return -0.5f * (t * (t - 2f) - 1f);
  };
}
