/*
 * Holds typed references into the layout_one_stack_image view tree: a short-name TextView, a
 * LinearLayout container and a CircleImageView from the app's widgets package. inflate creates the
 * tree, bind looks up the three children by id in declaration order, and the private constructor
 * only stores them. A missing child leads to a NullPointerException carrying the resource name of
 * the first id that was not found.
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

public final class LayoutOneStackImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView instructorShortName;

  @NonNull
  public final LinearLayout oneInstCircleLayout;

  @NonNull
  public final CircleImageView oneInstImageView;

  private LayoutOneStackImageBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView instructorShortName, @NonNull LinearLayout oneInstCircleLayout,
      @NonNull CircleImageView oneInstImageView) {
    this.rootView = rootView;
    this.instructorShortName = instructorShortName;
    this.oneInstCircleLayout = oneInstCircleLayout;
    this.oneInstImageView = oneInstImageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOneStackImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOneStackImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams for the root's layout_ attributes, and false makes inflate
    // return this layout's root rather than parent.
    View root = inflater.inflate(R.layout.layout_one_stack_image, parent, false);
    // A null parent combined with attachToParent true would fail at addView, so callers pass both
    // or neither.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOneStackImageBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    // If instructorShortName and oneInstCircleLayout are found but oneInstImageView is not, the
    // break leaves id at R.id.oneInstImageView for the message below.
    missingId: {
      id = R.id.instructorShortName;
      TextView instructorShortName = ViewBindings.findChildViewById(rootView, id);
      if (instructorShortName == null) {
        break missingId;
      }

      id = R.id.oneInstCircleLayout;
      LinearLayout oneInstCircleLayout = ViewBindings.findChildViewById(rootView, id);
      if (oneInstCircleLayout == null) {
        break missingId;
      }

      id = R.id.oneInstImageView;
      // The result is typed by the assignment target, so a view with this id that is not a
      // CircleImageView throws ClassCastException rather than breaking out.
      CircleImageView oneInstImageView = ViewBindings.findChildViewById(rootView, id);
      if (oneInstImageView == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout for this cast to succeed.
      return new LayoutOneStackImageBinding((RelativeLayout) rootView, instructorShortName,
          oneInstCircleLayout, oneInstImageView);
    }
    // The stored id is mapped back to its resource name so the exception says which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
