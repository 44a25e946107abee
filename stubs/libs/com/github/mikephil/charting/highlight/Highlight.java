/* A stand-in for the chart library (com.github.mikephil.charting and its fork), which is not served: it holds what the app gives it and draws nothing. */
package com.github.mikephil.charting.highlight;

/** A selected value: its x and y and the index of its data set. */
public class Highlight {
  private final float x;
  private final float y;
  private final int dataSetIndex;

  public Highlight(float x, float y, int dataSetIndex) {
    this.x = x;
    this.y = y;
    this.dataSetIndex = dataSetIndex;
  }

  public float getX() { return x; }
  public float getY() { return y; }
  public int getDataSetIndex() { return dataSetIndex; }
}
