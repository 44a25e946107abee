/*
 * Holds typed references to the nine child views of the activity_etf_buy_membership layout, whose
 * root is a RelativeLayout. Inflation goes through bind, which looks each view up by id in field
 * order and constructs the object only when all nine are present; otherwise it reports the first
 * missing id through an exception. The fields are final, so an instance always points at the views
 * it was built with.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class ActivityEtfBuyMembershipBinding implements ViewBinding {
  /**
   * Private root, handed out by getRoot as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Public so callers reach the button directly; like every field here it is final and never null
   * once built.
   */
  @NonNull
  public final Button btnTryagain;

  @NonNull
  public final LinearLayout createAccountImageLayout;

  @NonNull
  public final ImageView createAccountImageView;

  @NonNull
  public final TextView createPodExperienceText;

  @NonNull
  public final TextView etfBuyMemberShip;

  @NonNull
  public final LinearLayout etfMainLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView toMaximizeTextView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only stores the views bind found and does no checking of its own, which is why it is private.
   */
  private ActivityEtfBuyMembershipBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnTryagain, @NonNull LinearLayout createAccountImageLayout,
      @NonNull ImageView createAccountImageView, @NonNull TextView createPodExperienceText,
      @NonNull TextView etfBuyMemberShip, @NonNull LinearLayout etfMainLayout,
      @NonNull ProgressBar progressBar, @NonNull TextView toMaximizeTextView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnTryagain = btnTryagain;
    this.createAccountImageLayout = createAccountImageLayout;
    this.createAccountImageView = createAccountImageView;
    this.createPodExperienceText = createPodExperienceText;
    this.etfBuyMemberShip = etfBuyMemberShip;
    this.etfMainLayout = etfMainLayout;
    this.progressBar = progressBar;
    this.toMaximizeTextView = toMaximizeTextView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEtfBuyMembershipBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEtfBuyMembershipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout params; attach is kept false here so inflate returns this
    // layout's root, and attaching is done below.
    View root = inflater.inflate(R.layout.activity_etf_buy_membership, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root inflated by any means, as long as its subtree holds all nine ids and the root
   * itself is a RelativeLayout.
   */
  @NonNull
  public static ActivityEtfBuyMembershipBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btnTryagain;
      // findChildViewById is generic, so the result is cast to Button on assignment; a view with
      // this id but another class throws ClassCastException here rather than breaking out.
      Button btnTryagain = ViewBindings.findChildViewById(rootView, id);
      if (btnTryagain == null) {
        break missingId;
      }

      id = R.id.createAccountImageLayout;
      LinearLayout createAccountImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (createAccountImageLayout == null) {
        break missingId;
      }

      id = R.id.createAccountImageView;
      ImageView createAccountImageView = ViewBindings.findChildViewById(rootView, id);
      if (createAccountImageView == null) {
        break missingId;
      }

      id = R.id.createPodExperienceText;
      TextView createPodExperienceText = ViewBindings.findChildViewById(rootView, id);
      if (createPodExperienceText == null) {
        break missingId;
      }

      id = R.id.etfBuyMemberShip;
      TextView etfBuyMemberShip = ViewBindings.findChildViewById(rootView, id);
      if (etfBuyMemberShip == null) {
        break missingId;
      }

      id = R.id.etfMainLayout;
      LinearLayout etfMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (etfMainLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toMaximizeTextView;
      TextView toMaximizeTextView = ViewBindings.findChildViewById(rootView, id);
      if (toMaximizeTextView == null) {
        break missingId;
      }

      // Toolbar is the last check; if it alone is missing, id holds R.id.toolbar and the message
      // names that id.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityEtfBuyMembershipBinding((RelativeLayout) rootView, btnTryagain,
          createAccountImageLayout, createAccountImageView, createPodExperienceText,
          etfBuyMemberShip, etfMainLayout, progressBar, toMaximizeTextView, toolbar);
    }
    // Reached only by a break, with id set to the first view in lookup order that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
