/*
 * Binds the daily_progress_row tree, whose root is a RelativeLayout, to six final child-view
 * fields: an image, a date title, two nested layouts, a container named progressGoalsDynamicView,
 * and a line view. inflate builds the tree and delegates to bind, which resolves every id among
 * the root's descendants and returns an instance only when all six are found. When one is missing,
 * bind throws a NullPointerException instead of returning a partial binding. An instance holds its
 * views for its whole life, since every field is final and set once in the private constructor.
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

public final class DailyProgressRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView performanceDateTitle;

  @NonNull
  public final LinearLayout performanceImageLayout;

  @NonNull
  public final RelativeLayout performanceLayout;

  @NonNull
  public final LinearLayout progressGoalsDynamicView;

  @NonNull
  public final View viewLine;

  private DailyProgressRowBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageView,
      @NonNull TextView performanceDateTitle, @NonNull LinearLayout performanceImageLayout,
      @NonNull RelativeLayout performanceLayout, @NonNull LinearLayout progressGoalsDynamicView,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.performanceDateTitle = performanceDateTitle;
    this.performanceImageLayout = performanceImageLayout;
    this.performanceLayout = performanceLayout;
    this.progressGoalsDynamicView = progressGoalsDynamicView;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DailyProgressRowBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is detached and has no parent layout params, so the caller must add the root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DailyProgressRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that this method can return it directly. It is added to
    // the parent manually afterwards only when attachToParent is true, and that case needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.daily_progress_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DailyProgressRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups run in this fixed order, and the first null exits the labeled block. If both
      // imageView and viewLine are absent, only imageView is reported.
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.performanceDateTitle;
      TextView performanceDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (performanceDateTitle == null) {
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

      id = R.id.progressGoalsDynamicView;
      LinearLayout progressGoalsDynamicView = ViewBindings.findChildViewById(rootView, id);
      if (progressGoalsDynamicView == null) {
        break missingId;
      }

      id = R.id.viewLine;
      // Fetched as a plain View, so any view type carrying this id satisfies the check.
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The cast happens only after all six lookups succeed, so a root of the wrong type surfaces
      // as ClassCastException, but only when no id is missing.
      return new DailyProgressRowBinding((RelativeLayout) rootView, imageView, performanceDateTitle,
          performanceImageLayout, performanceLayout, progressGoalsDynamicView, viewLine);
    }
    // getResourceName turns the numeric id into its full resource name for the message. It throws
    // its own exception if the id does not belong to the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
