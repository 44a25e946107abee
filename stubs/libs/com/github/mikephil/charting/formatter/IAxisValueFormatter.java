/* A stand-in for the chart library (com.github.mikephil.charting and its fork), which is not served: it holds what the app gives it and draws nothing. */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

/** Writes an axis value as a label. */
public interface IAxisValueFormatter {
  String getFormattedValue(float value, AxisBase axis);
}
