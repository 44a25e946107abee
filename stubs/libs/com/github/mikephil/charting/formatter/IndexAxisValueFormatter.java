/* A stand-in for the chart library (com.github.mikephil.charting and its fork), which is not served: it holds what the app gives it and draws nothing. */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Labels x = 0, 1, 2... with the given texts in order; other positions get no label. */
public class IndexAxisValueFormatter implements IAxisValueFormatter {
  private final List<String> values;

  public IndexAxisValueFormatter(Collection<String> values) { this.values = new ArrayList<>(values); }

  public List<String> getValues() { return values; }

  @Override
  public String getFormattedValue(float value, AxisBase axis) {
    int index = Math.round(value);
    // Fractional x is labelled here (1.6 takes index 2); the library returns empty.
    return index >= 0 && index < values.size() ? values.get(index) : "";
  }
}
