/*
 * Holds typed references to the six named views of the activity_evolt_results layout plus its
 * root. Both inflate overloads build the layout and pass its root to bind. bind looks up each id
 * in order and throws a NullPointerException naming the first one absent. Only when all six are
 * found does it call the private constructor, so every public field is non-null.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class ActivityEvoltResultsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView aboutUs;

  @NonNull
  public final ImageButton filterButton;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView rvEvoltResults;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Called only from bind, after all six lookups have returned non-null views from the same root.
   */
  private ActivityEvoltResultsBinding(@NonNull LinearLayout rootView, @NonNull TextView aboutUs,
      @NonNull ImageButton filterButton, @NonNull RelativeLayout mainLayout,
      @NonNull NestedScrollView nestedScrollView, @NonNull RecyclerView rvEvoltResults,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.aboutUs = aboutUs;
    this.filterButton = filterButton;
    this.mainLayout = mainLayout;
    this.nestedScrollView = nestedScrollView;
    this.rvEvoltResults = rvEvoltResults;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEvoltResultsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEvoltResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here because LayoutInflater would otherwise return the parent instead of
    // this layout's root; when attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_evolt_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEvoltResultsBinding bind(@NonNull View rootView) {
    // Look up each required view; leave the block with the id of the first one missing.
    int id;
    // Example: if filterButton and toolbar are both missing, the break happens at filterButton, so
    // id is R.id.filterButton and the message names that view.
    missingId: {
      id = R.id.aboutUs;
      TextView aboutUs = ViewBindings.findChildViewById(rootView, id);
      if (aboutUs == null) {
        break missingId;
      }

      id = R.id.filterButton;
      ImageButton filterButton = ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      RelativeLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.rvEvoltResults;
      RecyclerView rvEvoltResults = ViewBindings.findChildViewById(rootView, id);
      if (rvEvoltResults == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after every lookup succeeds; the cast requires the layout root to be a
      // LinearLayout.
      return new ActivityEvoltResultsBinding((LinearLayout) rootView, aboutUs, filterButton,
          mainLayout, nestedScrollView, rvEvoltResults, toolbar);
    }
    // id still holds the id from the failed check; getResourceName gives its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
