/*
 * Binds the views of the buy-package screen layout, whose root is a RelativeLayout, to typed final
 * fields. Both inflate overloads end in bind. bind finds each required child by ID in a fixed
 * order and builds the binding through the private constructor only when every lookup succeeds;
 * otherwise it throws, naming the first missing ID. The included no-internet/no-data block is not
 * stored as a raw view. It is wrapped in a NointernetAndNodataLayoutBinding, so callers get that
 * nested binding object instead of a View.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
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

public final class FragmentBuyPackageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final TextView buyPackageTitle;

  @NonNull
  public final TextView change;

  @NonNull
  public final LinearLayout introOfferCountDots;

  @NonNull
  public final ImageButton locationImage;

  @NonNull
  public final RelativeLayout locationLayout;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * Built by NointernetAndNodataLayoutBinding.bind from the view with ID noInternet_noData_layout.
   * The field name drops that ID's underscores.
   */
  @NonNull
  public final NointernetAndNodataLayoutBinding noInternetNoDataLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerViewBuyPackages;

  @NonNull
  public final RecyclerView recyclerViewBuyPackagesBanners;

  @NonNull
  public final RecyclerView recyclerViewIntroOffer;

  @NonNull
  public final TextView siteName;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Typed only as View, so any view class with this ID satisfies bind.
   */
  @NonNull
  public final View view1;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no field is ever left
   * null.
   */
  private FragmentBuyPackageBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton backButton, @NonNull TextView buyPackageTitle, @NonNull TextView change,
      @NonNull LinearLayout introOfferCountDots, @NonNull ImageButton locationImage,
      @NonNull RelativeLayout locationLayout, @NonNull LinearLayout mainLayout,
      @NonNull NestedScrollView nestedScrollView,
      @NonNull NointernetAndNodataLayoutBinding noInternetNoDataLayout,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerViewBuyPackages,
      @NonNull RecyclerView recyclerViewBuyPackagesBanners,
      @NonNull RecyclerView recyclerViewIntroOffer, @NonNull TextView siteName,
      @NonNull Toolbar toolbar, @NonNull View view1) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.buyPackageTitle = buyPackageTitle;
    this.change = change;
    this.introOfferCountDots = introOfferCountDots;
    this.locationImage = locationImage;
    this.locationLayout = locationLayout;
    this.mainLayout = mainLayout;
    this.nestedScrollView = nestedScrollView;
    this.noInternetNoDataLayout = noInternetNoDataLayout;
    this.progressBar = progressBar;
    this.recyclerViewBuyPackages = recyclerViewBuyPackages;
    this.recyclerViewBuyPackagesBanners = recyclerViewBuyPackagesBanners;
    this.recyclerViewIntroOffer = recyclerViewIntroOffer;
    this.siteName = siteName;
    this.toolbar = toolbar;
    this.view1 = view1;
  }

  /**
   * Returns the exact view that bind received, which is the layout's outermost view and never a
   * parent it may have been added to.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBuyPackageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching and then calls addView by hand, so the binding wraps the layout's
   * root, not parent. parent still supplies layout params for the root. When attachToParent is
   * true, a null parent makes addView fail with NullPointerException.
   */
  @NonNull
  public static FragmentBuyPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_buy_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBuyPackageBinding bind(@NonNull View rootView) {
    // id keeps the ID tried last, so after a break the code below the block reports exactly the
    // lookup that failed.
    int id;
    missingId: {
      // Lookups run in this fixed order, and the first missing ID ends the search. With both
      // backButton and toolbar absent, only backButton is reported.
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.buyPackageTitle;
      TextView buyPackageTitle = ViewBindings.findChildViewById(rootView, id);
      if (buyPackageTitle == null) {
        break missingId;
      }

      id = R.id.change;
      TextView change = ViewBindings.findChildViewById(rootView, id);
      if (change == null) {
        break missingId;
      }

      id = R.id.introOfferCountDots;
      LinearLayout introOfferCountDots = ViewBindings.findChildViewById(rootView, id);
      if (introOfferCountDots == null) {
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

      id = R.id.noInternet_noData_layout;
      // Checked as a plain View here. It gets its specific type only in the nested bind call that
      // follows.
      View noInternetNoDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noInternetNoDataLayout == null) {
        break missingId;
      }
      // Runs only after the null check passes, so the nested bind always receives a non-null view.
      // Nothing here catches an exception from that call, so a missing inner view surfaces from
      // this bind unchanged.
      NointernetAndNodataLayoutBinding binding_noInternetNoDataLayout = NointernetAndNodataLayoutBinding.bind(noInternetNoDataLayout);

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerViewBuyPackages;
      RecyclerView recyclerViewBuyPackages = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewBuyPackages == null) {
        break missingId;
      }

      id = R.id.recyclerViewBuyPackagesBanners;
      RecyclerView recyclerViewBuyPackagesBanners = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewBuyPackagesBanners == null) {
        break missingId;
      }

      id = R.id.recyclerViewIntroOffer;
      RecyclerView recyclerViewIntroOffer = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewIntroOffer == null) {
        break missingId;
      }

      id = R.id.siteName;
      TextView siteName = ViewBindings.findChildViewById(rootView, id);
      if (siteName == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after all the lookups. A root of another
      // type passes every lookup and then fails with ClassCastException.
      return new FragmentBuyPackageBinding((RelativeLayout) rootView, backButton, buyPackageTitle,
          change, introOfferCountDots, locationImage, locationLayout, mainLayout, nestedScrollView,
          binding_noInternetNoDataLayout, progressBar, recyclerViewBuyPackages,
          recyclerViewBuyPackagesBanners, recyclerViewIntroOffer, siteName, toolbar, view1);
    }
    // Resolves the failing numeric ID to its resource name for the exception message. The
    // NullPointerException is thrown only after the labeled block was left early.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
