/*
 * Binds the video_clickstatus_row layout to typed fields for its six child views. The inflate
 * overloads build the tree and hand its root to bind, which finds each child by id in a fixed
 * order and then builds the instance. A lookup that returns null stops the sequence, and bind
 * throws NullPointerException naming that id. The root must be a RelativeLayout, since bind casts
 * it.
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

import cn.refactor.library.SmoothCheckBox;

import com.solvilin.client.R;
import com.solvilin.client.view.widgets.CircleImageView;

public final class VideoClickstatusRowBinding implements ViewBinding {
  /**
   * Root of the inflated row, returned by getRoot. Unlike the six child fields, it is not found by
   * id.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout checkedLayout;

  @NonNull
  public final LinearLayout circleLayout;

  @NonNull
  public final SmoothCheckBox instructorCheckBox;

  @NonNull
  public final TextView instructorName;

  @NonNull
  public final CircleImageView profileImageView;

  @NonNull
  public final TextView shortName;

  /**
   * Called only from bind, once all six lookups have succeeded.
   */
  private VideoClickstatusRowBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout checkedLayout, @NonNull LinearLayout circleLayout,
      @NonNull SmoothCheckBox instructorCheckBox, @NonNull TextView instructorName,
      @NonNull CircleImageView profileImageView, @NonNull TextView shortName) {
    this.rootView = rootView;
    this.checkedLayout = checkedLayout;
    this.circleLayout = circleLayout;
    this.instructorCheckBox = instructorCheckBox;
    this.instructorName = instructorName;
    this.profileImageView = profileImageView;
    this.shortName = shortName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoClickstatusRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to a null parent and false, so the row is neither attached nor given layout
    // params built for a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoClickstatusRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout params from it. Attaching
    // happens separately below, so root is always the row itself.
    View root = inflater.inflate(R.layout.video_clickstatus_row, parent, false);
    // A true flag needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoClickstatusRowBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      // If a row lacks both instructorName and shortName, the message names instructorName,
      // because it is looked up first.
      id = R.id.checkedLayout;
      RelativeLayout checkedLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkedLayout == null) {
        break missingId;
      }

      id = R.id.circleLayout;
      LinearLayout circleLayout = ViewBindings.findChildViewById(rootView, id);
      if (circleLayout == null) {
        break missingId;
      }

      id = R.id.instructorCheckBox;
      SmoothCheckBox instructorCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (instructorCheckBox == null) {
        break missingId;
      }

      id = R.id.instructorName;
      TextView instructorName = ViewBindings.findChildViewById(rootView, id);
      if (instructorName == null) {
        break missingId;
      }

      id = R.id.profileImageView;
      // The lookup result is assigned as CircleImageView, so a view of another class under this id
      // fails with ClassCastException rather than returning null.
      CircleImageView profileImageView = ViewBindings.findChildViewById(rootView, id);
      if (profileImageView == null) {
        break missingId;
      }

      id = R.id.shortName;
      TextView shortName = ViewBindings.findChildViewById(rootView, id);
      if (shortName == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the row's top view is not a RelativeLayout.
      return new VideoClickstatusRowBinding((RelativeLayout) rootView, checkedLayout, circleLayout,
          instructorCheckBox, instructorName, profileImageView, shortName);
    }
    // Reached only by a break, and id still holds the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
