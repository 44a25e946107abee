/*
 * Binds the upcoming_session_block layout and holds its LinearLayout root plus thirty required
 * descendant views as public final fields. inflate creates the tree and delegates to bind. bind
 * walks the thirty IDs in the order the fields are declared, storing each ID in id before its null
 * check. Any miss aborts the whole block, so callers get either a fully populated binding or a
 * NullPointerException whose message names the first missing ID. The fields refer to the inflated
 * views themselves, so changes made through them act on that tree.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class UpcomingSessionBlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every field below is set once in the constructor and never reassigned. The non-null
   * annotations hold because bind rejects any null before construction.
   */
  @NonNull
  public final LinearLayout activePodLayout;

  @NonNull
  public final ImageView alertImage;

  @NonNull
  public final TextView blockTitle;

  @NonNull
  public final Button btnExplore;

  /**
   * checkIn and checkinStatusLayout, noFutureBookingLayout and nofutureBookingTitle, and
   * scanQRLayout and scanQrCodeText differ only in letter case at the start. Each is a separate
   * R.id entry with its own lookup.
   */
  @NonNull
  public final TextView checkIn;

  @NonNull
  public final RelativeLayout checkinStatusLayout;

  @NonNull
  public final TextView classStartTime;

  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final LinearLayout noFutureBookingLayout;

  @NonNull
  public final TextView nofutureBookingTitle;

  @NonNull
  public final LinearLayout scanQRLayout;

  @NonNull
  public final TextView scanQrCodeText;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final TextView seeFullSchedule;

  @NonNull
  public final TextView sessionName;

  @NonNull
  public final TextView sessionStatus;

  @NonNull
  public final TextView sessionTime;

  @NonNull
  public final TextView sessionTimeDuration;

  @NonNull
  public final TextView sessionType;

  @NonNull
  public final TextView siteName;

  /**
   * Typed as Button, not TextView, so a plain TextView under this ID in the layout would fail the
   * cast in bind.
   */
  @NonNull
  public final Button spotNumber;

  @NonNull
  public final LinearLayout thirdLayout;

  @NonNull
  public final TextView timeZoneShortName;

  @NonNull
  public final RelativeLayout timeZoneShortNameLayout;

  @NonNull
  public final LinearLayout upComingBookingLayout;

  @NonNull
  public final RelativeLayout upComingBookingSubLayout;

  /**
   * Typed as plain View, so any view class under this ID passes the lookup; only its absence
   * fails.
   */
  @NonNull
  public final View viewLine2;

  @NonNull
  public final View viewLine22;

  @NonNull
  public final RelativeLayout zoomLayout;

  @NonNull
  public final TextView zoomTitle;

  /**
   * Thirty-one positional parameters with many repeated types. Several TextViews sit side by side,
   * so swapping two arguments would still compile but bind the wrong views. Only bind calls it.
   */
  private UpcomingSessionBlockBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activePodLayout, @NonNull ImageView alertImage,
      @NonNull TextView blockTitle, @NonNull Button btnExplore, @NonNull TextView checkIn,
      @NonNull RelativeLayout checkinStatusLayout, @NonNull TextView classStartTime,
      @NonNull LinearLayout firstLayout, @NonNull LinearLayout noFutureBookingLayout,
      @NonNull TextView nofutureBookingTitle, @NonNull LinearLayout scanQRLayout,
      @NonNull TextView scanQrCodeText, @NonNull LinearLayout secondLayout,
      @NonNull TextView seeFullSchedule, @NonNull TextView sessionName,
      @NonNull TextView sessionStatus, @NonNull TextView sessionTime,
      @NonNull TextView sessionTimeDuration, @NonNull TextView sessionType,
      @NonNull TextView siteName, @NonNull Button spotNumber, @NonNull LinearLayout thirdLayout,
      @NonNull TextView timeZoneShortName, @NonNull RelativeLayout timeZoneShortNameLayout,
      @NonNull LinearLayout upComingBookingLayout,
      @NonNull RelativeLayout upComingBookingSubLayout, @NonNull View viewLine2,
      @NonNull View viewLine22, @NonNull RelativeLayout zoomLayout, @NonNull TextView zoomTitle) {
    this.rootView = rootView;
    this.activePodLayout = activePodLayout;
    this.alertImage = alertImage;
    this.blockTitle = blockTitle;
    this.btnExplore = btnExplore;
    this.checkIn = checkIn;
    this.checkinStatusLayout = checkinStatusLayout;
    this.classStartTime = classStartTime;
    this.firstLayout = firstLayout;
    this.noFutureBookingLayout = noFutureBookingLayout;
    this.nofutureBookingTitle = nofutureBookingTitle;
    this.scanQRLayout = scanQRLayout;
    this.scanQrCodeText = scanQrCodeText;
    this.secondLayout = secondLayout;
    this.seeFullSchedule = seeFullSchedule;
    this.sessionName = sessionName;
    this.sessionStatus = sessionStatus;
    this.sessionTime = sessionTime;
    this.sessionTimeDuration = sessionTimeDuration;
    this.sessionType = sessionType;
    this.siteName = siteName;
    this.spotNumber = spotNumber;
    this.thirdLayout = thirdLayout;
    this.timeZoneShortName = timeZoneShortName;
    this.timeZoneShortNameLayout = timeZoneShortNameLayout;
    this.upComingBookingLayout = upComingBookingLayout;
    this.upComingBookingSubLayout = upComingBookingSubLayout;
    this.viewLine2 = viewLine2;
    this.viewLine22 = viewLine22;
    this.zoomLayout = zoomLayout;
    this.zoomTitle = zoomTitle;
  }

  /**
   * Returns the top-level LinearLayout, which is the view to add to a container when inflate was
   * called without attaching.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpcomingSessionBlockBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes null and false, so the root is created detached and without layout params from any
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpcomingSessionBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation, not by the inflater. parent must be
    // non-null whenever it is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.upcoming_session_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpcomingSessionBlockBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block replaces thirty nested ifs: a break jumps past the return to the throw,
    // with id naming the lookup that failed.
    missingId: {
      // findChildViewById searches the views below rootView, not rootView itself. If rootView is
      // not a ViewGroup, every lookup returns null and bind throws at this first step, naming
      // activePodLayout.
      id = R.id.activePodLayout;
      LinearLayout activePodLayout = ViewBindings.findChildViewById(rootView, id);
      if (activePodLayout == null) {
        break missingId;
      }

      id = R.id.alertImage;
      // The result is cast to the assigned type. An ImageView subclass is accepted, but a view of
      // an unrelated class under alertImage throws ClassCastException here instead of the
      // missing-ID error.
      ImageView alertImage = ViewBindings.findChildViewById(rootView, id);
      if (alertImage == null) {
        break missingId;
      }

      id = R.id.blockTitle;
      TextView blockTitle = ViewBindings.findChildViewById(rootView, id);
      if (blockTitle == null) {
        break missingId;
      }

      id = R.id.btnExplore;
      Button btnExplore = ViewBindings.findChildViewById(rootView, id);
      if (btnExplore == null) {
        break missingId;
      }

      id = R.id.checkIn;
      TextView checkIn = ViewBindings.findChildViewById(rootView, id);
      if (checkIn == null) {
        break missingId;
      }

      id = R.id.checkinStatusLayout;
      RelativeLayout checkinStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkinStatusLayout == null) {
        break missingId;
      }

      id = R.id.classStartTime;
      TextView classStartTime = ViewBindings.findChildViewById(rootView, id);
      if (classStartTime == null) {
        break missingId;
      }

      id = R.id.firstLayout;
      LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      // Lookups continue in field order. A layout that lacks several of the remaining children
      // reports only the earliest one, so a broken layout may need more than one run to surface
      // every missing ID.
      id = R.id.noFutureBookingLayout;
      LinearLayout noFutureBookingLayout = ViewBindings.findChildViewById(rootView, id);
      if (noFutureBookingLayout == null) {
        break missingId;
      }

      id = R.id.nofutureBookingTitle;
      TextView nofutureBookingTitle = ViewBindings.findChildViewById(rootView, id);
      if (nofutureBookingTitle == null) {
        break missingId;
      }

      id = R.id.scanQRLayout;
      LinearLayout scanQRLayout = ViewBindings.findChildViewById(rootView, id);
      if (scanQRLayout == null) {
        break missingId;
      }

      id = R.id.scanQrCodeText;
      TextView scanQrCodeText = ViewBindings.findChildViewById(rootView, id);
      if (scanQrCodeText == null) {
        break missingId;
      }

      id = R.id.secondLayout;
      LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.seeFullSchedule;
      TextView seeFullSchedule = ViewBindings.findChildViewById(rootView, id);
      if (seeFullSchedule == null) {
        break missingId;
      }

      id = R.id.sessionName;
      TextView sessionName = ViewBindings.findChildViewById(rootView, id);
      if (sessionName == null) {
        break missingId;
      }

      id = R.id.sessionStatus;
      TextView sessionStatus = ViewBindings.findChildViewById(rootView, id);
      if (sessionStatus == null) {
        break missingId;
      }

      id = R.id.sessionTime;
      TextView sessionTime = ViewBindings.findChildViewById(rootView, id);
      if (sessionTime == null) {
        break missingId;
      }

      id = R.id.sessionTimeDuration;
      TextView sessionTimeDuration = ViewBindings.findChildViewById(rootView, id);
      if (sessionTimeDuration == null) {
        break missingId;
      }

      id = R.id.sessionType;
      TextView sessionType = ViewBindings.findChildViewById(rootView, id);
      if (sessionType == null) {
        break missingId;
      }

      id = R.id.siteName;
      TextView siteName = ViewBindings.findChildViewById(rootView, id);
      if (siteName == null) {
        break missingId;
      }

      id = R.id.spotNumber;
      Button spotNumber = ViewBindings.findChildViewById(rootView, id);
      if (spotNumber == null) {
        break missingId;
      }

      id = R.id.thirdLayout;
      LinearLayout thirdLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdLayout == null) {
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

      id = R.id.upComingBookingLayout;
      LinearLayout upComingBookingLayout = ViewBindings.findChildViewById(rootView, id);
      if (upComingBookingLayout == null) {
        break missingId;
      }

      id = R.id.upComingBookingSubLayout;
      RelativeLayout upComingBookingSubLayout = ViewBindings.findChildViewById(rootView, id);
      if (upComingBookingSubLayout == null) {
        break missingId;
      }

      // A miss here reports R.id.viewLine2, while a miss at the next step reports R.id.viewLine22,
      // because id is overwritten before each lookup.
      id = R.id.viewLine2;
      View viewLine2 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine2 == null) {
        break missingId;
      }

      id = R.id.viewLine22;
      View viewLine22 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine22 == null) {
        break missingId;
      }

      id = R.id.zoomLayout;
      RelativeLayout zoomLayout = ViewBindings.findChildViewById(rootView, id);
      if (zoomLayout == null) {
        break missingId;
      }

      id = R.id.zoomTitle;
      TextView zoomTitle = ViewBindings.findChildViewById(rootView, id);
      if (zoomTitle == null) {
        break missingId;
      }

      // Reached only when all thirty lookups succeed. The root cast assumes a LinearLayout and
      // throws ClassCastException otherwise, even though every child was already found.
      return new UpcomingSessionBlockBinding((LinearLayout) rootView,
          activePodLayout, alertImage, blockTitle, btnExplore, checkIn, checkinStatusLayout,
          classStartTime, firstLayout, noFutureBookingLayout, nofutureBookingTitle, scanQRLayout,
          scanQrCodeText, secondLayout, seeFullSchedule, sessionName, sessionStatus, sessionTime,
          sessionTimeDuration, sessionType, siteName, spotNumber, thirdLayout, timeZoneShortName,
          timeZoneShortNameLayout, upComingBookingLayout, upComingBookingSubLayout, viewLine2,
          viewLine22, zoomLayout, zoomTitle);
    }
    // Example: if rootView has every child except sessionTime, the walk stops at that step with id
    // set to R.id.sessionTime. The message is then the fixed prefix followed by that ID's resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
