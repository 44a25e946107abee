/*
 * Inflates the visit history row layout or wraps an already inflated one, keeping its LinearLayout
 * root and sixteen child views (text views, a rate button, a checkbox and nested linear layouts)
 * in final fields. bind looks up those sixteen ids one after another in the order the fields are
 * declared, then uses the root itself as visitHistoryLayout; the first id not found stops it with
 * a NullPointerException, so a returned binding has every field non-null.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class VisitHistoryRowBinding implements ViewBinding {
  /**
   * Returned by getRoot and identical to visitHistoryLayout, because bind passes the same cast
   * root for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnRateSession;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout firstLayout;

  /**
   * firstLayout and firstLayout1 are separate ids, each looked up and checked on its own; the same
   * holds for the second and third pairs.
   */
  @NonNull
  public final LinearLayout firstLayout1;

  @NonNull
  public final TextView instructorName;

  @NonNull
  public final TextView receivedFeedback;

  /**
   * Typed as AppCompatCheckBox, so the view under that id must be one; the generic lookup's result
   * is cast on assignment in bind and a different widget type throws ClassCastException there.
   */
  @NonNull
  public final AppCompatCheckBox receivedFeedbackCheckBox;

  @NonNull
  public final LinearLayout receivedFeedbackLayout;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final LinearLayout secondLayout1;

  @NonNull
  public final TextView siteName;

  @NonNull
  public final TextView status;

  @NonNull
  public final LinearLayout thirdLayout;

  @NonNull
  public final LinearLayout thirdLayout1;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView visitDescription;

  @NonNull
  public final LinearLayout visitHistoryLayout;

  /**
   * Parameter order must match the argument order in bind, since many parameters share a type and
   * a swap would still compile yet put views in the wrong fields.
   */
  private VisitHistoryRowBinding(@NonNull LinearLayout rootView, @NonNull Button btnRateSession,
      @NonNull TextView date, @NonNull LinearLayout firstLayout,
      @NonNull LinearLayout firstLayout1, @NonNull TextView instructorName,
      @NonNull TextView receivedFeedback, @NonNull AppCompatCheckBox receivedFeedbackCheckBox,
      @NonNull LinearLayout receivedFeedbackLayout, @NonNull LinearLayout secondLayout,
      @NonNull LinearLayout secondLayout1, @NonNull TextView siteName, @NonNull TextView status,
      @NonNull LinearLayout thirdLayout, @NonNull LinearLayout thirdLayout1,
      @NonNull TextView time, @NonNull TextView visitDescription,
      @NonNull LinearLayout visitHistoryLayout) {
    this.rootView = rootView;
    this.btnRateSession = btnRateSession;
    this.date = date;
    this.firstLayout = firstLayout;
    this.firstLayout1 = firstLayout1;
    this.instructorName = instructorName;
    this.receivedFeedback = receivedFeedback;
    this.receivedFeedbackCheckBox = receivedFeedbackCheckBox;
    this.receivedFeedbackLayout = receivedFeedbackLayout;
    this.secondLayout = secondLayout;
    this.secondLayout1 = secondLayout1;
    this.siteName = siteName;
    this.status = status;
    this.thirdLayout = thirdLayout;
    this.thirdLayout1 = thirdLayout1;
    this.time = time;
    this.visitDescription = visitDescription;
    this.visitHistoryLayout = visitHistoryLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VisitHistoryRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VisitHistoryRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout parameters here; with attachToParent true the root is added
    // afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.visit_history_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VisitHistoryRowBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Each step assigns id before its lookup, so whichever check breaks out leaves that id for the
    // message; for example, if btnRateSession and date exist but firstLayout does not, the block
    // exits with id set to firstLayout and the exception names it, without looking up the thirteen
    // views after it.
    missingId: {
      id = R.id.btnRateSession;
      Button btnRateSession = ViewBindings.findChildViewById(rootView, id);
      if (btnRateSession == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.firstLayout;
      LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.firstLayout1;
      LinearLayout firstLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout1 == null) {
        break missingId;
      }

      id = R.id.instructorName;
      TextView instructorName = ViewBindings.findChildViewById(rootView, id);
      if (instructorName == null) {
        break missingId;
      }

      id = R.id.receivedFeedback;
      TextView receivedFeedback = ViewBindings.findChildViewById(rootView, id);
      if (receivedFeedback == null) {
        break missingId;
      }

      id = R.id.receivedFeedbackCheckBox;
      AppCompatCheckBox receivedFeedbackCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (receivedFeedbackCheckBox == null) {
        break missingId;
      }

      id = R.id.receivedFeedbackLayout;
      LinearLayout receivedFeedbackLayout = ViewBindings.findChildViewById(rootView, id);
      if (receivedFeedbackLayout == null) {
        break missingId;
      }

      id = R.id.secondLayout;
      LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.secondLayout1;
      LinearLayout secondLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout1 == null) {
        break missingId;
      }

      id = R.id.siteName;
      TextView siteName = ViewBindings.findChildViewById(rootView, id);
      if (siteName == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.thirdLayout;
      LinearLayout thirdLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdLayout == null) {
        break missingId;
      }

      id = R.id.thirdLayout1;
      LinearLayout thirdLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (thirdLayout1 == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.visitDescription;
      TextView visitDescription = ViewBindings.findChildViewById(rootView, id);
      if (visitDescription == null) {
        break missingId;
      }

      // Not a lookup: the root itself fills this field, so it is only cast, and a root that is not
      // a LinearLayout fails here with ClassCastException after all sixteen children were found.
      LinearLayout visitHistoryLayout = (LinearLayout) rootView;

      return new VisitHistoryRowBinding((LinearLayout) rootView, btnRateSession, date, firstLayout,
          firstLayout1, instructorName, receivedFeedback, receivedFeedbackCheckBox,
          receivedFeedbackLayout, secondLayout, secondLayout1, siteName, status, thirdLayout,
          thirdLayout1, time, visitDescription, visitHistoryLayout);
    }
    // Converts the numeric id into its full resource name, of the form package:id/entry, before it
    // is appended to the fixed message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
