/* A stand-in for the chart library (com.github.mikephil.charting and its fork), which is not served: it holds what the app gives it and draws nothing. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import com.github.mikephil.charting.data.PieData;

public class PieChart extends Chart<PieData> {
  private CharSequence centerText = "";
  private float holeRadius = 50f;
  private int centerTextColor = Color.BLACK;
  private int holeColor = Color.WHITE;

  public PieChart(Context context) { super(context); }
  public PieChart(Context context, AttributeSet attrs) { super(context, attrs); }
  public PieChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

  public CharSequence getCenterText() { return centerText; }
  public void setCenterText(CharSequence text) { centerText = text == null ? "" : text; }
  public float getHoleRadius() { return holeRadius; }
  public void setHoleRadius(float percent) { holeRadius = percent; }
  public int getCenterTextColor() { return centerTextColor; }
  public void setCenterTextColor(int color) { centerTextColor = color; }
  public int getHoleColor() { return holeColor; }
  public void setHoleColor(int color) { holeColor = color; }
}
