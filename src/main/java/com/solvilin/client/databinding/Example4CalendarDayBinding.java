/*
 * Holds typed references to the day cell of the example_4_calendar_day layout: the day text and
 * three background views. Both inflate overloads load that layout and hand its root to bind. bind
 * resolves the four children by id and either returns a complete binding or throws an exception
 * naming the first missing id. The root is cast to FrameLayout, so the layout's root element must
 * be one.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class Example4CalendarDayBinding implements ViewBinding {
  /**
   * Declared as FrameLayout to match the cast in bind, and handed out through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView exFourDayText;

  @NonNull
  public final View exFourRectangleLeftView;

  @NonNull
  public final View exFourRectangleRightView;

  @NonNull
  public final View exFourRoundBgView;

  private Example4CalendarDayBinding(@NonNull FrameLayout rootView,
      @NonNull TextView exFourDayText, @NonNull View exFourRectangleLeftView,
      @NonNull View exFourRectangleRightView, @NonNull View exFourRoundBgView) {
    this.rootView = rootView;
    this.exFourDayText = exFourDayText;
    this.exFourRectangleLeftView = exFourRectangleLeftView;
    this.exFourRectangleRightView = exFourRectangleRightView;
    this.exFourRoundBgView = exFourRoundBgView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Example4CalendarDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Example4CalendarDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so inflate returns the day layout's root rather than
    // parent. parent.addView then attaches that root, and parent must be non-null in that case.
    View root = inflater.inflate(R.layout.example_4_calendar_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Example4CalendarDayBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // The lookups stop at the first null, leaving id set to that view. If both side rectangles
    // were missing, exFourRectangleLeftView would be reported because it is checked first.
    missingId: {
      id = R.id.exFourDayText;
      TextView exFourDayText = ViewBindings.findChildViewById(rootView, id);
      if (exFourDayText == null) {
        break missingId;
      }

      id = R.id.exFourRectangleLeftView;
      View exFourRectangleLeftView = ViewBindings.findChildViewById(rootView, id);
      if (exFourRectangleLeftView == null) {
        break missingId;
      }

      id = R.id.exFourRectangleRightView;
      View exFourRectangleRightView = ViewBindings.findChildViewById(rootView, id);
      if (exFourRectangleRightView == null) {
        break missingId;
      }

      id = R.id.exFourRoundBgView;
      View exFourRoundBgView = ViewBindings.findChildViewById(rootView, id);
      if (exFourRoundBgView == null) {
        break missingId;
      }

      return new Example4CalendarDayBinding((FrameLayout) rootView, exFourDayText,
          exFourRectangleLeftView, exFourRectangleRightView, exFourRoundBgView);
    }
    // Converts the recorded id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
