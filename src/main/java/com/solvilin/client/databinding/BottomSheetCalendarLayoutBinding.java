/*
 * Binds the calendar bottom sheet. The views are a CalendarView, a month-and-year label, next and
 * previous month images, a save button, a legend row and a cancel text. inflate builds the sheet,
 * optionally attaches it to a parent, and always finishes in bind. bind looks up the seven
 * children in a fixed order and builds the instance only if all of them are present. The root must
 * be a LinearLayout for the final cast to succeed.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kizitonwose.calendarview.CalendarView;

import com.solvilin.client.R;

/** Holds the views of the bottom_sheet_calendar_layout layout; every field is non-null once bind returns. */
public final class BottomSheetCalendarLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * CalendarView is the one view here that does not come from the Android framework. The layout
   * must declare that exact class under this id, or the typed lookup fails with a cast error.
   */
  @NonNull
  public final CalendarView exFourCalendar;

  @NonNull
  public final TextView exFourMonthYearText;

  @NonNull
  public final ImageView exFourNextMonthImage;

  @NonNull
  public final ImageView exFourPreviousMonthImage;

  @NonNull
  public final Button exFourSaveButton;

  @NonNull
  public final LinearLayout legendLayout;

  @NonNull
  public final TextView tvCancel;

  /**
   * The two month images share the ImageView type, so passing them in swapped order would compile.
   * The next control would then sit where the previous one is expected.
   */
  private BottomSheetCalendarLayoutBinding(@NonNull LinearLayout rootView, @NonNull CalendarView exFourCalendar, @NonNull TextView exFourMonthYearText, @NonNull ImageView exFourNextMonthImage, @NonNull ImageView exFourPreviousMonthImage, @NonNull Button exFourSaveButton, @NonNull LinearLayout legendLayout, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.exFourCalendar = exFourCalendar;
    this.exFourMonthYearText = exFourMonthYearText;
    this.exFourNextMonthImage = exFourNextMonthImage;
    this.exFourPreviousMonthImage = exFourPreviousMonthImage;
    this.exFourSaveButton = exFourSaveButton;
    this.legendLayout = legendLayout;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetCalendarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetCalendarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the inflater. Attaching is handled by addView
    // below, and it throws if the parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_sheet_calendar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetCalendarLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves id holding the view that was just searched for, then breaks to the
    // error path. The first gap in this order is the one reported.
    missingId: {
      id = R.id.exFourCalendar;
      CalendarView exFourCalendar = ViewBindings.findChildViewById(rootView, id);
      if (exFourCalendar == null) {
        break missingId;
      }

      id = R.id.exFourMonthYearText;
      TextView exFourMonthYearText = ViewBindings.findChildViewById(rootView, id);
      if (exFourMonthYearText == null) {
        break missingId;
      }

      id = R.id.exFourNextMonthImage;
      ImageView exFourNextMonthImage = ViewBindings.findChildViewById(rootView, id);
      if (exFourNextMonthImage == null) {
        break missingId;
      }

      id = R.id.exFourPreviousMonthImage;
      ImageView exFourPreviousMonthImage = ViewBindings.findChildViewById(rootView, id);
      if (exFourPreviousMonthImage == null) {
        break missingId;
      }

      id = R.id.exFourSaveButton;
      Button exFourSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (exFourSaveButton == null) {
        break missingId;
      }

      id = R.id.legendLayout;
      LinearLayout legendLayout = ViewBindings.findChildViewById(rootView, id);
      if (legendLayout == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if the layout's root is a different
      // type.
      return new BottomSheetCalendarLayoutBinding((LinearLayout) rootView, exFourCalendar, exFourMonthYearText, exFourNextMonthImage, exFourPreviousMonthImage, exFourSaveButton, legendLayout, tvCancel);
    }
    // getResourceName turns the numeric id back into its resource name for the message. The thrown
    // type is NullPointerException even though the cause is a missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
