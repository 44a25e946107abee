/*
 * Turns the fragment_session_filter_bottom_sheet layout into one object with typed references to
 * its views, so callers look each view up once instead of calling findViewById repeatedly. Either
 * inflate overload ends in bind, and bind can also be called directly on a view inflated
 * elsewhere. bind checks nineteen child ids in a fixed order and passes every result to the
 * private constructor. The root must be a LinearLayout, and it is reachable both through getRoot
 * and through bottomSheet. Any absent child stops binding with a NullPointerException naming the
 * first missing id, so no partly filled instance is ever built.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class FragmentSessionFilterBottomSheetBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind stores this same object in bottomSheet, so getRoot and
   * bottomSheet always return one view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout bottomLayout;

  /**
   * Unlike the other public fields, this is not a looked-up child but the root view cast to
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final Button btnViewResults;

  @NonNull
  public final ImageButton crossButton;

  @NonNull
  public final TextView favoriteInstTitleTv;

  @NonNull
  public final RecyclerView favoriteInstructorRecyclerView;

  @NonNull
  public final RelativeLayout favouriteInsLayout;

  @NonNull
  public final FrameLayout flNavigationButtonsBar;

  @NonNull
  public final RelativeLayout listParentLayout;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final TextView noResultsTextView;

  @NonNull
  public final RecyclerView rcActionRecyclerView;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final RelativeLayout searchViewLayout;

  @NonNull
  public final TextView titleListTextView;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View view;

  @NonNull
  public final View view1;

  /**
   * Private, so the only way to build an instance is through bind, which has already checked that
   * every argument is non-null; the parameter order must match the single call in bind.
   */
  private FragmentSessionFilterBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout bottomLayout, @NonNull LinearLayout bottomSheet,
      @NonNull Button btnViewResults, @NonNull ImageButton crossButton,
      @NonNull TextView favoriteInstTitleTv, @NonNull RecyclerView favoriteInstructorRecyclerView,
      @NonNull RelativeLayout favouriteInsLayout, @NonNull FrameLayout flNavigationButtonsBar,
      @NonNull RelativeLayout listParentLayout, @NonNull LinearLayout mainLayout,
      @NonNull NestedScrollView nestedScrollView, @NonNull TextView noResultsTextView,
      @NonNull RecyclerView rcActionRecyclerView, @NonNull SearchView searchView,
      @NonNull RelativeLayout searchViewLayout, @NonNull TextView titleListTextView,
      @NonNull TextView tvClear, @NonNull TextView tvTitle, @NonNull View view,
      @NonNull View view1) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.bottomSheet = bottomSheet;
    this.btnViewResults = btnViewResults;
    this.crossButton = crossButton;
    this.favoriteInstTitleTv = favoriteInstTitleTv;
    this.favoriteInstructorRecyclerView = favoriteInstructorRecyclerView;
    this.favouriteInsLayout = favouriteInsLayout;
    this.flNavigationButtonsBar = flNavigationButtonsBar;
    this.listParentLayout = listParentLayout;
    this.mainLayout = mainLayout;
    this.nestedScrollView = nestedScrollView;
    this.noResultsTextView = noResultsTextView;
    this.rcActionRecyclerView = rcActionRecyclerView;
    this.searchView = searchView;
    this.searchViewLayout = searchViewLayout;
    this.titleListTextView = titleListTextView;
    this.tvClear = tvClear;
    this.tvTitle = tvTitle;
    this.view = view;
    this.view1 = view1;
  }

  /**
   * Returns the narrower LinearLayout type, so callers can use layout-specific methods on the root
   * without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no parent-derived layout parameters and is
   * returned detached.
   */
  @NonNull
  public static FragmentSessionFilterBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced to add the
   * root.
   */
  @NonNull
  public static FragmentSessionFilterBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view by hand below still lets LayoutInflater use parent to
    // build the root's layout parameters, and it keeps the return value the inflated root rather
    // than the parent.
    View root = inflater.inflate(R.layout.fragment_session_filter_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSessionFilterBottomSheetBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it still names the view that was not found.
    int id;
    // A failed lookup breaks out of this labeled block to the error path, and the return inside
    // the block is the only success path. The order decides the message: if btnViewResults and
    // tvClear were both missing, the message would name btnViewResults because it is checked
    // first.
    missingId: {
      id = R.id.bottomLayout;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      // Taken from the root itself rather than searched for, since findChildViewById only searches
      // the root's descendants. This cast runs after the bottomLayout check, so a missing
      // bottomLayout is reported before a wrong root type.
      LinearLayout bottomSheet = (LinearLayout) rootView;

      id = R.id.btnViewResults;
      Button btnViewResults = ViewBindings.findChildViewById(rootView, id);
      if (btnViewResults == null) {
        break missingId;
      }

      id = R.id.crossButton;
      ImageButton crossButton = ViewBindings.findChildViewById(rootView, id);
      if (crossButton == null) {
        break missingId;
      }

      id = R.id.favoriteInstTitleTv;
      TextView favoriteInstTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (favoriteInstTitleTv == null) {
        break missingId;
      }

      id = R.id.favoriteInstructorRecyclerView;
      RecyclerView favoriteInstructorRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (favoriteInstructorRecyclerView == null) {
        break missingId;
      }

      id = R.id.favouriteInsLayout;
      RelativeLayout favouriteInsLayout = ViewBindings.findChildViewById(rootView, id);
      if (favouriteInsLayout == null) {
        break missingId;
      }

      // The resource id uses underscores while the field is camel case, so a failure here reports
      // fl_navigation_buttons_bar, not the field name.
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

      id = R.id.mainLayout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.noResultsTextView;
      TextView noResultsTextView = ViewBindings.findChildViewById(rootView, id);
      if (noResultsTextView == null) {
        break missingId;
      }

      id = R.id.rcActionRecyclerView;
      RecyclerView rcActionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (rcActionRecyclerView == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.searchViewLayout;
      RelativeLayout searchViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchViewLayout == null) {
        break missingId;
      }

      id = R.id.titleListTextView;
      TextView titleListTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleListTextView == null) {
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

      return new FragmentSessionFilterBottomSheetBinding((LinearLayout) rootView, bottomLayout,
          bottomSheet, btnViewResults, crossButton, favoriteInstTitleTv,
          favoriteInstructorRecyclerView, favouriteInsLayout, flNavigationButtonsBar,
          listParentLayout, mainLayout, nestedScrollView, noResultsTextView, rcActionRecyclerView,
          searchView, searchViewLayout, titleListTextView, tvClear, tvTitle, view, view1);
    }
    // Reached only through a break; getResourceName expands the numeric id into its
    // package:id/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
