/*
 * Binds the layout_two_stack_image view tree, with typed fields for two matching sets of
 * container, CircleImageView and short-name TextView, plus an upper LinearLayout. inflate creates
 * the tree and passes its root to bind, which looks up seven ids in order; all of them are
 * required. Each id must resolve inside the root passed in. The first one missing stops the
 * lookups and is reported by resource name in a NullPointerException. Once built, the holder's
 * fields are final and non-null.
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

public final class LayoutTwoStackImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout firstCircleLayout;

  @NonNull
  public final CircleImageView firstImageView;

  @NonNull
  public final TextView instructorShortName;

  @NonNull
  public final LinearLayout secondCircleLayout;

  @NonNull
  public final CircleImageView secondImageView;

  @NonNull
  public final TextView secondInstructorShortName;

  @NonNull
  public final LinearLayout upperLayout;

  private LayoutTwoStackImageBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout firstCircleLayout, @NonNull CircleImageView firstImageView,
      @NonNull TextView instructorShortName, @NonNull LinearLayout secondCircleLayout,
      @NonNull CircleImageView secondImageView, @NonNull TextView secondInstructorShortName,
      @NonNull LinearLayout upperLayout) {
    this.rootView = rootView;
    this.firstCircleLayout = firstCircleLayout;
    this.firstImageView = firstImageView;
    this.instructorShortName = instructorShortName;
    this.secondCircleLayout = secondCircleLayout;
    this.secondImageView = secondImageView;
    this.secondInstructorShortName = secondInstructorShortName;
    this.upperLayout = upperLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTwoStackImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTwoStackImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With parent given but attach false, the root gets LayoutParams for parent and is itself the
    // returned view that bind expects.
    View root = inflater.inflate(R.layout.layout_two_stack_image, parent, false);
    // parent must not be null when attachToParent is true, since addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTwoStackImageBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    // Suppose firstCircleLayout, firstImageView and instructorShortName are found but
    // secondCircleLayout is missing. The break then leaves id at R.id.secondCircleLayout, and
    // secondImageView, secondInstructorShortName and upperLayout are never searched.
    missingId: {
      id = R.id.firstCircleLayout;
      LinearLayout firstCircleLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstCircleLayout == null) {
        break missingId;
      }

      id = R.id.firstImageView;
      // A view with this id that is not a CircleImageView fails with ClassCastException at this
      // assignment instead of reaching the missing-id path.
      CircleImageView firstImageView = ViewBindings.findChildViewById(rootView, id);
      if (firstImageView == null) {
        break missingId;
      }

      id = R.id.instructorShortName;
      TextView instructorShortName = ViewBindings.findChildViewById(rootView, id);
      if (instructorShortName == null) {
        break missingId;
      }

      id = R.id.secondCircleLayout;
      LinearLayout secondCircleLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondCircleLayout == null) {
        break missingId;
      }

      id = R.id.secondImageView;
      CircleImageView secondImageView = ViewBindings.findChildViewById(rootView, id);
      if (secondImageView == null) {
        break missingId;
      }

      id = R.id.secondInstructorShortName;
      TextView secondInstructorShortName = ViewBindings.findChildViewById(rootView, id);
      if (secondInstructorShortName == null) {
        break missingId;
      }

      id = R.id.upperLayout;
      LinearLayout upperLayout = ViewBindings.findChildViewById(rootView, id);
      if (upperLayout == null) {
        break missingId;
      }

      // Only a RelativeLayout root passes this cast, and the cast runs after all seven lookups.
      return new LayoutTwoStackImageBinding((RelativeLayout) rootView, firstCircleLayout,
          firstImageView, instructorShortName, secondCircleLayout, secondImageView,
          secondInstructorShortName, upperLayout);
    }
    // The id of the first failed lookup becomes its resource name in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
