/*
 * Gives typed access to the views of the activity_all_audios layout, a screen with a toolbar,
 * title, two RecyclerViews, a progress bar and an included no-internet/no-data section. Both
 * inflate overloads inflate the layout and delegate to bind. bind looks up ten children by id in
 * name order and throws a NullPointerException naming the first absent one. The included section
 * is not stored as a raw view. Its root is found by id and wrapped in its own
 * NointernetAndNodataLayoutBinding, so callers reach its inner views through that nested binding.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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

public final class ActivityAllAudiosBinding implements ViewBinding {
  /**
   * The layout root, cast to RelativeLayout by bind. It is distinct from mainLayout, which is a
   * separate RelativeLayout found among its children.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout allAudiosLayout;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * A nested binding, not a view. Its root view is whatever NointernetAndNodataLayoutBinding was
   * built from in bind.
   */
  @NonNull
  public final NointernetAndNodataLayoutBinding noInternetNoDataLayout;

  /**
   * This binding only holds the two RecyclerViews. It sets no adapter or layout manager on either.
   */
  @NonNull
  public final RecyclerView periodsRecyclerView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvAllAudiosList;

  @NonNull
  public final LinearLayout tabsLayout;

  @NonNull
  public final TextView toolBarTitle;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances exist only after bind has found every view and built the nested binding.
   */
  private ActivityAllAudiosBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout allAudiosLayout, @NonNull RelativeLayout mainLayout,
      @NonNull NestedScrollView nestedScrollView,
      @NonNull NointernetAndNodataLayoutBinding noInternetNoDataLayout,
      @NonNull RecyclerView periodsRecyclerView, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvAllAudiosList, @NonNull LinearLayout tabsLayout,
      @NonNull TextView toolBarTitle, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.allAudiosLayout = allAudiosLayout;
    this.mainLayout = mainLayout;
    this.nestedScrollView = nestedScrollView;
    this.noInternetNoDataLayout = noInternetNoDataLayout;
    this.periodsRecyclerView = periodsRecyclerView;
    this.progressBar = progressBar;
    this.rvAllAudiosList = rvAllAudiosList;
    this.tabsLayout = tabsLayout;
    this.toolBarTitle = toolBarTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAllAudiosBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach. The caller must place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAllAudiosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the call yields the layout's own root. A given parent
    // only provides layout parameters.
    View root = inflater.inflate(R.layout.activity_all_audios, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true. The root is added before binding.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAllAudiosBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Each failed lookup breaks here to the single throw below, with id naming the view that was
    // not found. A complete run returns from inside the block.
    missingId: {
      id = R.id.allAudiosLayout;
      LinearLayout allAudiosLayout = ViewBindings.findChildViewById(rootView, id);
      if (allAudiosLayout == null) {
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

      id = R.id.noInternet_noData_layout;
      // The included section's root is fetched as a plain View so it can be handed to the nested
      // binding's bind rather than stored directly.
      View noInternetNoDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noInternetNoDataLayout == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so anything this call throws surfaces before
      // periodsRecyclerView and the later ids are checked.
      NointernetAndNodataLayoutBinding binding_noInternetNoDataLayout = NointernetAndNodataLayoutBinding.bind(noInternetNoDataLayout);

      id = R.id.periodsRecyclerView;
      RecyclerView periodsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (periodsRecyclerView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvAllAudiosList;
      RecyclerView rvAllAudiosList = ViewBindings.findChildViewById(rootView, id);
      if (rvAllAudiosList == null) {
        break missingId;
      }

      id = R.id.tabsLayout;
      LinearLayout tabsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabsLayout == null) {
        break missingId;
      }

      id = R.id.toolBarTitle;
      TextView toolBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolBarTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The nested binding, not the raw included view, fills the noInternetNoDataLayout slot. The
      // cast requires the inflated root to be a RelativeLayout.
      return new ActivityAllAudiosBinding((RelativeLayout) rootView, allAudiosLayout, mainLayout,
          nestedScrollView, binding_noInternetNoDataLayout, periodsRecyclerView, progressBar,
          rvAllAudiosList, tabsLayout, toolBarTitle, toolbar);
    }
    // Reached only through a break. For example, if progressBar alone is missing, id holds
    // R.id.progressBar and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
