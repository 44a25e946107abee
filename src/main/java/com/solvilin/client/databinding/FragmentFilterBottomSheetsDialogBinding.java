/*
 * Binds the filter bottom sheet layout to typed fields: a title bar with cancel and clear actions,
 * a RecyclerView of entries, and a bottom bar with the results button. inflate creates the tree
 * and passes it to bind. bind checks each required child in order and builds the binding through
 * the private constructor. The LinearLayout root doubles as the public bottomSheet field, so
 * getRoot and bottomSheet return the same view.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class FragmentFilterBottomSheetsDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final Button btnViewResults;

  @NonNull
  public final FrameLayout flNavigationButtonsBar;

  @NonNull
  public final RelativeLayout listParentLayout;

  @NonNull
  public final RecyclerView rcActionRecyclerView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final TextView tvTitle;

  /**
   * view and view1 are plain Views, so a view of any class with those ids satisfies the lookup.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View view1;

  private FragmentFilterBottomSheetsDialogBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout bottomLayout, @NonNull LinearLayout bottomSheet,
      @NonNull Button btnViewResults, @NonNull FrameLayout flNavigationButtonsBar,
      @NonNull RelativeLayout listParentLayout, @NonNull RecyclerView rcActionRecyclerView,
      @NonNull TextView tvCancel, @NonNull TextView tvClear, @NonNull TextView tvTitle,
      @NonNull View view, @NonNull View view1) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.bottomSheet = bottomSheet;
    this.btnViewResults = btnViewResults;
    this.flNavigationButtonsBar = flNavigationButtonsBar;
    this.listParentLayout = listParentLayout;
    this.rcActionRecyclerView = rcActionRecyclerView;
    this.tvCancel = tvCancel;
    this.tvClear = tvClear;
    this.tvTitle = tvTitle;
    this.view = view;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFilterBottomSheetsDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Leaves the root detached, with no layout params taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFilterBottomSheetsDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here; attachment, when asked for, is done
    // by addView.
    View root = inflater.inflate(R.layout.fragment_filter_bottom_sheets_dialog, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFilterBottomSheetsDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bottomLayout;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      // This root cast runs after the bottomLayout lookup, so a tree without bottomLayout reports
      // that id even when the root is not a LinearLayout.
      LinearLayout bottomSheet = (LinearLayout) rootView;

      id = R.id.btnViewResults;
      Button btnViewResults = ViewBindings.findChildViewById(rootView, id);
      if (btnViewResults == null) {
        break missingId;
      }

      // The underscored id R.id.fl_navigation_buttons_bar fills the camel-case field
      // flNavigationButtonsBar.
      id = R.id.fl_navigation_buttons_bar;
      FrameLayout flNavigationButtonsBar = ViewBindings.findChildViewById(rootView, id);
      if (flNavigationButtonsBar == null) {
        break missingId;
      }

      id = R.id.listParentLayout;
      RelativeLayout listParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (listParentLayout == null) {
        break missingId;
      }

      id = R.id.rcActionRecyclerView;
      RecyclerView rcActionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (rcActionRecyclerView == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvClear;
      TextView tvClear = ViewBindings.findChildViewById(rootView, id);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // rootView is passed both as the root and, through bottomSheet, as a field, so both
      // references point to the same object.
      return new FragmentFilterBottomSheetsDialogBinding((LinearLayout) rootView, bottomLayout,
          bottomSheet, btnViewResults, flNavigationButtonsBar, listParentLayout,
          rcActionRecyclerView, tvCancel, tvClear, tvTitle, view, view1);
    }
    // Example: with bottomLayout, btnViewResults and the navigation bar present but
    // listParentLayout absent, id is R.id.listParentLayout when the block is left, and its
    // resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
