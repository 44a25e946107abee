/*
 * A stand-in for SignatureView (com.kyanogen.signatureview), which is not served. It records the
 * strokes the member draws with a finger into a bitmap of the view's size, and gives that bitmap
 * back for upload. Only the members the app calls are here.
 */
package com.kyanogen.signatureview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SignatureView extends View {
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Path stroke = new Path();
  private Bitmap bitmap;
  private Canvas canvas;
  private boolean empty = true;

  public SignatureView(Context context) {
    this(context, null);
  }

  public SignatureView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // The pen here is always black and 6 pixels wide, and layout attributes are never read; the
    // library takes pen size, pen colour and background colour from them.
    paint.setColor(Color.BLACK);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeJoin(Paint.Join.ROUND);
    paint.setStrokeCap(Paint.Cap.ROUND);
    paint.setStrokeWidth(6f);
  }

  /** True until a stroke is drawn or a bitmap is set, and again after clearCanvas. */
  public boolean isBitmapEmpty() {
    return empty;
  }

  /** Wipes every stroke. */
  public void clearCanvas() {
    stroke.reset();
    if (bitmap != null) {
      bitmap.eraseColor(Color.TRANSPARENT);
    }
    empty = true;
    invalidate();
  }

  /** Draws a saved signature back onto the view, scaled to it; null leaves it as it is. */
  public void setBitmap(Bitmap saved) {
    if (saved == null) {
      return;
    }
    ensureBitmap(Math.max(getWidth(), saved.getWidth()), Math.max(getHeight(), saved.getHeight()));
    canvas.drawBitmap(saved, null, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), null);
    empty = false;
    invalidate();
  }

  /** A copy of what has been drawn, or null when the view has never had a size. */
  public Bitmap getSignatureBitmap() {
    return bitmap == null ? null : bitmap.copy(Bitmap.Config.ARGB_8888, false);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    if (w > 0 && h > 0) {
      Bitmap old = bitmap;
      bitmap = null;
      ensureBitmap(w, h);
      if (old != null) {
        canvas.drawBitmap(old, 0f, 0f, null);
      }
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    float x = event.getX();
    float y = event.getY();
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        getParent().requestDisallowInterceptTouchEvent(true);
        stroke.reset();
        stroke.moveTo(x, y);
        return true;
      case MotionEvent.ACTION_MOVE:
        stroke.lineTo(x, y);
        invalidate();
        return true;
      case MotionEvent.ACTION_UP:
        stroke.lineTo(x, y);
        ensureBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1));
        canvas.drawPath(stroke, paint);
        stroke.reset();
        empty = false;
        invalidate();
        return true;
      default:
        return super.onTouchEvent(event);
    }
  }

  @Override
  protected void onDraw(Canvas viewCanvas) {
    super.onDraw(viewCanvas);
    if (bitmap != null) {
      viewCanvas.drawBitmap(bitmap, 0f, 0f, null);
    }
    viewCanvas.drawPath(stroke, paint);
  }

  private void ensureBitmap(int w, int h) {
    if (bitmap == null) {
      bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
      canvas = new Canvas(bitmap);
    }
  }
}
