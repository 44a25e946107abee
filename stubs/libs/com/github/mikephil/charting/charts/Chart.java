/* A stand-in for the chart library (com.github.mikephil.charting and its fork), which is not served: it holds what the app gives it and draws nothing. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class Chart<T extends ChartData<?>> extends View {
  private T data;
  private final Description description = new Description();
  private final Legend legend = new Legend();
  private final ChartAnimator animator = new ChartAnimator();
  private final ViewPortHandler viewPortHandler = new ViewPortHandler();
  private DataRenderer renderer;
  private boolean touchEnabled = true;
  private OnChartValueSelectedListener selectionListener;

  public Chart(Context context) { super(context); }
  public Chart(Context context, AttributeSet attrs) { super(context, attrs); }
  public Chart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

  public T getData() { return data; }
  /**
   * Only stores the data, null included; the library ignores null here and otherwise sets up value
   * formatting and calls notifyDataSetChanged.
   */
  public void setData(T data) { this.data = data; }
  /** Drops the data; the chart shows nothing until new data is set. */
  public void clear() { data = null; invalidate(); }
  public boolean isEmpty() { return data == null || data.getEntryCount() <= 0; }

  public Description getDescription() { return description; }
  public Legend getLegend() { return legend; }
  public ChartAnimator getAnimator() { return animator; }
  public ViewPortHandler getViewPortHandler() { return viewPortHandler; }
  public DataRenderer getRenderer() { return renderer; }
  public void setRenderer(DataRenderer renderer) { this.renderer = renderer; }
  public boolean isTouchEnabled() { return touchEnabled; }
  public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }

  public void animateY(int durationMillis) { animator.animateY(durationMillis, null); }
  public void animateY(int durationMillis, Easing.EasingFunction easing) { animator.animateY(durationMillis, easing); }

  /**
   * Stored but never called, since no touch or selection happens in this stub.
   */
  public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) { selectionListener = listener; }
}
