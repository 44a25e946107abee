/*
 * Binds the spot screen layout to typed fields. inflate builds R.layout.activity_spot_screen
 * without attaching it, optionally adds it to a parent, and passes the root to bind. bind looks up
 * twenty-one child views by id in a fixed order and throws at the first one that is absent.
 * Otherwise it wraps them, with the RelativeLayout root, in one immutable object whose public
 * final fields callers read. The noInternet_noData_layout child is wrapped in its own nested
 * binding rather than kept as a bare view.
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

public final class ActivitySpotScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView availableView;

  @NonNull
  public final TextView bookedByAnotherView;

  @NonNull
  public final TextView bookedView;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final LinearLayout btnLayout;

  @NonNull
  public final LinearLayout container1;

  @NonNull
  public final LinearLayout container2;

  @NonNull
  public final LinearLayout container3;

  @NonNull
  public final TextView currentSpotView;

  @NonNull
  public final ImageView layoutImage;

  @NonNull
  public final View line2;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * Holds the binding object for the included noInternet_noData_layout, not that layout's root
   * view, so its inner views are reached through this object.
   */
  @NonNull
  public final NointernetAndNodataLayoutBinding noInternetNoDataLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout spotContainer;

  @NonNull
  public final TextView spotTitle;

  @NonNull
  public final RelativeLayout spotView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView unAvailableView;

  /**
   * Private so that instances come only from bind, after every argument has been found. Arguments
   * are positional and many share a type, so the order here must match the call at the end of
   * bind; swapping two TextViews would still compile but mislabel the fields.
   */
  private ActivitySpotScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView availableView, @NonNull TextView bookedByAnotherView,
      @NonNull TextView bookedView, @NonNull Button btnContinue, @NonNull LinearLayout btnLayout,
      @NonNull LinearLayout container1, @NonNull LinearLayout container2,
      @NonNull LinearLayout container3, @NonNull TextView currentSpotView,
      @NonNull ImageView layoutImage, @NonNull View line2, @NonNull RelativeLayout mainLayout,
      @NonNull NestedScrollView nestedScrollView, @NonNull NointernetAndNodataLayoutBinding noInternetNoDataLayout,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout spotContainer,
      @NonNull TextView spotTitle, @NonNull RelativeLayout spotView, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle, @NonNull TextView unAvailableView) {
    this.rootView = rootView;
    this.availableView = availableView;
    this.bookedByAnotherView = bookedByAnotherView;
    this.bookedView = bookedView;
    this.btnContinue = btnContinue;
    this.btnLayout = btnLayout;
    this.container1 = container1;
    this.container2 = container2;
    this.container3 = container3;
    this.currentSpotView = currentSpotView;
    this.layoutImage = layoutImage;
    this.line2 = line2;
    this.mainLayout = mainLayout;
    this.nestedScrollView = nestedScrollView;
    this.noInternetNoDataLayout = noInternetNoDataLayout;
    this.progressBar = progressBar;
    this.spotContainer = spotContainer;
    this.spotTitle = spotTitle;
    this.spotView = spotView;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.unAvailableView = unAvailableView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, any layout params declared on the root in XML are not applied, and the root is
   * left unattached.
   */
  @NonNull
  public static ActivitySpotScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpotScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so bind always runs on a detached tree. When attachToParent is
    // true, the root is added afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_spot_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySpotScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, reported below.
    int id;
    missingId: {
      // The lookup order decides which missing view is reported. If both bookedView and toolbar
      // are absent, the exception names bookedView, because its check comes first and the block is
      // left before toolbar is searched.
      id = R.id.availableView;
      TextView availableView = ViewBindings.findChildViewById(rootView, id);
      if (availableView == null) {
        break missingId;
      }

      id = R.id.bookedByAnotherView;
      TextView bookedByAnotherView = ViewBindings.findChildViewById(rootView, id);
      if (bookedByAnotherView == null) {
        break missingId;
      }

      id = R.id.bookedView;
      TextView bookedView = ViewBindings.findChildViewById(rootView, id);
      if (bookedView == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btnLayout;
      LinearLayout btnLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnLayout == null) {
        break missingId;
      }

      id = R.id.container1;
      LinearLayout container1 = ViewBindings.findChildViewById(rootView, id);
      if (container1 == null) {
        break missingId;
      }

      id = R.id.container2;
      LinearLayout container2 = ViewBindings.findChildViewById(rootView, id);
      if (container2 == null) {
        break missingId;
      }

      id = R.id.container3;
      LinearLayout container3 = ViewBindings.findChildViewById(rootView, id);
      if (container3 == null) {
        break missingId;
      }

      id = R.id.currentSpotView;
      TextView currentSpotView = ViewBindings.findChildViewById(rootView, id);
      if (currentSpotView == null) {
        break missingId;
      }

      id = R.id.layoutImage;
      ImageView layoutImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutImage == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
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

      // The resource id keeps its underscores while the field is camel case. Search the layout for
      // noInternet_noData_layout, not noInternetNoDataLayout.
      id = R.id.noInternet_noData_layout;
      View noInternetNoDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noInternetNoDataLayout == null) {
        break missingId;
      }
      // Runs only after the null check above, so NointernetAndNodataLayoutBinding.bind never
      // receives null. Any exception it throws is not caught here, so it leaves this method
      // directly and skips the missingId report below.
      NointernetAndNodataLayoutBinding binding_noInternetNoDataLayout = NointernetAndNodataLayoutBinding.bind(noInternetNoDataLayout);

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.spotContainer;
      RelativeLayout spotContainer = ViewBindings.findChildViewById(rootView, id);
      if (spotContainer == null) {
        break missingId;
      }

      id = R.id.spotTitle;
      TextView spotTitle = ViewBindings.findChildViewById(rootView, id);
      if (spotTitle == null) {
        break missingId;
      }

      id = R.id.spotView;
      RelativeLayout spotView = ViewBindings.findChildViewById(rootView, id);
      if (spotView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.unAvailableView;
      TextView unAvailableView = ViewBindings.findChildViewById(rootView, id);
      if (unAvailableView == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeed. The root is cast to RelativeLayout only
      // at this point, so a root of another type passes every child check and then fails here with
      // ClassCastException. The nested binding, not the raw included view, fills the
      // noInternetNoDataLayout slot.
      return new ActivitySpotScreenBinding((RelativeLayout) rootView, availableView,
          bookedByAnotherView, bookedView, btnContinue, btnLayout, container1, container2,
          container3, currentSpotView, layoutImage, line2, mainLayout, nestedScrollView,
          binding_noInternetNoDataLayout, progressBar, spotContainer, spotTitle, spotView, toolbar,
          toolbarTitle, unAvailableView);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry, for example
    // one ending in id/toolbarTitle, so the message names the layout element. A missing view is
    // thrown as NullPointerException instead of returning a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
