/*
 * Binds the mylist_workout_row layout, whose root is a RelativeLayout, to 12 typed fields. It
 * follows the same inflate-then-bind path as the other row bindings. Eleven of those fields come
 * from lookups among the root's descendants. workOutRowRelativeLayout is instead the root itself,
 * so that field and getRoot return the same object.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/**
 * View binding for the mylist_workout_row layout.
 *
 * @see    ViewBinding
 */
public final class MylistWorkoutRowBinding implements ViewBinding {
  /**
   * The bound root, cast to RelativeLayout, and returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout imgLayout;

  @NonNull
  public final RelativeLayout layoutJoinLiveBtn;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final ProgressBar simpleProgressBar;

  @NonNull
  public final ImageView verticalMore;

  @NonNull
  public final RelativeLayout viewMoreLayout;

  @NonNull
  public final RelativeLayout watchProgressLayout;

  @NonNull
  public final TextView workOutArticleName;

  @NonNull
  public final ImageView workOutContentImage;

  @NonNull
  public final TextView workOutDateTime;

  /**
   * Holds the same object as rootView; bind assigns it by cast, not by lookup.
   */
  @NonNull
  public final RelativeLayout workOutRowRelativeLayout;

  @NonNull
  public final LinearLayout workOutTimeLayout;

  /**
   * Only bind calls this, and only once every lookup has succeeded.
   */
  private MylistWorkoutRowBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout imgLayout, @NonNull RelativeLayout layoutJoinLiveBtn,
      @NonNull RelativeLayout mainLayout, @NonNull ProgressBar simpleProgressBar,
      @NonNull ImageView verticalMore, @NonNull RelativeLayout viewMoreLayout,
      @NonNull RelativeLayout watchProgressLayout, @NonNull TextView workOutArticleName,
      @NonNull ImageView workOutContentImage, @NonNull TextView workOutDateTime,
      @NonNull RelativeLayout workOutRowRelativeLayout,
      @NonNull LinearLayout workOutTimeLayout) {
    this.rootView = rootView;
    this.imgLayout = imgLayout;
    this.layoutJoinLiveBtn = layoutJoinLiveBtn;
    this.mainLayout = mainLayout;
    this.simpleProgressBar = simpleProgressBar;
    this.verticalMore = verticalMore;
    this.viewMoreLayout = viewMoreLayout;
    this.watchProgressLayout = watchProgressLayout;
    this.workOutArticleName = workOutArticleName;
    this.workOutContentImage = workOutContentImage;
    this.workOutDateTime = workOutDateTime;
    this.workOutRowRelativeLayout = workOutRowRelativeLayout;
    this.workOutTimeLayout = workOutTimeLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_* attributes are not turned into LayoutParams.
   */
  @NonNull
  public static MylistWorkoutRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MylistWorkoutRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so that the inflater returns the row, not the parent, which is what bind
    // must receive.
    View root = inflater.inflate(R.layout.mylist_workout_row, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MylistWorkoutRowBinding bind(@NonNull View rootView) {
    // Kept outside the block so it names the failed lookup after a break.
    int id;
    missingId:
    {
      // Checked in this fixed order, and only the first absent id reaches the error message.
      id = R.id.imgLayout;
      ConstraintLayout imgLayout = ViewBindings.findChildViewById(rootView, id);
      if (imgLayout == null) {
        break missingId;
      }

      id = R.id.layoutJoinLiveBtn;
      RelativeLayout layoutJoinLiveBtn = ViewBindings.findChildViewById(rootView, id);
      if (layoutJoinLiveBtn == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      RelativeLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.simpleProgressBar;
      ProgressBar simpleProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (simpleProgressBar == null) {
        break missingId;
      }

      id = R.id.verticalMore;
      ImageView verticalMore = ViewBindings.findChildViewById(rootView, id);
      if (verticalMore == null) {
        break missingId;
      }

      id = R.id.viewMoreLayout;
      RelativeLayout viewMoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewMoreLayout == null) {
        break missingId;
      }

      id = R.id.watchProgressLayout;
      RelativeLayout watchProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (watchProgressLayout == null) {
        break missingId;
      }

      id = R.id.workOutArticleName;
      TextView workOutArticleName = ViewBindings.findChildViewById(rootView, id);
      if (workOutArticleName == null) {
        break missingId;
      }

      id = R.id.workOutContentImage;
      ImageView workOutContentImage = ViewBindings.findChildViewById(rootView, id);
      if (workOutContentImage == null) {
        break missingId;
      }

      id = R.id.workOutDateTime;
      TextView workOutDateTime = ViewBindings.findChildViewById(rootView, id);
      if (workOutDateTime == null) {
        break missingId;
      }

      // findChildViewById only inspects descendants, so this field is taken from the root by a
      // cast instead. A root of another type throws ClassCastException here, before
      // workOutTimeLayout is checked, so that error takes precedence over a missing
      // workOutTimeLayout.
      RelativeLayout workOutRowRelativeLayout = (RelativeLayout) rootView;

      id = R.id.workOutTimeLayout;
      LinearLayout workOutTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (workOutTimeLayout == null) {
        break missingId;
      }

      // The root was already cast to RelativeLayout above, so by this point this cast cannot fail.
      return new MylistWorkoutRowBinding((RelativeLayout) rootView, imgLayout, layoutJoinLiveBtn,
          mainLayout, simpleProgressBar, verticalMore, viewMoreLayout, watchProgressLayout,
          workOutArticleName, workOutContentImage, workOutDateTime, workOutRowRelativeLayout,
          workOutTimeLayout);
    }
    // The failing id becomes a package:id/entry name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
