/*
 * Binds the views of the activity_private_review_booking layout to typed, non-null fields, giving
 * callers direct references to every child the layout must contain. Creation always flows through
 * bind: the inflate overloads inflate the layout and then call it. bind resolves each required id
 * beneath the root before handing all of them to the private constructor. A root that is not a
 * RelativeLayout, a child of the wrong class, or a missing id makes bind throw instead of
 * returning a partial object, so every field of a returned instance is set.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;
import com.solvilin.client.view.widgets.CircleImageView;

/**
 * An instance pairs one inflated hierarchy with its child references. Nothing here refreshes them,
 * so views replaced in the hierarchy later are not reflected in these fields.
 */
public final class ActivityPrivateReviewBookingBinding implements ViewBinding {
  /**
   * Private and reached through getRoot; it is the object bind received, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnConfirmAndBook;

  @NonNull
  public final ImageView calenderImage;

  @NonNull
  public final LinearLayout circleLayout;

  /**
   * Typed as the app's CircleImageView, so the layout must use that class or a subclass at this id
   * for the assignment in bind to succeed; a plain ImageView would not do.
   */
  @NonNull
  public final CircleImageView instructorImage;

  @NonNull
  public final RelativeLayout instructorLayout;

  @NonNull
  public final TextView instructorName;

  @NonNull
  public final TextView instructorShortName;

  @NonNull
  public final TextView instructorTitle;

  @NonNull
  public final ImageView locationImage;

  @NonNull
  public final TextView locationName;

  @NonNull
  public final TextView locationTitle;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RelativeLayout privateLocationLayout;

  @NonNull
  public final RelativeLayout privateProfileLayout;

  @NonNull
  public final RelativeLayout privateSessionLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout reviewBookingHeaderLayout;

  @NonNull
  public final TextView reviewBookingHeaderTitle;

  @NonNull
  public final TextView reviewBookingHeaderValue;

  @NonNull
  public final TextView reviewBookingSelectedDateValue;

  @NonNull
  public final TextView reviewBookingSlotDurationValue;

  @NonNull
  public final RelativeLayout reviewBookingTimeLayout;

  @NonNull
  public final TextView sessionTypeName;

  @NonNull
  public final TextView sessionTypeTitle;

  @NonNull
  public final RelativeLayout spaceLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Declared as plain View, so any widget class under this id satisfies the lookup and no narrower
   * cast is applied.
   */
  @NonNull
  public final View view;

