/* A stand-in for the chart library (com.github.mikephil.charting and its fork), which is not served: it holds what the app gives it and draws nothing. */
package com.github.mikephil.charting.data;

/** A slice: its value (kept as y) and label. */
public class PieEntry extends Entry {
  private final String label;

  public PieEntry(float value) { this(value, null); }

  public PieEntry(float value, String label) {
    super(0f, value);
    this.label = label;
  }

  public float getValue() { return getY(); }
  public String getLabel() { return label; }
}
