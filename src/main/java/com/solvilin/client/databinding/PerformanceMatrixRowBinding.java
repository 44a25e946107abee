/*
 * Binds the views of the performance_matrix_row layout to typed fields, with one difference from a
 * plain lookup: the root view itself fills buyChallengesMainLayout, so that field and getRoot()
 * refer to the same RelativeLayout. inflate builds the layout and always finishes in bind. bind
 * takes the root first, then finds eight views below it by id and throws at the first absent one.
 * Those eight are two image views, four layouts, a title text view and a plain view named
 * viewLine.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class PerformanceMatrixRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the same object as rootView, not a separate child. Changes made through either
   * reference affect the one root view.
   */
  @NonNull
  public final RelativeLayout buyChallengesMainLayout;

  @NonNull
  public final ImageView editImage;

  @NonNull
  public final RelativeLayout editImageLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout performanceImageLayout;

  @NonNull
  public final RelativeLayout performanceLayout;

  @NonNull
  public final LinearLayout performanceMatrixDynamicView;

  @NonNull
  public final TextView performanceTitle;

  /**
   * Typed as plain View, so any view carrying this id is accepted and no type cast can fail for
   * it.
   */
  @NonNull
  public final View viewLine;

  private PerformanceMatrixRowBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout buyChallengesMainLayout, @NonNull ImageView editImage,
      @NonNull RelativeLayout editImageLayout, @NonNull ImageView imageView,
      @NonNull LinearLayout performanceImageLayout, @NonNull RelativeLayout performanceLayout,
      @NonNull LinearLayout performanceMatrixDynamicView, @NonNull TextView performanceTitle,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.buyChallengesMainLayout = buyChallengesMainLayout;
    this.editImage = editImage;
    this.editImageLayout = editImageLayout;
    this.imageView = imageView;
    this.performanceImageLayout = performanceImageLayout;
    this.performanceLayout = performanceLayout;
    this.performanceMatrixDynamicView = performanceMatrixDynamicView;
    this.performanceTitle = performanceTitle;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PerformanceMatrixRowBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back detached, with no container layout params; the caller must add it to a
    // view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PerformanceMatrixRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so inflate returns the row root that bind casts. parent, if
    // present, supplies only layout params.
    View root = inflater.inflate(R.layout.performance_matrix_row, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; otherwise this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PerformanceMatrixRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a RelativeLayout throws a
      // ClassCastException at once. The root is taken as is instead of being searched for, because
      // it is the view itself.
      RelativeLayout buyChallengesMainLayout = (RelativeLayout) rootView;

      id = R.id.editImage;
      // The generic lookup result is cast to ImageView on assignment. A view of another type under
      // this id throws a ClassCastException instead of reaching the missing-view path.
      ImageView editImage = ViewBindings.findChildViewById(rootView, id);
      if (editImage == null) {
        break missingId;
      }

      id = R.id.editImageLayout;
      RelativeLayout editImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (editImageLayout == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.performanceImageLayout;
      LinearLayout performanceImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (performanceImageLayout == null) {
        break missingId;
      }

      id = R.id.performanceLayout;
      RelativeLayout performanceLayout = ViewBindings.findChildViewById(rootView, id);
      if (performanceLayout == null) {
        break missingId;
      }

      id = R.id.performanceMatrixDynamicView;
      LinearLayout performanceMatrixDynamicView = ViewBindings.findChildViewById(rootView, id);
      if (performanceMatrixDynamicView == null) {
        break missingId;
      }

      id = R.id.performanceTitle;
      TextView performanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (performanceTitle == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // rootView goes to the constructor twice, once as the root and once as
      // buyChallengesMainLayout, both as the same object.
      return new PerformanceMatrixRowBinding((RelativeLayout) rootView, buyChallengesMainLayout,
          editImage, editImageLayout, imageView, performanceImageLayout, performanceLayout,
          performanceMatrixDynamicView, performanceTitle, viewLine);
    }
    // Example: if the two image views and their layouts are found but performanceTitle is absent,
    // id holds R.id.performanceTitle. The message names that resource in full.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
