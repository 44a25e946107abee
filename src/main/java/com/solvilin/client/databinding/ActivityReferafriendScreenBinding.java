/*
 * Binds the activity_referafriend_screen layout to typed fields: credit texts, the
 * copyReferralLink text, the moreOptions and shareViaSms buttons, a no-data panel, a no-internet
 * panel with btnTryagain, a progress container and the toolbar. Either inflate overload builds the
 * tree and passes the RelativeLayout root to bind. bind looks up each id in a fixed order, throws
 * on the first that is absent, and otherwise passes the views to the private constructor, so every
 * field of a finished binding is set. The fields point straight into the view tree, so showing or
 * hiding these panels is done by changing these views.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class ActivityReferafriendScreenBinding implements ViewBinding {
  /**
   * Private and reached through getRoot. bind casts it to RelativeLayout, so the layout's top
   * element must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView available;

  @NonNull
  public final Button btnTryagain;

  /**
   * A TextView rather than a Button, so any click handling must be attached through
   * setOnClickListener by the caller.
   */
  @NonNull
  public final TextView copyReferralLink;

  @NonNull
  public final TextView creditDesc;

  @NonNull
  public final TextView creditLabel;

  @NonNull
  public final LinearLayout giveGetLayout;

  @NonNull
  public final ImageView imageViewNoData;

  @NonNull
  public final Button moreOptions;

  /**
   * Required like every field here. Even a panel that is normally hidden must exist in the layout,
   * or bind throws.
   */
  @NonNull
  public final LinearLayout noDataLayout;

  @NonNull
  public final TextView noDataTextView;

  @NonNull
  public final TextView noInternetDescription;

  @NonNull
  public final LinearLayout noInternetLayout;

  @NonNull
  public final ImageView noInternetLogo;

  @NonNull
  public final TextView noInternetTitle;

  /**
   * Typed as LinearLayout, not ProgressBar, so ProgressBar methods are unavailable through this
   * field. The view carrying R.id.progressBar in this layout must be a LinearLayout or a subclass.
   */
  @NonNull
  public final LinearLayout progressBar;

  @NonNull
  public final Button shareViaSms;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so only bind creates instances. Arguments are positional, and swapping two of the
   * same type still compiles. For example, swapping creditDesc and creditLabel would bind each
   * field to the other's view.
   */
  private ActivityReferafriendScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView available, @NonNull Button btnTryagain,
      @NonNull TextView copyReferralLink, @NonNull TextView creditDesc,
      @NonNull TextView creditLabel, @NonNull LinearLayout giveGetLayout,
      @NonNull ImageView imageViewNoData, @NonNull Button moreOptions,
      @NonNull LinearLayout noDataLayout, @NonNull TextView noDataTextView,
      @NonNull TextView noInternetDescription, @NonNull LinearLayout noInternetLayout,
      @NonNull ImageView noInternetLogo, @NonNull TextView noInternetTitle,
      @NonNull LinearLayout progressBar, @NonNull Button shareViaSms, @NonNull Toolbar toolbar) {
    // Plain stores with no checks; the non-null promise depends on bind having tested each view.
    this.rootView = rootView;
    this.available = available;
    this.btnTryagain = btnTryagain;
    this.copyReferralLink = copyReferralLink;
    this.creditDesc = creditDesc;
    this.creditLabel = creditLabel;
    this.giveGetLayout = giveGetLayout;
    this.imageViewNoData = imageViewNoData;
    this.moreOptions = moreOptions;
    this.noDataLayout = noDataLayout;
    this.noDataTextView = noDataTextView;
    this.noInternetDescription = noInternetDescription;
    this.noInternetLayout = noInternetLayout;
    this.noInternetLogo = noInternetLogo;
    this.noInternetTitle = noInternetTitle;
    this.progressBar = progressBar;
    this.shareViaSms = shareViaSms;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReferafriendScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root element's layout_* attributes are dropped, because there is
    // no parent to build LayoutParams from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReferafriendScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams. Attaching is done below so that the layout's root,
    // not the parent, is returned and bound. A null parent with attachToParent true throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_referafriend_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReferafriendScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // id is set before every lookup, so after a break it identifies the first absent view in this
    // order.
    missingId: {
      id = R.id.available;
      // findChildViewById searches below the root, not the root itself, and casts unchecked to the
      // local's type, so a view of the wrong class throws ClassCastException here.
      TextView available = ViewBindings.findChildViewById(rootView, id);
      if (available == null) {
        break missingId;
      }

      id = R.id.btnTryagain;
      Button btnTryagain = ViewBindings.findChildViewById(rootView, id);
      if (btnTryagain == null) {
        break missingId;
      }

      id = R.id.copyReferralLink;
      TextView copyReferralLink = ViewBindings.findChildViewById(rootView, id);
      if (copyReferralLink == null) {
        break missingId;
      }

      id = R.id.creditDesc;
      TextView creditDesc = ViewBindings.findChildViewById(rootView, id);
      if (creditDesc == null) {
        break missingId;
      }

      id = R.id.creditLabel;
      TextView creditLabel = ViewBindings.findChildViewById(rootView, id);
      if (creditLabel == null) {
        break missingId;
      }

      id = R.id.giveGetLayout;
      LinearLayout giveGetLayout = ViewBindings.findChildViewById(rootView, id);
      if (giveGetLayout == null) {
        break missingId;
      }

      id = R.id.imageViewNoData;
      ImageView imageViewNoData = ViewBindings.findChildViewById(rootView, id);
      if (imageViewNoData == null) {
        break missingId;
      }

      id = R.id.moreOptions;
      Button moreOptions = ViewBindings.findChildViewById(rootView, id);
      if (moreOptions == null) {
        break missingId;
      }

      id = R.id.noDataLayout;
      LinearLayout noDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDataLayout == null) {
        break missingId;
      }

      id = R.id.noDataTextView;
      TextView noDataTextView = ViewBindings.findChildViewById(rootView, id);
      if (noDataTextView == null) {
        break missingId;
      }

      id = R.id.noInternetDescription;
      TextView noInternetDescription = ViewBindings.findChildViewById(rootView, id);
      if (noInternetDescription == null) {
        break missingId;
      }

      id = R.id.noInternetLayout;
      LinearLayout noInternetLayout = ViewBindings.findChildViewById(rootView, id);
      if (noInternetLayout == null) {
        break missingId;
      }

      id = R.id.noInternetLogo;
      ImageView noInternetLogo = ViewBindings.findChildViewById(rootView, id);
      if (noInternetLogo == null) {
        break missingId;
      }

      id = R.id.noInternetTitle;
      TextView noInternetTitle = ViewBindings.findChildViewById(rootView, id);
      if (noInternetTitle == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // The declared type matches the LinearLayout field. A ProgressBar under this id would throw
      // ClassCastException at this assignment.
      LinearLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.shareViaSms;
      Button shareViaSms = ViewBindings.findChildViewById(rootView, id);
      if (shareViaSms == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast fails if the root is not a
      // RelativeLayout.
      return new ActivityReferafriendScreenBinding((RelativeLayout) rootView, available, btnTryagain,
          copyReferralLink, creditDesc, creditLabel, giveGetLayout, imageViewNoData, moreOptions,
          noDataLayout, noDataTextView, noInternetDescription, noInternetLayout, noInternetLogo,
          noInternetTitle, progressBar, shareViaSms, toolbar);
    }
    // For example, with every view present except toolbar, the block is left at its final step, id
    // is R.id.toolbar, and getResourceName yields a name ending in :id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so no caller is forced to catch it. A layout that lacks any of these ids fails on
    // its first bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
