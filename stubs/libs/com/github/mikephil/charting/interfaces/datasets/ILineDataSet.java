/* A stand-in for the chart library (com.github.mikephil.charting and its fork), which is not served: it holds what the app gives it and draws nothing. */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface ILineDataSet extends IDataSet<Entry> {}
