/* A stand-in for the chart library (com.github.mikephil.charting and its fork), which is not served: it holds what the app gives it and draws nothing. */
package com.github.mikephil.charting.data;

import android.graphics.Typeface;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import java.util.ArrayList;
import java.util.List;

/** The data sets a chart shows, and how their values are written. */
public abstract class ChartData<T extends IDataSet<? extends Entry>> {
  private final List<T> dataSets;
  private IValueFormatter valueFormatter;
  private Typeface valueTypeface;

  public ChartData(List<T> dataSets) { this.dataSets = dataSets == null ? new ArrayList<>() : dataSets; }

  public List<T> getDataSets() { return dataSets; }
  public int getDataSetCount() { return dataSets.size(); }
  public T getDataSetByIndex(int index) { return index < 0 || index >= dataSets.size() ? null : dataSets.get(index); }

  public int getEntryCount() {
    int count = 0;
    for (T set : dataSets) count += set.getEntryCount();
    return count;
  }

  public void setDrawValues(boolean enabled) { for (T set : dataSets) set.setDrawValues(enabled); }
  public void setValueTextColor(int color) { for (T set : dataSets) set.setValueTextColor(color); }
  public void setValueTextSize(float size) { for (T set : dataSets) set.setValueTextSize(size); }
  /**
   * Kept on this object only; the library hands the formatter to every data set, and
   * setValueTypeface below likewise.
   */
  public void setValueFormatter(IValueFormatter formatter) { valueFormatter = formatter; }
  public IValueFormatter getValueFormatter() { return valueFormatter; }
  public void setValueTypeface(Typeface typeface) { valueTypeface = typeface; }
  public Typeface getValueTypeface() { return valueTypeface; }
}
