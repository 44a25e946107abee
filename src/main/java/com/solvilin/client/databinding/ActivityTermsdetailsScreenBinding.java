/*
 * Binds the terms-details layout, exposing its seven views, among them a WebView and a nested
 * RelativeLayout, as non-null final fields. Inflation runs through the three-argument inflate,
 * which always ends in bind; bind checks each ID in turn and either constructs the object or
 * throws with the name of the first one it could not find.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class ActivityTermsdetailsScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView blockImageLoader;

  @NonNull
  public final TextView lastUpdateTextView;

  @NonNull
  public final TextView policyNameTextView;

  /**
   * The binding only holds the WebView; loading content and changing its settings are left to the
   * caller.
   */
  @NonNull
  public final WebView policyWebView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  /**
   * findChildViewById searches only below the given view, so webLayout is always a descendant and
   * never the root, even though both are RelativeLayouts.
   */
  @NonNull
  public final RelativeLayout webLayout;

  private ActivityTermsdetailsScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView blockImageLoader, @NonNull TextView lastUpdateTextView,
      @NonNull TextView policyNameTextView, @NonNull WebView policyWebView,
      @NonNull ProgressBar progressBar, @NonNull Toolbar toolbar, @NonNull RelativeLayout webLayout) {
    this.rootView = rootView;
    this.blockImageLoader = blockImageLoader;
    this.lastUpdateTextView = lastUpdateTextView;
    this.policyNameTextView = policyNameTextView;
    this.policyWebView = policyWebView;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.webLayout = webLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTermsdetailsScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the returned root is detached and the caller
    // attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTermsdetailsScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the layout's root rather than the parent;
    // attaching happens afterwards through addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_termsdetails_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTermsdetailsScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is missing.
    int id;
    missingId: {
      // Example: if blockImageLoader is absent, the block exits at once with id equal to
      // R.id.blockImageLoader, and none of the other six IDs is looked up.
      id = R.id.blockImageLoader;
      ImageView blockImageLoader = ViewBindings.findChildViewById(rootView, id);
      if (blockImageLoader == null) {
        break missingId;
      }

      id = R.id.lastUpdateTextView;
      TextView lastUpdateTextView = ViewBindings.findChildViewById(rootView, id);
      if (lastUpdateTextView == null) {
        break missingId;
      }

      id = R.id.policyNameTextView;
      TextView policyNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (policyNameTextView == null) {
        break missingId;
      }

      id = R.id.policyWebView;
      WebView policyWebView = ViewBindings.findChildViewById(rootView, id);
      if (policyWebView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.webLayout;
      RelativeLayout webLayout = ViewBindings.findChildViewById(rootView, id);
      if (webLayout == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout for this cast to succeed.
      return new ActivityTermsdetailsScreenBinding((RelativeLayout) rootView, blockImageLoader,
          lastUpdateTextView, policyNameTextView, policyWebView, progressBar, toolbar, webLayout);
    }
    // getResourceName turns the numeric ID back into its full resource name, so the message names
    // the view rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
