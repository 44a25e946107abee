/* A stand-in for the chart library (com.github.mikephil.charting and its fork), which is not served: it holds what the app gives it and draws nothing. */
package com.github.mikephil.charting.renderer;

import android.content.Context;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

/** The fork's bar renderer: rounded bars, and a bubble over the selected bar. */
public final class RoundedBarChartRenderer {
  private static IndexAxisValueFormatter bubbleLabels;
  private static int bubbleLabelColor;
  private static int bubbleColor;

  private RoundedBarChartRenderer() {}

  /** Sets how the bubble over the selected bar is drawn: its labels and colours. */
  public static void drawBubble(Context context, IndexAxisValueFormatter labels, int labelColor, int color) {
    bubbleLabels = labels;
    bubbleLabelColor = labelColor;
    bubbleColor = color;
  }
}
