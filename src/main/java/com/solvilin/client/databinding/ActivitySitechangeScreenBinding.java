/*
 * Maps the site-change layout's views to typed fields: the toolbar, the sites RecyclerView, two
 * alternate LinearLayouts, a retry button, a bottom bar with a next button, and a ProgressBar.
 * inflate constructs the layout and calls bind. bind checks all eight ids in declaration order and
 * throws at the first missing one, so the instance never holds a null field.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solvilin.client.R;

/** Typed view references for the site picker layout. */
public final class ActivitySitechangeScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RecyclerView recyclerViewSites;

  @NonNull
  public final LinearLayout noDataLayout;

  @NonNull
  public final LinearLayout noInternetLayout;

  /**
   * A Button bound next to noInternetLayout in the lookup order. bind only requires it to exist
   * and sets no listener on it.
   */
  @NonNull
  public final Button btnTryagain;

  /**
   * Bound as RelativeLayout, separate from nextBtn, so the container can be changed without
   * touching the button itself.
   */
  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final Button nextBtn;

  @NonNull
  public final ProgressBar progressBar;

  private ActivitySitechangeScreenBinding(@NonNull RelativeLayout rootView, @NonNull Toolbar toolbar, @NonNull RecyclerView recyclerViewSites, @NonNull LinearLayout noDataLayout, @NonNull LinearLayout noInternetLayout, @NonNull Button btnTryagain, @NonNull RelativeLayout bottomLayout, @NonNull Button nextBtn, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.recyclerViewSites = recyclerViewSites;
    this.noDataLayout = noDataLayout;
    this.noInternetLayout = noInternetLayout;
    this.btnTryagain = btnTryagain;
    this.bottomLayout = bottomLayout;
    this.nextBtn = nextBtn;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySitechangeScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySitechangeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is this layout's root, which bind then
    // casts.
    View root = inflater.inflate(R.layout.activity_sitechange_screen, parent, false);
    // Attaching with a null parent throws at addView, so a caller passing true must also pass a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySitechangeScreenBinding bind(@NonNull View rootView) {
    int id;
    // Exiting this labeled block by break skips construction. The only other way out is the return
    // at its end.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.recyclerViewSites;
      RecyclerView recyclerViewSites = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSites == null) {
        break missingId;
      }

      id = R.id.noDataLayout;
      LinearLayout noDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDataLayout == null) {
        break missingId;
      }

      id = R.id.noInternetLayout;
      LinearLayout noInternetLayout = ViewBindings.findChildViewById(rootView, id);
      if (noInternetLayout == null) {
        break missingId;
      }

      id = R.id.btnTryagain;
      Button btnTryagain = ViewBindings.findChildViewById(rootView, id);
      if (btnTryagain == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.nextBtn;
      Button nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeeded. The cast requires that the view given to
      // bind be a RelativeLayout.
      return new ActivitySitechangeScreenBinding((RelativeLayout) rootView, toolbar, recyclerViewSites, noDataLayout, noInternetLayout, btnTryagain, bottomLayout, nextBtn, progressBar);
    }
    // Example: if toolbar, recyclerViewSites and noDataLayout are found but noInternetLayout is
    // missing, id is R.id.noInternetLayout, and the four lookups after it are never attempted.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
