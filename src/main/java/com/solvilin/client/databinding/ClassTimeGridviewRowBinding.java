/*
 * Binds one cell of the class time grid: a LinearLayout holding two TextViews, one for the class
 * time label and one for its value. inflate creates the cell's view tree and passes the root to
 * bind, which resolves the three children by id in a fixed order. bind builds the binding only
 * when all three exist, so a grid adapter can set both texts directly.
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

/** Holds the views of the class_time_gridview_row layout; every field is non-null once bind returns. */
public final class ClassTimeGridviewRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * classTimeLayout is looked up as a child of the root and is a separate view from the
   * RelativeLayout that getRoot returns.
   */
  @NonNull
  public final LinearLayout classTimeLayout;

  @NonNull
  public final TextView classTimeTextView;

  @NonNull
  public final TextView classTimeValTextView;

  private ClassTimeGridviewRowBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout classTimeLayout, @NonNull TextView classTimeTextView, @NonNull TextView classTimeValTextView) {
    this.rootView = rootView;
    this.classTimeLayout = classTimeLayout;
    this.classTimeTextView = classTimeTextView;
    this.classTimeValTextView = classTimeValTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassTimeGridviewRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the cell is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassTimeGridviewRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done by addView below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.class_time_gridview_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassTimeGridviewRowBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks to the error path with id naming that view. For example, if only
    // classTimeValTextView is absent, the two earlier lookups pass and the message names
    // classTimeValTextView.
    missingId: {
      id = R.id.classTimeLayout;
      LinearLayout classTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (classTimeLayout == null) {
        break missingId;
      }

      id = R.id.classTimeTextView;
      TextView classTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (classTimeTextView == null) {
        break missingId;
      }

      id = R.id.classTimeValTextView;
      TextView classTimeValTextView = ViewBindings.findChildViewById(rootView, id);
      if (classTimeValTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the cell is not a RelativeLayout.
      return new ClassTimeGridviewRowBinding((RelativeLayout) rootView, classTimeLayout, classTimeTextView, classTimeValTextView);
    }
    // The resource name lets the error show which id the layout lacks, rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
