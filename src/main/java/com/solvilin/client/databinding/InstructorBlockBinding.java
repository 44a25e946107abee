/*
 * Binds a block layout that holds a header layout and a RecyclerView. inflate defers to bind,
 * which requires both children and throws, naming the first one that is absent.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class InstructorBlockBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout categoriesHeaderLayout;

  @NonNull
  public final RecyclerView rvInstructorList;

  /**
   * Private; reached only from bind, with both views already checked.
   */
  private InstructorBlockBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout categoriesHeaderLayout, @NonNull RecyclerView rvInstructorList) {
    this.rootView = rootView;
    this.categoriesHeaderLayout = categoriesHeaderLayout;
    this.rvInstructorList = rvInstructorList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InstructorBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InstructorBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so bind receives the inflated root and not the parent.
    View root = inflater.inflate(R.layout.instructor_block, parent, false);
    // Requires a non-null parent when the flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InstructorBlockBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      // The header is looked up first, so if both views are missing the exception names
      // categoriesHeaderLayout.
      id = R.id.categoriesHeaderLayout;
      RelativeLayout categoriesHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (categoriesHeaderLayout == null) {
        break missingId;
      }

      id = R.id.rvInstructorList;
      RecyclerView rvInstructorList = ViewBindings.findChildViewById(rootView, id);
      if (rvInstructorList == null) {
        break missingId;
      }

      // No field here reuses the root; the cast only fills rootView and throws ClassCastException
      // if the layout root is not a RelativeLayout.
      return new InstructorBlockBinding((RelativeLayout) rootView, categoriesHeaderLayout,
          rvInstructorList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
