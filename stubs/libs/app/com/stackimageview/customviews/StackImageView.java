/*
 * A stand-in for StackImageView (app.com.stackimageview), which is not served. A row of round
 * images that overlap by the image gap, at most maxVisibleImage of them, followed by a "+N" count
 * of the rest; images load with Glide (strings as URLs, numbers as drawable ids), the place holder
 * shows while one loads or when it fails. Only the members the app calls are here; the colour
 * setters take colour resource ids, setCountTextColor a colour, as the app passes them.
 */
package app.com.stackimageview.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import com.bumptech.glide.Glide;
import java.util.ArrayList;
import java.util.List;

public class StackImageView extends LinearLayout {

  private final List<Object> images = new ArrayList<>();
  private int maxVisible = 3;
  private int gap;
  private int imageDimen = 40;
  private int borderWidth;
  private int borderColorRes;
  private boolean placeHolderVisible = true;
  private int placeHolderRes;
  private int backgroundColorRes;
  private int countDimen = 40;
  private int countBorderColorRes;
  private int countBorderWidth;
  private int countPosition = -1;
  private int countBgColorRes;
  private int countTextSize = 14;
  private int countTextColor = 0xFFFFFFFF;
  private int countFontRes;

  public StackImageView(Context context) {
    this(context, null);
  }

  public StackImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(HORIZONTAL);
    setGravity(Gravity.CENTER_VERTICAL);
  }

  public void setImageLists(List<?> list) { images.clear(); if (list != null) images.addAll(list); rebuild(); }
  public void setMaxVisibleImage(int count) { maxVisible = count; rebuild(); }
  public void setImageGap(int dp) { gap = dp; rebuild(); }
  public void setImageDimen(int dp) { imageDimen = dp; rebuild(); }
  public void setImageBorderWidth(int dp) { borderWidth = dp; rebuild(); }
  public void setImageBorderColor(int colorRes) { borderColorRes = colorRes; rebuild(); }
  public void setImageLoaderVisibility(boolean visible) {}
  public void setImageLoaderDimen(int dp) {}
  public void setImageLoaderColor(int colorRes) {}
  public void setImagePHVisibility(boolean visible) { placeHolderVisible = visible; rebuild(); }
  public void setImagePHDimen(int dp) {}
  public void setImagePlaceHolder(int drawableRes) { placeHolderRes = drawableRes; rebuild(); }
  public void setImageBackgroundColor(int colorRes) { backgroundColorRes = colorRes; rebuild(); }
  public void setCountDimen(int dp) { countDimen = dp; rebuild(); }
  public void setCountBorderColor(int colorRes) { countBorderColorRes = colorRes; rebuild(); }
  public void setCountViewPosition(int position) { countPosition = position; rebuild(); }
  public void setCountBorderWidth(int dp) { countBorderWidth = dp; rebuild(); }
  public void setCountBgColor(int colorRes) { countBgColorRes = colorRes; rebuild(); }
  public void setCountTextSize(int sp) { countTextSize = sp; rebuild(); }
  public void setCountTextColor(int color) { countTextColor = color; rebuild(); }
  public void setCountTextFont(int fontRes) { countFontRes = fontRes; rebuild(); }
  public void setCountImageDimen(int dp) {}
  public void setCountImageInsteadOfText(boolean image) {}
  public void setOverlapType(int type) {}

  private int px(int dp) {
    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
  }

  private int color(int res, int fallback) {
    try {
      return res == 0 ? fallback : ContextCompat.getColor(getContext(), res);
    } catch (RuntimeException notAColour) {
      return fallback;
    }
  }

  private GradientDrawable circle(int fillRes, int strokeWidth, int strokeRes) {
    GradientDrawable d = new GradientDrawable();
    d.setShape(GradientDrawable.OVAL);
    d.setColor(color(fillRes, 0xFFCCCCCC));
    if (strokeWidth > 0) d.setStroke(px(strokeWidth), color(strokeRes, 0xFFFFFFFF));
    return d;
  }

  private void rebuild() {
    removeAllViews();
    int shown = Math.min(images.size(), Math.max(maxVisible, 0));
    int rest = images.size() - shown;
    int countAt = countPosition < 0 || countPosition > shown ? shown : countPosition;
    for (int i = 0; i <= shown; i++) {
      if (i == countAt && rest > 0) {
        TextView count = new TextView(getContext());
        count.setText("+" + rest);
        count.setGravity(Gravity.CENTER);
        count.setTextSize(TypedValue.COMPLEX_UNIT_SP, countTextSize);
        count.setTextColor(countTextColor);
        if (countFontRes != 0) {
          Typeface font = ResourcesCompat.getFont(getContext(), countFontRes);
          if (font != null) count.setTypeface(font);
        }
        count.setBackground(circle(countBgColorRes, countBorderWidth, countBorderColorRes));
        add(count, countDimen);
      }
      if (i == shown) break;
      ImageView image = new ImageView(getContext());
      image.setBackground(circle(backgroundColorRes, borderWidth, borderColorRes));
      image.setPadding(px(borderWidth), px(borderWidth), px(borderWidth), px(borderWidth));
      add(image, imageDimen);
      Object source = images.get(i);
      if (source instanceof String && !((String) source).isEmpty() || source instanceof Integer) {
        com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable> request =
            Glide.with(getContext()).load(source).circleCrop();
        if (placeHolderVisible && placeHolderRes != 0) request = request.placeholder(placeHolderRes).error(placeHolderRes);
        request.into(image);
      } else if (placeHolderVisible && placeHolderRes != 0) {
        image.setImageResource(placeHolderRes);
      }
    }
  }

  private void add(android.view.View view, int dimenDp) {
    LayoutParams params = new LayoutParams(px(dimenDp), px(dimenDp));
    if (getChildCount() > 0) params.leftMargin = px(gap);
    addView(view, params);
  }
}
