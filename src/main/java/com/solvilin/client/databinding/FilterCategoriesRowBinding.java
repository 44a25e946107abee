/*
 * Binds one row of the filter_categories_row layout: a category name, a check box, the layout
 * around it, and a round image. inflate builds the row and hands its root to bind. bind checks the
 * four required children in order and returns an object whose final fields point at them. It
 * throws instead if one is missing.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;
import com.solvilin.client.view.widgets.CircleImageView;

public final class FilterCategoriesRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView categoriesName;

  @NonNull
  public final AppCompatCheckBox categoryCheckBox;

  @NonNull
  public final RelativeLayout checkedLayout;

  /**
   * Typed as the app's own CircleImageView, so the view under this ID must be of that class. If it
   * is not, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CircleImageView instructorImageView;

  private FilterCategoriesRowBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView categoriesName, @NonNull AppCompatCheckBox categoryCheckBox,
      @NonNull RelativeLayout checkedLayout, @NonNull CircleImageView instructorImageView) {
    this.rootView = rootView;
    this.categoriesName = categoriesName;
    this.categoryCheckBox = categoryCheckBox;
    this.checkedLayout = checkedLayout;
    this.instructorImageView = instructorImageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterCategoriesRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterCategoriesRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the row root itself. If attachToParent is true,
    // a non-null parent is required for the addView call below.
    View root = inflater.inflate(R.layout.filter_categories_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterCategoriesRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // On a break, id holds the first missing ID. With categoriesName present but categoryCheckBox
    // absent, the block exits at the second step, and checkedLayout and instructorImageView are
    // never searched.
    missingId: {
      id = R.id.categoriesName;
      TextView categoriesName = ViewBindings.findChildViewById(rootView, id);
      if (categoriesName == null) {
        break missingId;
      }

      id = R.id.categoryCheckBox;
      AppCompatCheckBox categoryCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (categoryCheckBox == null) {
        break missingId;
      }

      id = R.id.checkedLayout;
      RelativeLayout checkedLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkedLayout == null) {
        break missingId;
      }

      id = R.id.instructorImageView;
      CircleImageView instructorImageView = ViewBindings.findChildViewById(rootView, id);
      if (instructorImageView == null) {
        break missingId;
      }

      // Reached only when all four children were found; rootView must be a RelativeLayout for this
      // cast to succeed.
      return new FilterCategoriesRowBinding((RelativeLayout) rootView, categoriesName,
          categoryCheckBox, checkedLayout, instructorImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix joined with the full resource name of the missing ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
