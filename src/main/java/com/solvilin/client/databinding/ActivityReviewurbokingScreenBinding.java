/*
 * Binds the review-booking layout to a typed holder with one final field per required child view.
 * The two inflate methods create the view tree and hand the root to bind. bind resolves sixteen
 * ids in turn and calls the private constructor only after every lookup succeeds; otherwise it
 * throws with the missing view's resource name. getRoot hands back the RelativeLayout root that
 * all the fields descend from.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.com.stackimageview.customviews.StackImageView;

import com.solvilin.client.R;

/**
 * Fields are final and filled once, so the references stay tied to the tree they were bound from;
 * binding a fresh tree needs a new instance.
 */
public final class ActivityReviewurbokingScreenBinding implements ViewBinding {
  /**
   * Holds the view given to bind after a cast to RelativeLayout, which requires the layout's top
   * element to be that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnConfirmAndBook;

  @NonNull
  public final LinearLayout circleLayout;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout dateLayout;

  @NonNull
  public final TextView instructorName;

  @NonNull
  public final ImageButton locationImage;

  @NonNull
  public final TextView locationName;

  @NonNull
  public final RelativeLayout multipleUsersLayout;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerViewReviewBooking;

  @NonNull
  public final TextView sessionName;

  /**
   * Its type comes from the com.stackimageview library, so the layout element with this id must be
   * that custom view for the lookup's assignment to succeed.
   */
  @NonNull
  public final StackImageView stackImageView;

  @NonNull
  public final TextView timeRange;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Only bind calls this, after it has checked each of the sixteen views for null.
   */
  private ActivityReviewurbokingScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnConfirmAndBook, @NonNull LinearLayout circleLayout, @NonNull TextView date,
      @NonNull LinearLayout dateLayout, @NonNull TextView instructorName,
      @NonNull ImageButton locationImage, @NonNull TextView locationName,
      @NonNull RelativeLayout multipleUsersLayout, @NonNull NestedScrollView nestedScrollView,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerViewReviewBooking,
      @NonNull TextView sessionName, @NonNull StackImageView stackImageView,
      @NonNull TextView timeRange, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.btnConfirmAndBook = btnConfirmAndBook;
    this.circleLayout = circleLayout;
    this.date = date;
    this.dateLayout = dateLayout;
    this.instructorName = instructorName;
    this.locationImage = locationImage;
    this.locationName = locationName;
    this.multipleUsersLayout = multipleUsersLayout;
    this.nestedScrollView = nestedScrollView;
    this.progressBar = progressBar;
    this.recyclerViewReviewBooking = recyclerViewReviewBooking;
    this.sessionName = sessionName;
    this.stackImageView = stackImageView;
    this.timeRange = timeRange;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  /**
   * Gives back the stored root rather than looking anything up again.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument form with a null parent and false.
   */
  @NonNull
  public static ActivityReviewurbokingScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the returned view is the layout's own root. With true,
   * LayoutInflater would return parent, and bind would search and cast the wrong view. Attachment,
   * if requested, happens afterwards through addView.
   */
  @NonNull
  public static ActivityReviewurbokingScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_reviewurboking_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A view is found whether it sits directly under rootView or deeper, since the lookup searches
   * descendants. Lookups run top to bottom, so the reported id is the first missing one in this
   * order.
   */
  @NonNull
  public static ActivityReviewurbokingScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Leaving the block early is the only way to reach the exception; finishing the block always
    // returns.
    missingId: {
      // The assignment to id comes before each lookup so that, when a break fires, id names the
      // view just searched for.
      id = R.id.btnConfirmAndBook;
      Button btnConfirmAndBook = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmAndBook == null) {
        break missingId;
      }

      id = R.id.circleLayout;
      LinearLayout circleLayout = ViewBindings.findChildViewById(rootView, id);
      if (circleLayout == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.dateLayout;
      LinearLayout dateLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateLayout == null) {
        break missingId;
      }

      id = R.id.instructorName;
      TextView instructorName = ViewBindings.findChildViewById(rootView, id);
      if (instructorName == null) {
        break missingId;
      }

      id = R.id.locationImage;
      ImageButton locationImage = ViewBindings.findChildViewById(rootView, id);
      if (locationImage == null) {
        break missingId;
      }

      id = R.id.locationName;
      TextView locationName = ViewBindings.findChildViewById(rootView, id);
      if (locationName == null) {
        break missingId;
      }

      id = R.id.multipleUsersLayout;
      RelativeLayout multipleUsersLayout = ViewBindings.findChildViewById(rootView, id);
      if (multipleUsersLayout == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerViewReviewBooking;
      RecyclerView recyclerViewReviewBooking = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewReviewBooking == null) {
        break missingId;
      }

      id = R.id.sessionName;
      TextView sessionName = ViewBindings.findChildViewById(rootView, id);
      if (sessionName == null) {
        break missingId;
      }

      id = R.id.stackImageView;
      StackImageView stackImageView = ViewBindings.findChildViewById(rootView, id);
      if (stackImageView == null) {
        break missingId;
      }

      id = R.id.timeRange;
      TextView timeRange = ViewBindings.findChildViewById(rootView, id);
      if (timeRange == null) {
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

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new ActivityReviewurbokingScreenBinding((RelativeLayout) rootView, btnConfirmAndBook,
          circleLayout, date, dateLayout, instructorName, locationImage, locationName,
          multipleUsersLayout, nestedScrollView, progressBar, recyclerViewReviewBooking,
          sessionName, stackImageView, timeRange, toolbar, toolbarTitle);
    }
    // Converts the failed id into a readable resource name such as package:id/toolbarTitle for the
    // error text.
    String missingId = rootView.getResources().getResourceName(id);
    // Uses NullPointerException, so callers that expect a non-null binding fail at once at bind
    // time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
