/* A stand-in for the chart library (com.github.mikephil.charting and its fork), which is not served: it holds what the app gives it and draws nothing. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import java.util.List;

public class LineData extends ChartData<ILineDataSet> {
  public LineData(List<ILineDataSet> dataSets) { super(dataSets); }
}
