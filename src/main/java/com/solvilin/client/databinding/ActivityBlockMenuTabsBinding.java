/*
 * Binds the activity_block_menu_tabs layout, a RelativeLayout root holding a BottomNavigationView,
 * a Button, a FrameLayout and a plain View. Both inflate overloads end in bind. bind finds the
 * four children in order and builds the binding only when all of them exist; otherwise it throws
 * and names the first missing ID.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.solvilin.client.R;

public final class ActivityBlockMenuTabsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as a plain View, so any view class with this ID passes the lookup.
   */
  @NonNull
  public final View blockBottomTabView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final Button btnFilter;

  @NonNull
  public final FrameLayout container;

  private ActivityBlockMenuTabsBinding(@NonNull RelativeLayout rootView,
      @NonNull View blockBottomTabView, @NonNull BottomNavigationView bottomNavigation,
      @NonNull Button btnFilter, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.blockBottomTabView = blockBottomTabView;
    this.bottomNavigation = bottomNavigation;
    this.btnFilter = btnFilter;
    this.container = container;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBlockMenuTabsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBlockMenuTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root. Attaching is done below and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_block_menu_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBlockMenuTabsBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.blockBottomTabView;
      View blockBottomTabView = ViewBindings.findChildViewById(rootView, id);
      if (blockBottomTabView == null) {
        break missingId;
      }

      // The resource ID is bottom_navigation while the field is bottomNavigation. The lookup uses
      // the ID form.
      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.btnFilter;
      Button btnFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnFilter == null) {
        break missingId;
      }

      // This is the last lookup. If container alone is missing, the first three lookups succeed,
      // id ends as R.id.container, and the error names it.
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only after all four lookups succeed. It throws
      // ClassCastException for any other root type.
      return new ActivityBlockMenuTabsBinding((RelativeLayout) rootView, blockBottomTabView,
          bottomNavigation, btnFilter, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
