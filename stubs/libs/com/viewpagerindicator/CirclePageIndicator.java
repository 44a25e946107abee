/*
 * A stand-in for ViewPagerIndicator's CirclePageIndicator (com.viewpagerindicator), served only as
 * an apklib: one circle per page of the ViewPager it is given, the current page's filled with the
 * fill colour, the others with the page colour and outlined with the stroke colour; it follows the
 * pager's page changes. Only the members the app calls are here.
 */
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import androidx.viewpager.widget.ViewPager;

public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private ViewPager viewPager;
  private int currentPage;
  private int fillColor = Color.WHITE;
  private int pageColor = Color.TRANSPARENT;
  private int strokeColor = Color.GRAY;
  private float strokeWidth = 1f;

  public CirclePageIndicator(Context context) {
    this(context, null);
  }

  public CirclePageIndicator(Context context, AttributeSet attrs) {
    // Layout attributes are ignored here, whereas the library reads fill, page and stroke colours,
    // radius and stroke width from them and from its theme style.
    super(context, attrs);
  }

  /**
   * A pager without an adapter is accepted here; the library throws IllegalStateException for it.
   */
  public void setViewPager(ViewPager pager) {
    if (viewPager != null) viewPager.removeOnPageChangeListener(this);
    viewPager = pager;
    viewPager.addOnPageChangeListener(this);
    currentPage = pager.getCurrentItem();
    requestLayout();
    invalidate();
  }

  public int getFillColor() { return fillColor; }
  public void setFillColor(int color) { fillColor = color; invalidate(); }
  public int getPageColor() { return pageColor; }
  public void setPageColor(int color) { pageColor = color; invalidate(); }
  public int getStrokeColor() { return strokeColor; }
  public void setStrokeColor(int color) { strokeColor = color; invalidate(); }
  public float getStrokeWidth() { return strokeWidth; }
  public void setStrokeWidth(float width) { strokeWidth = width; invalidate(); }

  private int pages() {
    return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
  }

  private float radius() {
    return 3 * getResources().getDisplayMetrics().density;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int height = (int) (radius() * 2 + strokeWidth * 2 + getPaddingTop() + getPaddingBottom() + 1);
    setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
  }

  @Override
  protected void onDraw(Canvas canvas) {
    int count = pages();
    if (count == 0) return;
    float r = radius();
    float step = r * 3;
    float x = (getWidth() - step * (count - 1)) / 2f;
    float y = getHeight() / 2f;
    for (int i = 0; i < count; i++, x += step) {
      paint.setStyle(Paint.Style.FILL);
      paint.setColor(i == currentPage ? fillColor : pageColor);
      canvas.drawCircle(x, y, r, paint);
      if (i != currentPage && strokeWidth > 0) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(strokeColor);
        canvas.drawCircle(x, y, r, paint);
      }
    }
  }

  /**
   * Scrolling is ignored here, so the filled circle jumps on selection; the library slides it with
   * the scroll offset unless snap is set.
   */
  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

  @Override
  public void onPageSelected(int position) {
    currentPage = position;
    invalidate();
  }

  @Override
  public void onPageScrollStateChanged(int state) {}
}
