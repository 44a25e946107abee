/*
 * Binds the sixteen required views of R.layout.activity_daily_progress_goals into typed final
 * fields so callers reach them without their own lookups. inflate builds the view tree and passes
 * it to bind, which looks up each id in a fixed order. At the first missing id, bind breaks out of
 * a labeled block and throws a NullPointerException naming that id. Only when every lookup
 * succeeds does bind cast the root to RelativeLayout and call the private constructor, so a
 * returned binding never holds a null field.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class ActivityDailyProgressGoalsBinding implements ViewBinding {
  /**
   * Private; getRoot returns this same object, typed as RelativeLayout, that bind received.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView assessmentDate;

  @NonNull
  public final TextView assessmentDayDuration;

  @NonNull
  public final TextView assessmentEndDayDuration;

  @NonNull
  public final TextView assessmentHeaderTitle;

  /**
   * Container layouts are bound alongside their children, so callers can change a whole group, for
   * example its visibility, through one reference.
   */
  @NonNull
  public final LinearLayout assessmentLayout;

  @NonNull
  public final LinearLayout assessmentSubLayout;

  @NonNull
  public final LinearLayout dailyProgressDetailView;

  @NonNull
  public final RelativeLayout dailyProgressHeaderLayout;

  @NonNull
  public final TextView dailyProgressTitle;

  @NonNull
  public final ImageView hrDeviceImageView;

  @NonNull
  public final ImageView imgQrCode;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final LinearLayout qrCodeLayout;

  @NonNull
  public final RelativeLayout sessionHeaderLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind; the arguments are views that bind has already
   * checked to be non-null.
   */
  private ActivityDailyProgressGoalsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView assessmentDate, @NonNull TextView assessmentDayDuration,
      @NonNull TextView assessmentEndDayDuration, @NonNull TextView assessmentHeaderTitle,
      @NonNull LinearLayout assessmentLayout, @NonNull LinearLayout assessmentSubLayout,
      @NonNull LinearLayout dailyProgressDetailView,
      @NonNull RelativeLayout dailyProgressHeaderLayout, @NonNull TextView dailyProgressTitle,
      @NonNull ImageView hrDeviceImageView, @NonNull ImageView imgQrCode,
      @NonNull NestedScrollView nestedScrollView, @NonNull LinearLayout qrCodeLayout,
      @NonNull RelativeLayout sessionHeaderLayout, @NonNull TextView title,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.assessmentDate = assessmentDate;
    this.assessmentDayDuration = assessmentDayDuration;
    this.assessmentEndDayDuration = assessmentEndDayDuration;
    this.assessmentHeaderTitle = assessmentHeaderTitle;
    this.assessmentLayout = assessmentLayout;
    this.assessmentSubLayout = assessmentSubLayout;
    this.dailyProgressDetailView = dailyProgressDetailView;
    this.dailyProgressHeaderLayout = dailyProgressHeaderLayout;
    this.dailyProgressTitle = dailyProgressTitle;
    this.hrDeviceImageView = hrDeviceImageView;
    this.imgQrCode = imgQrCode;
    this.nestedScrollView = nestedScrollView;
    this.qrCodeLayout = qrCodeLayout;
    this.sessionHeaderLayout = sessionHeaderLayout;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no parent-derived layout params and stays detached
   * until the caller attaches it.
   */
  @NonNull
  public static ActivityDailyProgressGoalsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDailyProgressGoalsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned View is the layout root rather than the parent, while
    // a given parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_daily_progress_goals, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attachment, so a missing view throws only after the root is already inside
    // the parent.
    return bind(root);
  }

  /**
   * rootView may also come from elsewhere, but it must be a RelativeLayout that has every required
   * id among its descendants.
   */
  @NonNull
  public static ActivityDailyProgressGoalsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id lives outside the labeled block so that after a break it still holds the id whose lookup
    // returned null.
    missingId: {
      id = R.id.assessmentDate;
      // findChildViewById searches the root's descendants and returns null when no view has the
      // id; each null check exits the block early.
      TextView assessmentDate = ViewBindings.findChildViewById(rootView, id);
      if (assessmentDate == null) {
        break missingId;
      }

      id = R.id.assessmentDayDuration;
      TextView assessmentDayDuration = ViewBindings.findChildViewById(rootView, id);
      if (assessmentDayDuration == null) {
        break missingId;
      }

      // Order matters: if both assessmentEndDayDuration and title are missing, the break happens
      // here with id equal to R.id.assessmentEndDayDuration, so only that name reaches the message
      // and title is never looked up.
      id = R.id.assessmentEndDayDuration;
      TextView assessmentEndDayDuration = ViewBindings.findChildViewById(rootView, id);
      if (assessmentEndDayDuration == null) {
        break missingId;
      }

      id = R.id.assessmentHeaderTitle;
      TextView assessmentHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (assessmentHeaderTitle == null) {
        break missingId;
      }

      id = R.id.assessmentLayout;
      LinearLayout assessmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (assessmentLayout == null) {
        break missingId;
      }

      id = R.id.assessmentSubLayout;
      LinearLayout assessmentSubLayout = ViewBindings.findChildViewById(rootView, id);
      if (assessmentSubLayout == null) {
        break missingId;
      }

      id = R.id.dailyProgressDetailView;
      LinearLayout dailyProgressDetailView = ViewBindings.findChildViewById(rootView, id);
      if (dailyProgressDetailView == null) {
        break missingId;
      }

      id = R.id.dailyProgressHeaderLayout;
      RelativeLayout dailyProgressHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (dailyProgressHeaderLayout == null) {
        break missingId;
      }

      id = R.id.dailyProgressTitle;
      TextView dailyProgressTitle = ViewBindings.findChildViewById(rootView, id);
      if (dailyProgressTitle == null) {
        break missingId;
      }

      id = R.id.hrDeviceImageView;
      ImageView hrDeviceImageView = ViewBindings.findChildViewById(rootView, id);
      if (hrDeviceImageView == null) {
        break missingId;
      }

      id = R.id.imgQrCode;
      ImageView imgQrCode = ViewBindings.findChildViewById(rootView, id);
      if (imgQrCode == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.qrCodeLayout;
      LinearLayout qrCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeLayout == null) {
        break missingId;
      }

      id = R.id.sessionHeaderLayout;
      RelativeLayout sessionHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (sessionHeaderLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeed; the cast throws ClassCastException if
      // rootView is not a RelativeLayout.
      return new ActivityDailyProgressGoalsBinding((RelativeLayout) rootView, assessmentDate,
          assessmentDayDuration, assessmentEndDayDuration, assessmentHeaderTitle, assessmentLayout,
          assessmentSubLayout, dailyProgressDetailView, dailyProgressHeaderLayout,
          dailyProgressTitle, hrDeviceImageView, imgQrCode, nestedScrollView, qrCodeLayout,
          sessionHeaderLayout, title, toolbar);
    }
    // getResourceName gives a readable package:type/entry name for the message, and it throws
    // Resources.NotFoundException if the id is unknown to rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull contract, so a layout without a
    // required view fails here rather than at first field use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
