/*
 * Gives typed, non-null access to the twenty-two named views of the last_attendance_feedback
 * layout, whose root is a LinearLayout. Callers either use one of the two inflate methods, both of
 * which end in bind, or call bind on a view tree that already exists. bind looks the views up by
 * id in a fixed order and throws as soon as one is missing, so the private constructor only ever
 * receives non-null views. The binding keeps no other state, and each field points at the same
 * view for the binding's whole life.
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

public final class LastAttendanceFeedbackBinding implements ViewBinding {
  /**
   * The same view object passed to bind, kept under its concrete root type so getRoot needs no
   * cast.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below matches the layout id of the same name, and none can be null, because
   * bind throws before construction if any lookup fails.
   */
  @NonNull
  public final TextView blockTitle;

  @NonNull
  public final Button btnRateSession;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final LinearLayout firstLayout1;

  @NonNull
  public final TextView instructorName;

  @NonNull
  public final LinearLayout progressBar;

  @NonNull
  public final RelativeLayout ratingSessionCard;

  @NonNull
  public final LinearLayout ratingSessionLayout;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final LinearLayout secondLayout1;

  @NonNull
  public final TextView seeVisitHistory;

  @NonNull
  public final TextView sessionName;

  @NonNull
  public final RelativeLayout siteLayout;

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
  public final TextView timeZoneShortName;

  @NonNull
  public final RelativeLayout timeZoneShortNameLayout;

  @NonNull
  public final RelativeLayout upComingBookingSubLayout;

  /**
   * Stores references without checking them; the null checks and the root cast are done in bind,
   * its only caller in this class.
   */
  private LastAttendanceFeedbackBinding(@NonNull LinearLayout rootView,
      @NonNull TextView blockTitle, @NonNull Button btnRateSession, @NonNull TextView date,
      @NonNull LinearLayout firstLayout, @NonNull LinearLayout firstLayout1,
      @NonNull TextView instructorName, @NonNull LinearLayout progressBar,
      @NonNull RelativeLayout ratingSessionCard, @NonNull LinearLayout ratingSessionLayout,
      @NonNull LinearLayout secondLayout, @NonNull LinearLayout secondLayout1,
      @NonNull TextView seeVisitHistory, @NonNull TextView sessionName,
      @NonNull RelativeLayout siteLayout, @NonNull TextView siteName, @NonNull TextView status,
      @NonNull LinearLayout thirdLayout, @NonNull LinearLayout thirdLayout1, @NonNull TextView time,
      @NonNull TextView timeZoneShortName, @NonNull RelativeLayout timeZoneShortNameLayout,
      @NonNull RelativeLayout upComingBookingSubLayout) {
    this.rootView = rootView;
    this.blockTitle = blockTitle;
    this.btnRateSession = btnRateSession;
    this.date = date;
    this.firstLayout = firstLayout;
    this.firstLayout1 = firstLayout1;
    this.instructorName = instructorName;
    this.progressBar = progressBar;
    this.ratingSessionCard = ratingSessionCard;
    this.ratingSessionLayout = ratingSessionLayout;
    this.secondLayout = secondLayout;
    this.secondLayout1 = secondLayout1;
    this.seeVisitHistory = seeVisitHistory;
    this.sessionName = sessionName;
    this.siteLayout = siteLayout;
    this.siteName = siteName;
    this.status = status;
    this.thirdLayout = thirdLayout;
    this.thirdLayout1 = thirdLayout1;
    this.time = time;
    this.timeZoneShortName = timeZoneShortName;
    this.timeZoneShortNameLayout = timeZoneShortNameLayout;
    this.upComingBookingSubLayout = upComingBookingSubLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Hands back the LinearLayout passed to bind, so a caller that inflated without attaching can
    // add it to a container itself.
    return rootView;
  }

  @NonNull
  public static LastAttendanceFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build the root's layout parameters from, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since the attach step calls addView on
   * it.
   */
  @NonNull
  public static LastAttendanceFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned View is the layout's own root rather than
    // parent; a non-null parent still shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.last_attendance_feedback, parent, false);
    if (attachToParent) {
      // Attaching as a separate step appends the root as the last child of parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a tree inflated elsewhere; rootView must be a LinearLayout, or the cast at the
   * end throws ClassCastException.
   */
  @NonNull
  public static LastAttendanceFeedbackBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Lookups run in field order, so if both date and status are missing, id is R.id.date when the
    // block is left, and only date is reported.
    missingId: {
      id = R.id.blockTitle;
      // The view found is cast to TextView on assignment, so a view of another class under this id
      // throws ClassCastException rather than the missing-view error.
      TextView blockTitle = ViewBindings.findChildViewById(rootView, id);
      if (blockTitle == null) {
        break missingId;
      }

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

      id = R.id.progressBar;
      LinearLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.ratingSessionCard;
      RelativeLayout ratingSessionCard = ViewBindings.findChildViewById(rootView, id);
      if (ratingSessionCard == null) {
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

      id = R.id.secondLayout1;
      LinearLayout secondLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout1 == null) {
        break missingId;
      }

      id = R.id.seeVisitHistory;
      TextView seeVisitHistory = ViewBindings.findChildViewById(rootView, id);
      if (seeVisitHistory == null) {
        break missingId;
      }

      id = R.id.sessionName;
      TextView sessionName = ViewBindings.findChildViewById(rootView, id);
      if (sessionName == null) {
        break missingId;
      }

      id = R.id.siteLayout;
      RelativeLayout siteLayout = ViewBindings.findChildViewById(rootView, id);
      if (siteLayout == null) {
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

      // Reached only when all twenty-two lookups returned non-null views.
      return new LastAttendanceFeedbackBinding((LinearLayout) rootView, blockTitle, btnRateSession,
          date, firstLayout, firstLayout1, instructorName, progressBar, ratingSessionCard,
          ratingSessionLayout, secondLayout, secondLayout1, seeVisitHistory, sessionName,
          siteLayout, siteName, status, thirdLayout, thirdLayout1, time, timeZoneShortName,
          timeZoneShortNameLayout, upComingBookingSubLayout);
    }
    // getResourceName turns the numeric id into its full resource name, so the message ends in
    // something like "id/btnRateSession" instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
