/*
 * Binds the filter-categories bottom sheet from
 * R.layout.allvideos_filtercategories_bottomsheet_layout to typed fields. inflate inflates without
 * attaching, optionally adds the root to the parent, and hands it to bind. bind finds each child
 * by id in sequence and builds the binding only when all of them are present; otherwise it throws
 * a NullPointerException naming the first missing id. The root LinearLayout is stored twice, as
 * rootView and as bottomSheet.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/**
 * Constructed only inside bind, so every public field is non-null on any instance a caller holds.
 */
public final class AllvideosFiltercategoriesBottomsheetLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout bottomLayout;

  /**
   * Same object as the root: bind fills it by casting rootView, not by an id lookup.
   */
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
  public final ScrollView scrollBar;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final TextView tvTitle;

  /**
   * Plain View fields, so only View methods are available on them unless a caller casts.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View view1;

  private AllvideosFiltercategoriesBottomsheetLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout bottomLayout, @NonNull LinearLayout bottomSheet,
      @NonNull Button btnViewResults, @NonNull FrameLayout flNavigationButtonsBar,
      @NonNull RelativeLayout listParentLayout, @NonNull RecyclerView rcActionRecyclerView,
      @NonNull ScrollView scrollBar, @NonNull TextView tvCancel, @NonNull TextView tvClear,
      @NonNull TextView tvTitle, @NonNull View view, @NonNull View view1) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.bottomSheet = bottomSheet;
    this.btnViewResults = btnViewResults;
    this.flNavigationButtonsBar = flNavigationButtonsBar;
    this.listParentLayout = listParentLayout;
    this.rcActionRecyclerView = rcActionRecyclerView;
    this.scrollBar = scrollBar;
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
  public static AllvideosFiltercategoriesBottomsheetLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AllvideosFiltercategoriesBottomsheetLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the returned view is the sheet root; parent is still
    // passed so the layout params match it.
    View root = inflater.inflate(R.layout.allvideos_filtercategories_bottomsheet_layout, parent, false);
    // Manual attachment; with attachToParent true, a null parent makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts an already inflated sheet root; if bottomLayout is found but the root is not a
   * LinearLayout, the cast throws ClassCastException instead of the missing-view error.
   */
  @NonNull
  public static AllvideosFiltercategoriesBottomsheetLayoutBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set, for the error below.
    int id;
    // Any failed lookup breaks past the return with id holding the id that failed, for example
    // R.id.tvClear when tvCancel was found but tvClear was not.
    missingId: {
      id = R.id.bottomLayout;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      // No lookup for the root: the child searches cannot match it, so it is cast directly, and id
      // keeps bottomLayout's value with no break possible here.
      LinearLayout bottomSheet = (LinearLayout) rootView;

      id = R.id.btnViewResults;
      Button btnViewResults = ViewBindings.findChildViewById(rootView, id);
      if (btnViewResults == null) {
        break missingId;
      }

      // The layout id is fl_navigation_buttons_bar, so an error from this lookup carries that
      // underscored name, not the field name.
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

      id = R.id.scrollBar;
      ScrollView scrollBar = ViewBindings.findChildViewById(rootView, id);
      if (scrollBar == null) {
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

      // Reached only after all eleven id lookups have succeeded.
      return new AllvideosFiltercategoriesBottomsheetLayoutBinding((LinearLayout) rootView,
          bottomLayout, bottomSheet, btnViewResults, flNavigationButtonsBar, listParentLayout,
          rcActionRecyclerView, scrollBar, tvCancel, tvClear, tvTitle, view, view1);
    }
    // Converts the failed id to its resource name for the message; the throw below then ends bind
    // without a binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
