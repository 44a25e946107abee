/*
 * Gives typed access to the views of the groo_session_list_row layout. Both inflate overloads
 * inflate the layout and hand the root to bind; callers holding an already inflated row can call
 * bind themselves. bind casts the root, then looks up fourteen children one at a time and stops at
 * the first one that is absent. It either returns a fully populated binding or throws an exception
 * naming that ID. The fields are final and public, so after construction callers only read them.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/**
 * Read-only once built: every field refers to a view inside the tree rooted at getRoot.
 */
public final class GrooSessionListRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled by casting the root rather than by an ID lookup, so it is always the same object as
   * rootView.
   */
  @NonNull
  public final LinearLayout classesLayout;

  @NonNull
  public final Button grooBtnStatus;

  @NonNull
  public final TextView grooSessionDate;

  @NonNull
  public final TextView grooSessionLimites;

  @NonNull
  public final TextView grooSessionName;

  @NonNull
  public final TextView grooSiteName;

  @NonNull
  public final TextView grooStartTime;

  @NonNull
  public final TextView grooStatus;

  @NonNull
  public final TextView grooTimeZoneShortName;

  @NonNull
  public final LinearLayout imageLayout;

  @NonNull
  public final TextView liveStream;

  @NonNull
  public final TextView sessionCredits;

  @NonNull
  public final LinearLayout sessionDetailLayout;

  @NonNull
  public final LinearLayout stackImageLayout;

  @NonNull
  public final LinearLayout timeDurationLayout;

  /**
   * Private, so the only path to an instance goes through bind and its null checks.
   */
  private GrooSessionListRowBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout classesLayout, @NonNull Button grooBtnStatus,
      @NonNull TextView grooSessionDate, @NonNull TextView grooSessionLimites,
      @NonNull TextView grooSessionName, @NonNull TextView grooSiteName,
      @NonNull TextView grooStartTime, @NonNull TextView grooStatus,
      @NonNull TextView grooTimeZoneShortName, @NonNull LinearLayout imageLayout,
      @NonNull TextView liveStream, @NonNull TextView sessionCredits,
      @NonNull LinearLayout sessionDetailLayout, @NonNull LinearLayout stackImageLayout,
      @NonNull LinearLayout timeDurationLayout) {
    this.rootView = rootView;
    this.classesLayout = classesLayout;
    this.grooBtnStatus = grooBtnStatus;
    this.grooSessionDate = grooSessionDate;
    this.grooSessionLimites = grooSessionLimites;
    this.grooSessionName = grooSessionName;
    this.grooSiteName = grooSiteName;
    this.grooStartTime = grooStartTime;
    this.grooStatus = grooStatus;
    this.grooTimeZoneShortName = grooTimeZoneShortName;
    this.imageLayout = imageLayout;
    this.liveStream = liveStream;
    this.sessionCredits = sessionCredits;
    this.sessionDetailLayout = sessionDetailLayout;
    this.stackImageLayout = stackImageLayout;
    this.timeDurationLayout = timeDurationLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GrooSessionListRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GrooSessionListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent only informs layout parameters, and attaching
    // is handled separately so that bind always receives the row root itself.
    View root = inflater.inflate(R.layout.groo_session_list_row, parent, false);
    // Requires a non-null parent whenever attachToParent is true, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GrooSessionListRowBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing leaves the block with its ID.
    int id;
    missingId: {
      LinearLayout classesLayout = (LinearLayout) rootView;

      // Setting id immediately before each lookup is what lets the code after the block report the
      // exact view that was missing; id is never read before its first assignment.
      id = R.id.grooBtnStatus;
      Button grooBtnStatus = ViewBindings.findChildViewById(rootView, id);
      if (grooBtnStatus == null) {
        break missingId;
      }

      id = R.id.grooSessionDate;
      TextView grooSessionDate = ViewBindings.findChildViewById(rootView, id);
      if (grooSessionDate == null) {
        break missingId;
      }

      id = R.id.grooSessionLimites;
      TextView grooSessionLimites = ViewBindings.findChildViewById(rootView, id);
      if (grooSessionLimites == null) {
        break missingId;
      }

      id = R.id.grooSessionName;
      TextView grooSessionName = ViewBindings.findChildViewById(rootView, id);
      if (grooSessionName == null) {
        break missingId;
      }

      id = R.id.grooSiteName;
      TextView grooSiteName = ViewBindings.findChildViewById(rootView, id);
      if (grooSiteName == null) {
        break missingId;
      }

      id = R.id.grooStartTime;
      TextView grooStartTime = ViewBindings.findChildViewById(rootView, id);
      if (grooStartTime == null) {
        break missingId;
      }

      id = R.id.grooStatus;
      TextView grooStatus = ViewBindings.findChildViewById(rootView, id);
      if (grooStatus == null) {
        break missingId;
      }

      id = R.id.grooTimeZoneShortName;
      TextView grooTimeZoneShortName = ViewBindings.findChildViewById(rootView, id);
      if (grooTimeZoneShortName == null) {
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

      // Reached only after all fourteen lookups succeed; the root is passed twice, as rootView and
      // as classesLayout.
      return new GrooSessionListRowBinding((LinearLayout) rootView, classesLayout, grooBtnStatus,
          grooSessionDate, grooSessionLimites, grooSessionName, grooSiteName, grooStartTime,
          grooStatus, grooTimeZoneShortName, imageLayout, liveStream, sessionCredits,
          sessionDetailLayout, stackImageLayout, timeDurationLayout);
    }
    // Executed only via a break. The resource name, such as one ending in id/timeDurationLayout,
    // identifies which of the lookups failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Surfaces a layout that lacks a required ID as soon as bind runs, rather than leaving a null
    // field to fail later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
