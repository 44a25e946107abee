/*
 * Binds the terms-acceptance screen layout, turning its ten views into non-null final fields of
 * one object. The one-argument inflate delegates to the three-argument form with no parent, which
 * inflates R.layout.activity_termsactivity_screen and hands the root to bind; bind alone performs
 * the lookups and null checks. The object holds only view references, so any change to visibility,
 * text or contents is made by the caller through the fields.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class ActivityTermsactivityScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView blockImageLoader;

  @NonNull
  public final Button btnCreateAccount;

  @NonNull
  public final TextView doYouAgreeText;

  @NonNull
  public final LinearLayout layoutPolicies;

  @NonNull
  public final TextView logOut;

  /**
   * The field is the AndroidX NestedScrollView, so the layout must use that class for this ID.
   * Because findChildViewById casts to the variable's type, a different class would throw
   * ClassCastException in bind.
   */
  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final TextView pendingPoliciesTextView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView termsImage;

  @NonNull
  public final Toolbar toolbar;

  private ActivityTermsactivityScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView blockImageLoader, @NonNull Button btnCreateAccount,
      @NonNull TextView doYouAgreeText, @NonNull LinearLayout layoutPolicies,
      @NonNull TextView logOut, @NonNull NestedScrollView nestedScrollView,
      @NonNull TextView pendingPoliciesTextView, @NonNull ProgressBar progressBar,
      @NonNull ImageView termsImage, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.blockImageLoader = blockImageLoader;
    this.btnCreateAccount = btnCreateAccount;
    this.doYouAgreeText = doYouAgreeText;
    this.layoutPolicies = layoutPolicies;
    this.logOut = logOut;
    this.nestedScrollView = nestedScrollView;
    this.pendingPoliciesTextView = pendingPoliciesTextView;
    this.progressBar = progressBar;
    this.termsImage = termsImage;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTermsactivityScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent until something such
    // as setContentView or addView attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTermsactivityScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent shape the root's layout params while
    // keeping the returned view the layout root; with true, the inflater would return the parent
    // and bind would search the wrong view.
    View root = inflater.inflate(R.layout.activity_termsactivity_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTermsactivityScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is missing.
    int id;
    // The labeled block gives all ten lookups one shared failure path without nesting; breaking
    // out is the only way to reach the code after it, and a full pass always returns.
    missingId: {
      id = R.id.blockImageLoader;
      ImageView blockImageLoader = ViewBindings.findChildViewById(rootView, id);
      if (blockImageLoader == null) {
        break missingId;
      }

      id = R.id.btnCreateAccount;
      Button btnCreateAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateAccount == null) {
        break missingId;
      }

      id = R.id.doYouAgreeText;
      TextView doYouAgreeText = ViewBindings.findChildViewById(rootView, id);
      if (doYouAgreeText == null) {
        break missingId;
      }

      id = R.id.layoutPolicies;
      LinearLayout layoutPolicies = ViewBindings.findChildViewById(rootView, id);
      if (layoutPolicies == null) {
        break missingId;
      }

      id = R.id.logOut;
      TextView logOut = ViewBindings.findChildViewById(rootView, id);
      if (logOut == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.pendingPoliciesTextView;
      TextView pendingPoliciesTextView = ViewBindings.findChildViewById(rootView, id);
      if (pendingPoliciesTextView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.termsImage;
      ImageView termsImage = ViewBindings.findChildViewById(rootView, id);
      if (termsImage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all ten checks pass, so every argument here is non-null, matching the
      // constructor's annotations.
      return new ActivityTermsactivityScreenBinding((RelativeLayout) rootView, blockImageLoader,
          btnCreateAccount, doYouAgreeText, layoutPolicies, logOut, nestedScrollView,
          pendingPoliciesTextView, progressBar, termsImage, toolbar);
    }
    // Missing views surface as NullPointerException, so code that wants to catch a missing-view
    // failure from bind or inflate must catch that type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
