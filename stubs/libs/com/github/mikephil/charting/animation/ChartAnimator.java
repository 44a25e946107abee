/* A stand-in for the chart library (com.github.mikephil.charting and its fork), which is not served: it holds what the app gives it and draws nothing. */
package com.github.mikephil.charting.animation;

/** How far the chart's appearing animation has got on each axis; with no drawing it ends at once. */
public class ChartAnimator {
  private float phaseX = 1f;
  private float phaseY = 1f;
  private long durationY;

  public void animateY(int durationMillis, Easing.EasingFunction easing) {
    durationY = durationMillis;
    // Ends at once; the library animates the phase over the duration.
    phaseY = easing == null ? 1f : easing.getInterpolation(1f);
  }

  public float getPhaseX() { return phaseX; }
  public float getPhaseY() { return phaseY; }
  public long getDurationY() { return durationY; }
}
