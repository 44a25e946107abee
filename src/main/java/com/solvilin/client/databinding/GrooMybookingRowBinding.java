/*
 * Holds typed references to the views of the groo_mybooking_row layout, so callers can reach them
 * without repeating ID lookups. A caller either inflates the layout through one of the inflate
 * overloads, which end in bind, or passes an already inflated view straight to bind. bind resolves
 * every required child in a fixed order and builds the binding only when all of them are found.
 * Otherwise it throws an exception naming the first missing ID. All fields are final and set once
 * in the private constructor, so a binding never changes after it is built.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;
import com.solvilin.client.view.widgets.CircleImageView;

/**
 * Each field points at a view inside the single row tree that getRoot returns; callers read the
 * public fields directly.
 */
public final class GrooMybookingRowBinding implements ViewBinding {
  /**
   * Top of the inflated row; getRoot returns it, and bind stores the same object in
   * grooMyBookingLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final RelativeLayout grooLayout;

  /**
   * Not looked up by ID: bind casts the root itself into this field, so it is always the same
   * object as rootView.
   */
  @NonNull
  public final LinearLayout grooMyBookingLayout;

  @NonNull
  public final CircleImageView noImageView;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final TextView sessionPriseView;

  @NonNull
  public final TextView sessionStatus;

  @NonNull
  public final TextView sessionTitle;

  @NonNull
  public final TextView siteName;

  @NonNull
  public final LinearLayout stackImageLayout;

  @NonNull
  public final LinearLayout thirdLayout;

  @NonNull
  public final TextView timeTextView;

  @NonNull
  public final TextView timeZoneShortName;

  @NonNull
  public final RelativeLayout timeZoneShortNameLayout;

  @NonNull
  public final TextView tvliveStreaming;

  @NonNull
  public final TextView tvminuts;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * is non-null.
   */
  private GrooMybookingRowBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout firstLayout,
      @NonNull RelativeLayout grooLayout, @NonNull LinearLayout grooMyBookingLayout,
      @NonNull CircleImageView noImageView, @NonNull LinearLayout secondLayout,
      @NonNull TextView sessionPriseView, @NonNull TextView sessionStatus,
      @NonNull TextView sessionTitle, @NonNull TextView siteName,
      @NonNull LinearLayout stackImageLayout, @NonNull LinearLayout thirdLayout,
      @NonNull TextView timeTextView, @NonNull TextView timeZoneShortName,
      @NonNull RelativeLayout timeZoneShortNameLayout, @NonNull TextView tvliveStreaming,
      @NonNull TextView tvminuts) {
    this.rootView = rootView;
    this.firstLayout = firstLayout;
    this.grooLayout = grooLayout;
    this.grooMyBookingLayout = grooMyBookingLayout;
    this.noImageView = noImageView;
    this.secondLayout = secondLayout;
    this.sessionPriseView = sessionPriseView;
    this.sessionStatus = sessionStatus;
    this.sessionTitle = sessionTitle;
    this.siteName = siteName;
    this.stackImageLayout = stackImageLayout;
    this.thirdLayout = thirdLayout;
    this.timeTextView = timeTextView;
    this.timeZoneShortName = timeZoneShortName;
    this.timeZoneShortNameLayout = timeZoneShortNameLayout;
    this.tvliveStreaming = tvliveStreaming;
    this.tvminuts = tvminuts;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GrooMybookingRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GrooMybookingRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; passing parent still lets it build the root's
    // layout parameters for that container, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.groo_mybooking_row, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GrooMybookingRowBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing leaves the block with its ID.
    int id;
    missingId: {
      // id is assigned before every lookup, so after a break it still holds the ID of the view
      // that was not found.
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

      // The root fills this slot without a lookup, so no break can happen here, and id keeps the
      // value it had before.
      LinearLayout grooMyBookingLayout = (LinearLayout) rootView;

      id = R.id.noImageView;
      CircleImageView noImageView = ViewBindings.findChildViewById(rootView, id);
      if (noImageView == null) {
        break missingId;
      }

      id = R.id.secondLayout;
      LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.sessionPriseView;
      TextView sessionPriseView = ViewBindings.findChildViewById(rootView, id);
      if (sessionPriseView == null) {
        break missingId;
      }

      id = R.id.sessionStatus;
      TextView sessionStatus = ViewBindings.findChildViewById(rootView, id);
      if (sessionStatus == null) {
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

      id = R.id.thirdLayout;
      LinearLayout thirdLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdLayout == null) {
        break missingId;
      }

      id = R.id.timeTextView;
      TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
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

      id = R.id.tvliveStreaming;
      TextView tvliveStreaming = ViewBindings.findChildViewById(rootView, id);
      if (tvliveStreaming == null) {
        break missingId;
      }

      id = R.id.tvminuts;
      TextView tvminuts = ViewBindings.findChildViewById(rootView, id);
      if (tvminuts == null) {
        break missingId;
      }

      // Reached only when all fifteen child lookups have returned a view, so every constructor
      // argument is non-null.
      return new GrooMybookingRowBinding((LinearLayout) rootView, firstLayout, grooLayout,
          grooMyBookingLayout, noImageView, secondLayout, sessionPriseView, sessionStatus,
          sessionTitle, siteName, stackImageLayout, thirdLayout, timeTextView, timeZoneShortName,
          timeZoneShortNameLayout, tvliveStreaming, tvminuts);
    }
    // Runs only after a break. getResourceName turns the numeric id into its package:type/entry
    // form, so a missing tvminuts is reported with a name ending in id/tvminuts.
    String missingId = rootView.getResources().getResourceName(id);
    // A mismatch between this class and the layout file fails here at bind time, not later as a
    // null dereference while a field is in use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
