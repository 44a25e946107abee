/*
 * Binds the instructors list layout to typed fields: inflate builds the tree from
 * R.layout.activity_instructors_screen and passes the root to bind. bind requires five child views
 * and throws on the first one that is absent.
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
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class ActivityInstructorsScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView instructorCount;

  @NonNull
  public final LinearLayout instructorsLayout;

  @NonNull
  public final RecyclerView recyclerViewInstructors;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  private ActivityInstructorsScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView instructorCount, @NonNull LinearLayout instructorsLayout,
      @NonNull RecyclerView recyclerViewInstructors, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.instructorCount = instructorCount;
    this.instructorsLayout = instructorsLayout;
    this.recyclerViewInstructors = recyclerViewInstructors;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInstructorsScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInstructorsScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching so the returned view is the layout root; attaching is done
    // by hand below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_instructors_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInstructorsScreenBinding bind(@NonNull View rootView) {
    int id;
    // Each check records its id before the lookup, so a break leaves id pointing at the missing
    // view.
    missingId: {
      id = R.id.instructorCount;
      TextView instructorCount = ViewBindings.findChildViewById(rootView, id);
      if (instructorCount == null) {
        break missingId;
      }

      id = R.id.instructorsLayout;
      LinearLayout instructorsLayout = ViewBindings.findChildViewById(rootView, id);
      if (instructorsLayout == null) {
        break missingId;
      }

      id = R.id.recyclerViewInstructors;
      RecyclerView recyclerViewInstructors = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewInstructors == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The root cast assumes the layout's top-level view is a RelativeLayout.
      return new ActivityInstructorsScreenBinding((RelativeLayout) rootView, instructorCount,
          instructorsLayout, recyclerViewInstructors, toolbar, toolbarTitle);
    }
    // Reports the absent view by its full resource name, not by its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
