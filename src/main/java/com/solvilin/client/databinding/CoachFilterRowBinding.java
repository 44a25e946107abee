/*
 * Binds a small row layout, an image, a text view and a container layout under a RelativeLayout
 * root, to typed fields. inflate creates the row, optionally attaches it to a parent, then calls
 * bind, which resolves the three children by id before building the instance.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;
import com.solvilin.client.view.widgets.CircleImageView;

public final class CoachFilterRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleImageView blockInstructorImage;

  @NonNull
  public final TextView blockInstructorName;

  @NonNull
  public final RelativeLayout coachLayout;

  private CoachFilterRowBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleImageView blockInstructorImage, @NonNull TextView blockInstructorName,
      @NonNull RelativeLayout coachLayout) {
    this.rootView = rootView;
    this.blockInstructorImage = blockInstructorImage;
    this.blockInstructorName = blockInstructorName;
    this.coachLayout = coachLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoachFilterRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoachFilterRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and attaches by hand, so attachToParent true with a null
    // parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.coach_filter_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoachFilterRowBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported after the block.
    int id;
    // The first child that is not found stops the lookups, and its id is reported; children after
    // it are not checked.
    missingId: {
      id = R.id.blockInstructorImage;
      CircleImageView blockInstructorImage = ViewBindings.findChildViewById(rootView, id);
      if (blockInstructorImage == null) {
        break missingId;
      }

      id = R.id.blockInstructorName;
      TextView blockInstructorName = ViewBindings.findChildViewById(rootView, id);
      if (blockInstructorName == null) {
        break missingId;
      }

      id = R.id.coachLayout;
      RelativeLayout coachLayout = ViewBindings.findChildViewById(rootView, id);
      if (coachLayout == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout; any other root type throws ClassCastException even
      // when all three children were found.
      return new CoachFilterRowBinding((RelativeLayout) rootView, blockInstructorImage,
          blockInstructorName, coachLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
