/* A stand-in for the chart library (com.github.mikephil.charting and its fork), which is not served: it holds what the app gives it and draws nothing. */
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.Typeface;

public abstract class ComponentBase {
  private boolean enabled = true;
  private int textColor = Color.BLACK;
  /**
   * Raw 10 here; the library converts 10 dp to pixels.
   */
  private float textSize = 10f;
  private Typeface typeface;

  public boolean isEnabled() { return enabled; }
  public void setEnabled(boolean enabled) { this.enabled = enabled; }
  public int getTextColor() { return textColor; }
  public void setTextColor(int color) { textColor = color; }
  public float getTextSize() { return textSize; }
  public void setTextSize(float size) { textSize = size; }
  public Typeface getTypeface() { return typeface; }
  public void setTypeface(Typeface typeface) { this.typeface = typeface; }
}
