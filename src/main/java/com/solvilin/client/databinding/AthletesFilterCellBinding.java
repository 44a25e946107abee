/*
 * Binds a filter cell holding coach and athlete images from R.layout.athletes_filter_cell. The two
 * inflate overloads inflate the layout detached, attach it only when asked, and delegate to bind,
 * which finds five children by id in a fixed order. A binding is built only when all five exist;
 * otherwise bind throws a NullPointerException naming the first missing id.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;
import com.solvilin.client.view.widgets.CircleImageView;

/**
 * Instances only come from bind, since the constructor is private.
 */
public final class AthletesFilterCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A view of another class under this id makes bind throw ClassCastException at the assignment,
   * since the found view is taken as a CircleImageView.
   */
  @NonNull
  public final CircleImageView athleteImage;

  @NonNull
  public final RelativeLayout athleteLayout;

  @NonNull
  public final LinearLayout coachAthleteLayout;

  @NonNull
  public final CircleImageView coachImage;

  @NonNull
  public final RelativeLayout coachLayout;

  private AthletesFilterCellBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleImageView athleteImage, @NonNull RelativeLayout athleteLayout,
      @NonNull LinearLayout coachAthleteLayout, @NonNull CircleImageView coachImage,
      @NonNull RelativeLayout coachLayout) {
    this.rootView = rootView;
    this.athleteImage = athleteImage;
    this.athleteLayout = athleteLayout;
    this.coachAthleteLayout = coachAthleteLayout;
    this.coachImage = coachImage;
    this.coachLayout = coachLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AthletesFilterCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AthletesFilterCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the cell root itself, and parent only supplies layout params;
    // with attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.athletes_filter_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AthletesFilterCellBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set, for the error below.
    int id;
    // A failed lookup breaks out here with id on the failed value; for instance, a missing
    // coachImage gives R.id.coachImage even though the three earlier lookups succeeded.
    missingId: {
      id = R.id.athleteImage;
      CircleImageView athleteImage = ViewBindings.findChildViewById(rootView, id);
      if (athleteImage == null) {
        break missingId;
      }

      id = R.id.athleteLayout;
      RelativeLayout athleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (athleteLayout == null) {
        break missingId;
      }

      id = R.id.coachAthleteLayout;
      LinearLayout coachAthleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (coachAthleteLayout == null) {
        break missingId;
      }

      id = R.id.coachImage;
      CircleImageView coachImage = ViewBindings.findChildViewById(rootView, id);
      if (coachImage == null) {
        break missingId;
      }

      id = R.id.coachLayout;
      RelativeLayout coachLayout = ViewBindings.findChildViewById(rootView, id);
      if (coachLayout == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, so a wrong root type is noticed only after
      // all five children are found.
      return new AthletesFilterCellBinding((RelativeLayout) rootView, athleteImage, athleteLayout,
          coachAthleteLayout, coachImage, coachLayout);
    }
    // Resolves the failed id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
