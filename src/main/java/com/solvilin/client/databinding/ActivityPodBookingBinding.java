/*
 * Binds the views of the activity_pod_booking layout to typed final fields, so callers can use
 * them without repeated lookups. Both inflate methods build the view tree and pass its root to
 * bind. bind looks up each required child id in a fixed order and hands every result to the
 * private constructor. If any id is absent, bind throws a NullPointerException naming the first
 * missing id, so a returned instance never holds a null view. The included
 * noInternet_noData_layout is exposed as a nested NointernetAndNodataLayoutBinding rather than as
 * a raw View.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ActivityPodBookingBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. bind casts whatever view it receives to
   * RelativeLayout, so the layout's root must be of that class or binding fails with
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * Nested binding for an included layout, not a View. bind creates it from the view found under
   * noInternet_noData_layout.
   */
  @NonNull
  public final NointernetAndNodataLayoutBinding noInternetNoDataLayout;

  @NonNull
  public final TextView podBookingToolBarTitle;

  /**
   * Typed as a LinearLayout, not a ProgressBar. The typed assignment in bind throws
   * ClassCastException if the view under this id is of another class.
   */
  @NonNull
  public final LinearLayout progressBar;

  @NonNull
  public final RecyclerView revRecentArticleList;

  @NonNull
  public final RelativeLayout sessionHeaderLayout;

  @NonNull
  public final TextView sessionHeaderTitle;

  @NonNull
  public final TextView sessionHeaderValue;

  @NonNull
  public final Toolbar toolbar;

  private ActivityPodBookingBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout mainLayout, @NonNull NestedScrollView nestedScrollView,
      @NonNull NointernetAndNodataLayoutBinding noInternetNoDataLayout,
      @NonNull TextView podBookingToolBarTitle, @NonNull LinearLayout progressBar,
      @NonNull RecyclerView revRecentArticleList, @NonNull RelativeLayout sessionHeaderLayout,
      @NonNull TextView sessionHeaderTitle, @NonNull TextView sessionHeaderValue,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.nestedScrollView = nestedScrollView;
    this.noInternetNoDataLayout = noInternetNoDataLayout;
    this.podBookingToolBarTitle = podBookingToolBarTitle;
    this.progressBar = progressBar;
    this.revRecentArticleList = revRecentArticleList;
    this.sessionHeaderLayout = sessionHeaderLayout;
    this.sessionHeaderTitle = sessionHeaderTitle;
    this.sessionHeaderValue = sessionHeaderValue;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPodBookingBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attachment, so the root's layout params are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPodBookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the root by hand afterwards, so the root
    // passed to bind is the inflated view itself rather than the parent. parent is still given so
    // the root's layout params can be created from it. When attachToParent is true, parent must be
    // non-null, or addView throws.
    View root = inflater.inflate(R.layout.activity_pod_booking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPodBookingBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress. When a lookup returns null, the break
    // leaves the block with id still set, and the code after the block reports it. Example: if
    // mainLayout is found but nestedScrollView is not, id stays R.id.nestedScrollView and no later
    // lookup runs.
    int id;
    missingId: {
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
      View noInternetNoDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noInternetNoDataLayout == null) {
        break missingId;
      }
      // The included layout is wrapped in its own binding right after its null check, so the
      // nested binding is only built when the include is present.
      NointernetAndNodataLayoutBinding binding_noInternetNoDataLayout = NointernetAndNodataLayoutBinding.bind(noInternetNoDataLayout);

      id = R.id.podBookingToolBarTitle;
      TextView podBookingToolBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (podBookingToolBarTitle == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LinearLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.revRecentArticleList;
      RecyclerView revRecentArticleList = ViewBindings.findChildViewById(rootView, id);
      if (revRecentArticleList == null) {
        break missingId;
      }

      id = R.id.sessionHeaderLayout;
      RelativeLayout sessionHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (sessionHeaderLayout == null) {
        break missingId;
      }

      id = R.id.sessionHeaderTitle;
      TextView sessionHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (sessionHeaderTitle == null) {
        break missingId;
      }

      id = R.id.sessionHeaderValue;
      TextView sessionHeaderValue = ViewBindings.findChildViewById(rootView, id);
      if (sessionHeaderValue == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast here, after all children are
      // found.
      return new ActivityPodBookingBinding((RelativeLayout) rootView, mainLayout, nestedScrollView,
          binding_noInternetNoDataLayout, podBookingToolBarTitle, progressBar, revRecentArticleList,
          sessionHeaderLayout, sessionHeaderTitle, sessionHeaderValue, toolbar);
    }
    // Turns the failing numeric id into its resource name for the message. The exception type is
    // NullPointerException even though the cause is a missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
