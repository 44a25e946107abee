/* A stand-in for the chart library (com.github.mikephil.charting and its fork), which is not served: it holds what the app gives it and draws nothing. */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import java.util.List;

public interface IDataSet<T extends Entry> {
  String getLabel();
  int getEntryCount();
  T getEntryForIndex(int index);
  List<Integer> getColors();
  YAxis.AxisDependency getAxisDependency();
  void setDrawValues(boolean enabled);
  void setValueTextColor(int color);
  void setValueTextSize(float size);
}
