/*
 * A stand-in for SmoothCheckBox (cn.refactor.library), which is not served. A round check box: a
 * filled circle with a tick when checked, an outlined circle when not; a click toggles it and tells
 * the listener. Only the members the app calls are here.
 */
package cn.refactor.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

public class SmoothCheckBox extends View implements Checkable {

  /** Told when the checked state changes. */
  public interface OnCheckedChangeListener {
    void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked);
  }

  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private boolean checked;
  private int colorChecked = Color.parseColor("#FB4846");
  private int colorTick = Color.WHITE;
  private OnCheckedChangeListener listener;

  public SmoothCheckBox(Context context) {
    this(context, null);
  }

  public SmoothCheckBox(Context context, AttributeSet attrs) {
    super(context, attrs);
    setClickable(true);
    setOnClickListener(v -> toggle());
  }

  @Override
  public boolean isChecked() {
    return checked;
  }

  @Override
  public void setChecked(boolean checked) {
    if (this.checked == checked) {
      return;
    }
    this.checked = checked;
    invalidate();
    if (listener != null) {
      listener.onCheckedChanged(this, checked);
    }
  }

  /** The same as setChecked(checked); the animation is not drawn. */
  public void setChecked(boolean checked, boolean animate) {
    setChecked(checked);
  }

  @Override
  public void toggle() {
    setChecked(!checked);
  }

  public void setColorChecked(int color) {
    colorChecked = color;
    invalidate();
  }

  public void setColorTick(int color) {
    colorTick = color;
    invalidate();
  }

  public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
    this.listener = listener;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int size = (int) (25 * getResources().getDisplayMetrics().density);
    setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
  }

  @Override
  protected void onDraw(Canvas canvas) {
    float cx = getWidth() / 2f;
    float cy = getHeight() / 2f;
    float r = Math.min(cx, cy) - 2;
    paint.setStrokeWidth(Math.max(2, r / 6));
    paint.setColor(checked ? colorChecked : Color.LTGRAY);
    paint.setStyle(checked ? Paint.Style.FILL : Paint.Style.STROKE);
    canvas.drawCircle(cx, cy, r, paint);
    if (checked) {
      paint.setColor(colorTick);
      paint.setStyle(Paint.Style.STROKE);
      canvas.drawLine(cx - r / 2, cy, cx - r / 8, cy + r / 3, paint);
      canvas.drawLine(cx - r / 8, cy + r / 3, cx + r / 2, cy - r / 3, paint);
    }
  }
}
