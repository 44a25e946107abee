/* A stand-in for the chart library (com.github.mikephil.charting and its fork), which is not served: it holds what the app gives it and draws nothing. */
package com.github.mikephil.charting.data;

import android.graphics.Color;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import java.util.ArrayList;
import java.util.List;

/** A labelled series of entries and how they are coloured. */
public abstract class DataSet<T extends Entry> implements IDataSet<T> {
  private final List<T> values;
  private final String label;
  private List<Integer> colors = new ArrayList<>();
  private int highLightColor = Color.rgb(255, 187, 115);
  private boolean drawValues = true;
  private boolean drawIcons = true;
  private int valueTextColor = Color.BLACK;
  private float valueTextSize = 17f;
  private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;

  public DataSet(List<T> values, String label) {
    this.values = values == null ? new ArrayList<>() : values;
    this.label = label;
    colors.add(Color.rgb(140, 234, 255));
  }

  public List<T> getValues() { return values; }
  @Override public String getLabel() { return label; }
  @Override public int getEntryCount() { return values.size(); }
  @Override public T getEntryForIndex(int index) { return values.get(index); }
  @Override public List<Integer> getColors() { return colors; }
  public int getColor() { return colors.get(0); }
  public void setColor(int color) { colors = new ArrayList<>(); colors.add(color); }
  public void setColors(List<Integer> colors) { this.colors = colors; }
  public int getHighLightColor() { return highLightColor; }
  public void setHighLightColor(int color) { highLightColor = color; }
  public boolean isDrawValuesEnabled() { return drawValues; }
  @Override public void setDrawValues(boolean enabled) { drawValues = enabled; }
  public boolean isDrawIconsEnabled() { return drawIcons; }
  public void setDrawIcons(boolean enabled) { drawIcons = enabled; }
  public int getValueTextColor() { return valueTextColor; }
  @Override public void setValueTextColor(int color) { valueTextColor = color; }
  public float getValueTextSize() { return valueTextSize; }
  /**
   * Stored as given; the library converts from dp to pixels.
   */
  @Override public void setValueTextSize(float size) { valueTextSize = size; }
  @Override public YAxis.AxisDependency getAxisDependency() { return axisDependency; }
  public void setAxisDependency(YAxis.AxisDependency dependency) { axisDependency = dependency; }
}
