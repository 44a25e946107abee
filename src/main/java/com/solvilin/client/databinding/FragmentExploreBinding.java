/*
 * Binds the explore screen layout, which has a RelativeLayout root, to typed fields for its
 * toolbar, location row, tab strip, ViewPager2 pages and empty-state views. Either inflate method
 * builds the view tree and passes it to bind. bind can also be called directly on a view already
 * inflated from the same layout. It finds each of the twelve required children by id in a fixed
 * order and hands them to the private constructor. A failed lookup stops the search and throws
 * with the name of the first absent id.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.solvilin.client.R;

public final class FragmentExploreBinding implements ViewBinding {
  /**
   * Returned by getRoot; unlike the children it is never looked up, being the view passed to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView change;

  @NonNull
  public final TabLayout exploreTabLayout;

  @NonNull
  public final ImageButton filterButton;

  @NonNull
  public final ImageView imageViewNoData;

  @NonNull
  public final ImageButton locationImage;

  @NonNull
  public final RelativeLayout locationLayout;

  @NonNull
  public final TextView noDataTextView;

  @NonNull
  public final LinearLayout recordNotFoundLayout;

  @NonNull
  public final TextView siteName;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Typed as plain View, so the lookup accepts a child of any class carrying this id.
   */
  @NonNull
  public final View view1;

  @NonNull
  public final ViewPager2 viewPager2;

  /**
   * Reached only from bind, once all twelve lookups have succeeded.
   */
  private FragmentExploreBinding(@NonNull RelativeLayout rootView, @NonNull TextView change,
      @NonNull TabLayout exploreTabLayout, @NonNull ImageButton filterButton,
      @NonNull ImageView imageViewNoData, @NonNull ImageButton locationImage,
      @NonNull RelativeLayout locationLayout, @NonNull TextView noDataTextView,
      @NonNull LinearLayout recordNotFoundLayout, @NonNull TextView siteName,
      @NonNull Toolbar toolbar, @NonNull View view1, @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.change = change;
    this.exploreTabLayout = exploreTabLayout;
    this.filterButton = filterButton;
    this.imageViewNoData = imageViewNoData;
    this.locationImage = locationImage;
    this.locationLayout = locationLayout;
    this.noDataTextView = noDataTextView;
    this.recordNotFoundLayout = recordNotFoundLayout;
    this.siteName = siteName;
    this.toolbar = toolbar;
    this.view1 = view1;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExploreBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent, no attachment: the root's layout_ attributes are ignored, and the caller must
    // add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExploreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the parent, when given, only supplies layout params;
    // attaching happens in the addView below.
    View root = inflater.inflate(R.layout.fragment_explore, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true with a null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExploreBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.change;
      TextView change = ViewBindings.findChildViewById(rootView, id);
      if (change == null) {
        break missingId;
      }

      id = R.id.exploreTabLayout;
      TabLayout exploreTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (exploreTabLayout == null) {
        break missingId;
      }

      id = R.id.filterButton;
      ImageButton filterButton = ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.imageViewNoData;
      ImageView imageViewNoData = ViewBindings.findChildViewById(rootView, id);
      if (imageViewNoData == null) {
        break missingId;
      }

      id = R.id.locationImage;
      ImageButton locationImage = ViewBindings.findChildViewById(rootView, id);
      if (locationImage == null) {
        break missingId;
      }

      id = R.id.locationLayout;
      RelativeLayout locationLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationLayout == null) {
        break missingId;
      }

      id = R.id.noDataTextView;
      TextView noDataTextView = ViewBindings.findChildViewById(rootView, id);
      if (noDataTextView == null) {
        break missingId;
      }

      id = R.id.recordNotFoundLayout;
      LinearLayout recordNotFoundLayout = ViewBindings.findChildViewById(rootView, id);
      if (recordNotFoundLayout == null) {
        break missingId;
      }

      id = R.id.siteName;
      TextView siteName = ViewBindings.findChildViewById(rootView, id);
      if (siteName == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The field is the androidx appcompat Toolbar, so a platform android.widget.Toolbar with
      // this id fails the cast at this assignment.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      // The root cast comes after every lookup, so a missing child is reported before a wrong root
      // type is.
      return new FragmentExploreBinding((RelativeLayout) rootView, change, exploreTabLayout,
          filterButton, imageViewNoData, locationImage, locationLayout, noDataTextView,
          recordNotFoundLayout, siteName, toolbar, view1, viewPager2);
    }
    // Example: if change and exploreTabLayout exist but filterButton does not, the break leaves id
    // at R.id.filterButton, and the exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