  /**
   * Private so bind is the sole entry. It stores each argument as given and performs no null
   * checks of its own, depending on bind having done them.
   */
  private ActivityPrivateReviewBookingBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnConfirmAndBook, @NonNull ImageView calenderImage,
      @NonNull LinearLayout circleLayout, @NonNull CircleImageView instructorImage,
      @NonNull RelativeLayout instructorLayout, @NonNull TextView instructorName,
      @NonNull TextView instructorShortName, @NonNull TextView instructorTitle,
      @NonNull ImageView locationImage, @NonNull TextView locationName,
      @NonNull TextView locationTitle, @NonNull NestedScrollView nestedScrollView,
      @NonNull RelativeLayout privateLocationLayout, @NonNull RelativeLayout privateProfileLayout,
      @NonNull RelativeLayout privateSessionLayout, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout reviewBookingHeaderLayout, @NonNull TextView reviewBookingHeaderTitle,
      @NonNull TextView reviewBookingHeaderValue,
      @NonNull TextView reviewBookingSelectedDateValue,
      @NonNull TextView reviewBookingSlotDurationValue,
      @NonNull RelativeLayout reviewBookingTimeLayout, @NonNull TextView sessionTypeName,
      @NonNull TextView sessionTypeTitle, @NonNull RelativeLayout spaceLayout,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle, @NonNull View view) {
    this.rootView = rootView;
    this.btnConfirmAndBook = btnConfirmAndBook;
    this.calenderImage = calenderImage;
    this.circleLayout = circleLayout;
    this.instructorImage = instructorImage;
    this.instructorLayout = instructorLayout;
    this.instructorName = instructorName;
    this.instructorShortName = instructorShortName;
    this.instructorTitle = instructorTitle;
    this.locationImage = locationImage;
    this.locationName = locationName;
    this.locationTitle = locationTitle;
    this.nestedScrollView = nestedScrollView;
    this.privateLocationLayout = privateLocationLayout;
    this.privateProfileLayout = privateProfileLayout;
    this.privateSessionLayout = privateSessionLayout;
    this.progressBar = progressBar;
    this.reviewBookingHeaderLayout = reviewBookingHeaderLayout;
    this.reviewBookingHeaderTitle = reviewBookingHeaderTitle;
    this.reviewBookingHeaderValue = reviewBookingHeaderValue;
    this.reviewBookingSelectedDateValue = reviewBookingSelectedDateValue;
    this.reviewBookingSlotDurationValue = reviewBookingSlotDurationValue;
    this.reviewBookingTimeLayout = reviewBookingTimeLayout;
    this.sessionTypeName = sessionTypeName;
    this.sessionTypeTitle = sessionTypeTitle;
    this.spaceLayout = spaceLayout;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and attachToParent false, so the returned root is in no hierarchy
   * until the caller places it, for example with setContentView(getRoot()).
   */
  @NonNull
  public static ActivityPrivateReviewBookingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivateReviewBookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when a parent is passed. The parent only shapes the root's
    // layout parameters, and the explicit addView below is the single place attachment happens.
    View root = inflater.inflate(R.layout.activity_private_review_booking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind searches only beneath root, so whether it was attached first has no effect on which
    // views are found.
    return bind(root);
  }

  /**
   * Can also be used alone on a hierarchy inflated elsewhere, as long as its root is a
   * RelativeLayout and all listed ids exist beneath it.
   */
  @NonNull
  public static ActivityPrivateReviewBookingBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its id.
    int id;
    // Each break leaves this labeled block with id still set to the identifier just tried,
    // skipping the return and reaching the exception below. The label's name does not clash with
    // the local String declared later, because labels use their own namespace.
    missingId: {
      // Because id is assigned before each lookup, the reported id is the first missing one in
      // this sequence. Reordering these steps changes which id is named when several are absent.
      id = R.id.btnConfirmAndBook;
      // findChildViewById is generic and its result is cast to the local's type. A view of a
      // different class under this id throws ClassCastException instead of being reported as
      // missing.
      Button btnConfirmAndBook = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmAndBook == null) {
        break missingId;
      }

      id = R.id.calenderImage;
      ImageView calenderImage = ViewBindings.findChildViewById(rootView, id);
      if (calenderImage == null) {
        break missingId;
      }

      id = R.id.circleLayout;
      LinearLayout circleLayout = ViewBindings.findChildViewById(rootView, id);
      if (circleLayout == null) {
        break missingId;
      }

      id = R.id.instructorImage;
      CircleImageView instructorImage = ViewBindings.findChildViewById(rootView, id);
      if (instructorImage == null) {
        break missingId;
      }

      id = R.id.instructorLayout;
      RelativeLayout instructorLayout = ViewBindings.findChildViewById(rootView, id);
      if (instructorLayout == null) {
        break missingId;
      }

      id = R.id.instructorName;
      TextView instructorName = ViewBindings.findChildViewById(rootView, id);
      if (instructorName == null) {
        break missingId;
      }

      id = R.id.instructorShortName;
      TextView instructorShortName = ViewBindings.findChildViewById(rootView, id);
      if (instructorShortName == null) {
        break missingId;
      }

      id = R.id.instructorTitle;
      TextView instructorTitle = ViewBindings.findChildViewById(rootView, id);
      if (instructorTitle == null) {
        break missingId;
      }

      id = R.id.locationImage;
      ImageView locationImage = ViewBindings.findChildViewById(rootView, id);
      if (locationImage == null) {
        break missingId;
      }

      id = R.id.locationName;
      TextView locationName = ViewBindings.findChildViewById(rootView, id);
      if (locationName == null) {
        break missingId;
      }

      id = R.id.locationTitle;
      TextView locationTitle = ViewBindings.findChildViewById(rootView, id);
      if (locationTitle == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.privateLocationLayout;
      RelativeLayout privateLocationLayout = ViewBindings.findChildViewById(rootView, id);
      if (privateLocationLayout == null) {
        break missingId;
      }

      id = R.id.privateProfileLayout;
      RelativeLayout privateProfileLayout = ViewBindings.findChildViewById(rootView, id);
      if (privateProfileLayout == null) {
        break missingId;
      }

      id = R.id.privateSessionLayout;
      RelativeLayout privateSessionLayout = ViewBindings.findChildViewById(rootView, id);
      if (privateSessionLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.reviewBookingHeaderLayout;
      RelativeLayout reviewBookingHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (reviewBookingHeaderLayout == null) {
        break missingId;
      }

      id = R.id.reviewBookingHeaderTitle;
      TextView reviewBookingHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (reviewBookingHeaderTitle == null) {
        break missingId;
      }

      id = R.id.reviewBookingHeaderValue;
      TextView reviewBookingHeaderValue = ViewBindings.findChildViewById(rootView, id);
      if (reviewBookingHeaderValue == null) {
        break missingId;
      }

      id = R.id.reviewBookingSelectedDateValue;
      TextView reviewBookingSelectedDateValue = ViewBindings.findChildViewById(rootView, id);
      if (reviewBookingSelectedDateValue == null) {
        break missingId;
      }

      id = R.id.reviewBookingSlotDurationValue;
      TextView reviewBookingSlotDurationValue = ViewBindings.findChildViewById(rootView, id);
      if (reviewBookingSlotDurationValue == null) {
        break missingId;
      }

      id = R.id.reviewBookingTimeLayout;
      RelativeLayout reviewBookingTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (reviewBookingTimeLayout == null) {
        break missingId;
      }

      id = R.id.sessionTypeName;
      TextView sessionTypeName = ViewBindings.findChildViewById(rootView, id);
      if (sessionTypeName == null) {
        break missingId;
      }

      id = R.id.sessionTypeTitle;
      TextView sessionTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (sessionTypeTitle == null) {
        break missingId;
      }

      id = R.id.spaceLayout;
      RelativeLayout spaceLayout = ViewBindings.findChildViewById(rootView, id);
      if (spaceLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.view;
      // A null here is reported like any other missing view, even though any View class would have
      // been accepted.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The RelativeLayout cast applies to the root passed in, not to any child. A different root
      // class throws ClassCastException only after all lookups have succeeded.
      return new ActivityPrivateReviewBookingBinding((RelativeLayout) rootView, btnConfirmAndBook,
          calenderImage, circleLayout, instructorImage, instructorLayout, instructorName,
          instructorShortName, instructorTitle, locationImage, locationName, locationTitle,
          nestedScrollView, privateLocationLayout, privateProfileLayout, privateSessionLayout,
          progressBar, reviewBookingHeaderLayout, reviewBookingHeaderTitle, reviewBookingHeaderValue,
          reviewBookingSelectedDateValue, reviewBookingSlotDurationValue, reviewBookingTimeLayout,
          sessionTypeName, sessionTypeTitle, spaceLayout, toolbar, toolbarTitle, view);
    }
    // Example: if every lookup before toolbarTitle succeeds and toolbarTitle is absent, id holds
    // R.id.toolbarTitle. getResourceName then yields a name of the form package:id/toolbarTitle
    // for the message. An id without a resource entry would raise Resources.NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps bind's non-null return promise, so callers never receive a binding with a
    // null field. Catching this exception is the only way to recover from an incomplete layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
