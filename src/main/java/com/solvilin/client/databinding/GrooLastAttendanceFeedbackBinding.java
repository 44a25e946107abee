/*
 * Binds the groo_last_attendance_feedback layout to typed fields so callers can reach its views
 * without their own findViewById calls. Both inflate overloads build the view tree from that
 * layout and hand it to bind. bind looks up twenty-one child views by ID and passes them, with the
 * LinearLayout root, to the private constructor. A binding is therefore created only when every
 * lookup has succeeded, and its fields are set once and never replaced.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/**
 * Holds a non-null reference to every required view, so once bind has returned, callers can use
 * any field without checking for null.
 */
public final class GrooLastAttendanceFeedbackBinding implements ViewBinding {
  /**
   * Root of the view tree, kept private and exposed through getRoot as the ViewBinding interface
   * requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView blockTitle;

  @NonNull
  public final LinearLayout btnLayout;

  @NonNull
  public final Button btnRate;

  @NonNull
  public final TextView credit;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final RelativeLayout grooLayout;

  /**
   * Typed as LinearLayout, so callers get container and layout methods on it, not progress-widget
   * methods.
   */
  @NonNull
  public final LinearLayout progressBar;

  @NonNull
  public final TextView rateStatus;

  @NonNull
  public final LinearLayout ratingSessionLayout;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final TextView seeVisitHistory;

  @NonNull
  public final TextView sessionTitle;

  @NonNull
  public final TextView siteName;

  @NonNull
  public final LinearLayout stackImageLayout;

  @NonNull
  public final TextView status;

  @NonNull
  public final LinearLayout thirdLayout;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView timeZoneShortName;

  @NonNull
  public final RelativeLayout timeZoneShortNameLayout;

  @NonNull
  public final RelativeLayout upComingBookingSubLayout;

  /**
   * Private, so instances come only from bind, which has already checked each view for null; the
   * constructor therefore does no checks of its own.
   */
  private GrooLastAttendanceFeedbackBinding(@NonNull LinearLayout rootView,
      @NonNull TextView blockTitle, @NonNull LinearLayout btnLayout, @NonNull Button btnRate,
      @NonNull TextView credit, @NonNull TextView date, @NonNull LinearLayout firstLayout,
      @NonNull RelativeLayout grooLayout, @NonNull LinearLayout progressBar,
      @NonNull TextView rateStatus, @NonNull LinearLayout ratingSessionLayout,
      @NonNull LinearLayout secondLayout, @NonNull TextView seeVisitHistory,
      @NonNull TextView sessionTitle, @NonNull TextView siteName,
      @NonNull LinearLayout stackImageLayout, @NonNull TextView status,
      @NonNull LinearLayout thirdLayout, @NonNull TextView time,
      @NonNull TextView timeZoneShortName, @NonNull RelativeLayout timeZoneShortNameLayout,
      @NonNull RelativeLayout upComingBookingSubLayout) {
    this.rootView = rootView;
    this.blockTitle = blockTitle;
    this.btnLayout = btnLayout;
    this.btnRate = btnRate;
    this.credit = credit;
    this.date = date;
    this.firstLayout = firstLayout;
    this.grooLayout = grooLayout;
    this.progressBar = progressBar;
    this.rateStatus = rateStatus;
    this.ratingSessionLayout = ratingSessionLayout;
    this.secondLayout = secondLayout;
    this.seeVisitHistory = seeVisitHistory;
    this.sessionTitle = sessionTitle;
    this.siteName = siteName;
    this.stackImageLayout = stackImageLayout;
    this.status = status;
    this.thirdLayout = thirdLayout;
    this.time = time;
    this.timeZoneShortName = timeZoneShortName;
    this.timeZoneShortNameLayout = timeZoneShortNameLayout;
    this.upComingBookingSubLayout = upComingBookingSubLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GrooLastAttendanceFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no container to build layout params from,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GrooLastAttendanceFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets layout params that suit that container. Attaching is
    // left to the next step, so inflate returns the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.groo_last_attendance_feedback, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so a missing child throws only once the root has already been
    // added to parent.
    return bind(root);
  }

  /**
   * Works on any tree whose root is a LinearLayout holding the required IDs, whether it was just
   * inflated or is already on screen.
   */
  @NonNull
  public static GrooLastAttendanceFeedbackBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one leaves the block with its ID.
    int id;
    // id is overwritten before each lookup, so after a break it names the view that failed. The
    // checks run in alphabetical ID order, so if both date and time are missing, date is the one
    // reported.
    missingId: {
      id = R.id.blockTitle;
      // If a view with this ID exists but is not a TextView, the assignment throws
      // ClassCastException here instead of taking the missing-view path.
      TextView blockTitle = ViewBindings.findChildViewById(rootView, id);
      if (blockTitle == null) {
        break missingId;
      }

      id = R.id.btnLayout;
      LinearLayout btnLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnLayout == null) {
        break missingId;
      }

      id = R.id.btnRate;
      Button btnRate = ViewBindings.findChildViewById(rootView, id);
      if (btnRate == null) {
        break missingId;
      }

      id = R.id.credit;
      TextView credit = ViewBindings.findChildViewById(rootView, id);
      if (credit == null) {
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

      id = R.id.grooLayout;
      RelativeLayout grooLayout = ViewBindings.findChildViewById(rootView, id);
      if (grooLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LinearLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rateStatus;
      TextView rateStatus = ViewBindings.findChildViewById(rootView, id);
      if (rateStatus == null) {
        break missingId;
      }

      id = R.id.ratingSessionLayout;
      LinearLayout ratingSessionLayout = ViewBindings.findChildViewById(rootView, id);
      if (ratingSessionLayout == null) {
        break missingId;
      }

      id = R.id.secondLayout;
      LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.seeVisitHistory;
      TextView seeVisitHistory = ViewBindings.findChildViewById(rootView, id);
      if (seeVisitHistory == null) {
        break missingId;
      }

      id = R.id.sessionTitle;
      TextView sessionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sessionTitle == null) {
        break missingId;
      }

      id = R.id.siteName;
      TextView siteName = ViewBindings.findChildViewById(rootView, id);
      if (siteName == null) {
        break missingId;
      }

      id = R.id.stackImageLayout;
      LinearLayout stackImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (stackImageLayout == null) {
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

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.timeZoneShortName;
      TextView timeZoneShortName = ViewBindings.findChildViewById(rootView, id);
      if (timeZoneShortName == null) {
        break missingId;
      }

      id = R.id.timeZoneShortNameLayout;
      RelativeLayout timeZoneShortNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeZoneShortNameLayout == null) {
        break missingId;
      }

      id = R.id.upComingBookingSubLayout;
      RelativeLayout upComingBookingSubLayout = ViewBindings.findChildViewById(rootView, id);
      if (upComingBookingSubLayout == null) {
        break missingId;
      }

      // The root is cast only here, after every child was found; a root that is not a LinearLayout
      // throws ClassCastException, not the missing-view error.
      return new GrooLastAttendanceFeedbackBinding((LinearLayout) rootView, blockTitle, btnLayout,
          btnRate, credit, date, firstLayout, grooLayout, progressBar, rateStatus,
          ratingSessionLayout, secondLayout, seeVisitHistory, sessionTitle, siteName,
          stackImageLayout, status, thirdLayout, time, timeZoneShortName,
          timeZoneShortNameLayout, upComingBookingSubLayout);
    }
    // getResourceName returns the name in package:type/entry form, for example ending in id/time
    // when the time view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the first required view that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
