/*
 * Holds typed references to the views of the groo_upcoming_session_block layout, so callers can
 * fill that block without repeated id lookups. An instance comes from one of the inflate methods,
 * which build the view tree and hand its root to bind, or from calling bind directly on a tree
 * that already exists. bind resolves each referenced child by id in a fixed order and stops at the
 * first one that is absent, throwing with that id's resource name. Only when every child is found
 * does it call the private constructor. After that the instance just hands out the stored views
 * and never looks them up again.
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

/**
 * Every field is final and set once by the constructor, and only bind calls the constructor, so a
 * built instance always holds the views found at bind time.
 */
public final class GrooUpcomingSessionBlockBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is the same object bind received, narrowed to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout activePodLayout;

  @NonNull
  public final ImageView alertImage;

  @NonNull
  public final TextView blockTitle;

  @NonNull
  public final Button btnExplore;

  @NonNull
  public final TextView checkIn;

  @NonNull
  public final RelativeLayout checkinStatusLayout;

  @NonNull
  public final TextView classStartTime;

  @NonNull
  public final LinearLayout imageLayout;

  @NonNull
  public final TextView liveStream;

  @NonNull
  public final LinearLayout noFutureBookingLayout;

  @NonNull
  public final TextView nofutureBookingTitle;

  @NonNull
  public final LinearLayout scanQRLayout;

  @NonNull
  public final TextView scanQrCodeText;

  @NonNull
  public final TextView seeFullSchedule;

  @NonNull
  public final TextView sessionCredits;

  @NonNull
  public final LinearLayout sessionDetailLayout;

  @NonNull
  public final TextView sessionName;

  @NonNull
  public final TextView sessionStatus;

  @NonNull
  public final TextView sessionTime;

  @NonNull
  public final TextView sessionTimeDuration;

  @NonNull
  public final TextView siteName;

  @NonNull
  public final LinearLayout stackImageLayout;

  @NonNull
  public final LinearLayout timeDurationLayout;

  @NonNull
  public final TextView timeZoneShortName;

  @NonNull
  public final LinearLayout upComingBookingLayout;

  @NonNull
  public final RelativeLayout upComingBookingSubLayout;

  /**
   * Declared as plain View, so any view class carrying this id satisfies the lookup. Only its
   * presence is checked.
   */
  @NonNull
  public final View viewLine2;

  /**
   * Also a plain View. The lookup only requires that a view with this id exists somewhere below
   * the root.
   */
  @NonNull
  public final View viewLine22;

  @NonNull
  public final RelativeLayout zoomLayout;

  @NonNull
  public final TextView zoomTitle;

  /**
   * Private, so an instance can only come from bind, which has already proved every argument
   * non-null. Several parameters share a type, so a swapped argument would still compile; the
   * order must match the field list exactly.
   */
  private GrooUpcomingSessionBlockBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activePodLayout, @NonNull ImageView alertImage,
      @NonNull TextView blockTitle, @NonNull Button btnExplore, @NonNull TextView checkIn,
      @NonNull RelativeLayout checkinStatusLayout, @NonNull TextView classStartTime,
      @NonNull LinearLayout imageLayout, @NonNull TextView liveStream,
      @NonNull LinearLayout noFutureBookingLayout, @NonNull TextView nofutureBookingTitle,
      @NonNull LinearLayout scanQRLayout, @NonNull TextView scanQrCodeText,
      @NonNull TextView seeFullSchedule, @NonNull TextView sessionCredits,
      @NonNull LinearLayout sessionDetailLayout, @NonNull TextView sessionName,
      @NonNull TextView sessionStatus, @NonNull TextView sessionTime,
      @NonNull TextView sessionTimeDuration, @NonNull TextView siteName,
      @NonNull LinearLayout stackImageLayout, @NonNull LinearLayout timeDurationLayout,
      @NonNull TextView timeZoneShortName, @NonNull LinearLayout upComingBookingLayout,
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
    this.imageLayout = imageLayout;
    this.liveStream = liveStream;
    this.noFutureBookingLayout = noFutureBookingLayout;
    this.nofutureBookingTitle = nofutureBookingTitle;
    this.scanQRLayout = scanQRLayout;
    this.scanQrCodeText = scanQrCodeText;
    this.seeFullSchedule = seeFullSchedule;
    this.sessionCredits = sessionCredits;
    this.sessionDetailLayout = sessionDetailLayout;
    this.sessionName = sessionName;
    this.sessionStatus = sessionStatus;
    this.sessionTime = sessionTime;
    this.sessionTimeDuration = sessionTimeDuration;
    this.siteName = siteName;
    this.stackImageLayout = stackImageLayout;
    this.timeDurationLayout = timeDurationLayout;
    this.timeZoneShortName = timeZoneShortName;
    this.upComingBookingLayout = upComingBookingLayout;
    this.upComingBookingSubLayout = upComingBookingSubLayout;
    this.viewLine2 = viewLine2;
    this.viewLine22 = viewLine22;
    this.zoomLayout = zoomLayout;
    this.zoomTitle = zoomTitle;
  }

  /**
   * Returns the top LinearLayout that callers add to a container or set as content.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). The root gets no layout parameters from a container
   * and is attached nowhere until the caller adds it.
   */
  @NonNull
  public static GrooUpcomingSessionBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater with attach set to false, so layout parameters are built for
   * that parent without adding the view. The view is added afterwards only when attachToParent is
   * true. In that case parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static GrooUpcomingSessionBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.groo_upcoming_session_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths run the same bind validation on the fresh tree. A layout that lacks any
    // referenced id fails here, before the caller gets a binding.
    return bind(root);
  }

  /**
   * Accepts any tree built from this layout, including one inflated elsewhere. The lookups search
   * only the descendants of rootView, and whatever id holds at the moment of failure decides which
   * name the exception reports.
   */
  @NonNull
  public static GrooUpcomingSessionBlockBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    // Example: if activePodLayout is found but alertImage is not, id still holds R.id.alertImage
    // when the break runs. None of the later children are searched, and the message names
    // alertImage's resource.
    missingId: {
      id = R.id.activePodLayout;
      // The generic result is cast to LinearLayout on assignment. A view with this id but of
      // another class therefore throws ClassCastException instead of taking the missing-view path.
      LinearLayout activePodLayout = ViewBindings.findChildViewById(rootView, id);
      if (activePodLayout == null) {
        break missingId;
      }

      id = R.id.alertImage;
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
      // The same cast rule applies here: the view with this id must be a Button or a subclass of
      // it.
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
      // The view with this id must be a RelativeLayout. Layout classes are not interchangeable in
      // these assignments.
      RelativeLayout checkinStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkinStatusLayout == null) {
        break missingId;
      }

      id = R.id.classStartTime;
      TextView classStartTime = ViewBindings.findChildViewById(rootView, id);
      if (classStartTime == null) {
        break missingId;
      }

      id = R.id.imageLayout;
      LinearLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.liveStream;
      TextView liveStream = ViewBindings.findChildViewById(rootView, id);
      if (liveStream == null) {
        break missingId;
      }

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

      id = R.id.seeFullSchedule;
      TextView seeFullSchedule = ViewBindings.findChildViewById(rootView, id);
      if (seeFullSchedule == null) {
        break missingId;
      }

      id = R.id.sessionCredits;
      TextView sessionCredits = ViewBindings.findChildViewById(rootView, id);
      if (sessionCredits == null) {
        break missingId;
      }

      id = R.id.sessionDetailLayout;
      LinearLayout sessionDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (sessionDetailLayout == null) {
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

      id = R.id.timeDurationLayout;
      LinearLayout timeDurationLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeDurationLayout == null) {
        break missingId;
      }

      id = R.id.timeZoneShortName;
      TextView timeZoneShortName = ViewBindings.findChildViewById(rootView, id);
      if (timeZoneShortName == null) {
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

      // Reached only after every lookup succeeds. The root cast happens last, so a root that is
      // not a LinearLayout is reported only once all children have been found.
      return new GrooUpcomingSessionBlockBinding((LinearLayout) rootView, activePodLayout,
          alertImage, blockTitle, btnExplore, checkIn, checkinStatusLayout, classStartTime,
          imageLayout, liveStream, noFutureBookingLayout, nofutureBookingTitle, scanQRLayout,
          scanQrCodeText, seeFullSchedule, sessionCredits, sessionDetailLayout, sessionName,
          sessionStatus, sessionTime, sessionTimeDuration, siteName, stackImageLayout,
          timeDurationLayout, timeZoneShortName, upComingBookingLayout, upComingBookingSubLayout,
          viewLine2, viewLine22, zoomLayout, zoomTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message. It
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing child ends in this same exception type, whichever id it was.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
