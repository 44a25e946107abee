/* A stand-in for the chart library (com.github.mikephil.charting and its fork), which is not served: it holds what the app gives it and draws nothing. */
package com.github.mikephil.charting.renderer;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class DataRenderer {
  protected final ChartAnimator animator;
  protected final ViewPortHandler viewPortHandler;

  public DataRenderer(ChartAnimator animator, ViewPortHandler viewPortHandler) {
    this.animator = animator;
    this.viewPortHandler = viewPortHandler;
  }
}
