/*
 * Binds the activity_buy_achallenge layout to typed public fields so callers reach its views
 * without calling findViewById themselves. The inflate overloads inflate the layout and pass the
 * root to bind. bind looks up each required child by id and wraps the included no-internet/no-data
 * section in its own binding. Only then does it build the holder through the private constructor.
 * Any absent view ends bind with a NullPointerException naming that id, so a returned binding has
 * no null fields.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class ActivityBuyAchallengeBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts the view it is given to RelativeLayout, so the
   * layout's top element must be that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView availableChallengesTitle;

  @NonNull
  public final TextView change;

  @NonNull
  public final SwipeRefreshLayout itemsSwipeToRefresh;

  @NonNull
  public final ImageButton locationImage;

  @NonNull
  public final RelativeLayout locationLayout;

  @NonNull
  public final LinearLayout mainLayout;

  /**
   * A nested binding for the included section rather than a plain view; that section's children
   * are reached through this object.
   */
  @NonNull
  public final NointernetAndNodataLayoutBinding noInternetNoDataLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerViewAvailableChallenges;

  @NonNull
  public final TextView siteName;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View view1;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null.
   */
  private ActivityBuyAchallengeBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView availableChallengesTitle, @NonNull TextView change,
      @NonNull SwipeRefreshLayout itemsSwipeToRefresh, @NonNull ImageButton locationImage,
      @NonNull RelativeLayout locationLayout, @NonNull LinearLayout mainLayout,
      @NonNull NointernetAndNodataLayoutBinding noInternetNoDataLayout,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerViewAvailableChallenges,
      @NonNull TextView siteName, @NonNull Toolbar toolbar, @NonNull View view1) {
    this.rootView = rootView;
    this.availableChallengesTitle = availableChallengesTitle;
    this.change = change;
    this.itemsSwipeToRefresh = itemsSwipeToRefresh;
    this.locationImage = locationImage;
    this.locationLayout = locationLayout;
    this.mainLayout = mainLayout;
    this.noInternetNoDataLayout = noInternetNoDataLayout;
    this.progressBar = progressBar;
    this.recyclerViewAvailableChallenges = recyclerViewAvailableChallenges;
    this.siteName = siteName;
    this.toolbar = toolbar;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBuyAchallengeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container supplies layout params and nothing is attached; the
    // caller installs getRoot() itself, e.g. with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBuyAchallengeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; a non-null parent only supplies layout params here.
    // Attaching happens below through addView, so passing attachToParent as true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_buy_achallenge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBuyAchallengeBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Lookups run in the same order as the fields. If both change and toolbar were missing, id
    // would still hold R.id.change at the break, and only that name would be reported.
    missingId: {
      id = R.id.availableChallengesTitle;
      TextView availableChallengesTitle = ViewBindings.findChildViewById(rootView, id);
      if (availableChallengesTitle == null) {
        break missingId;
      }

      id = R.id.change;
      TextView change = ViewBindings.findChildViewById(rootView, id);
      if (change == null) {
        break missingId;
      }

      id = R.id.itemsSwipeToRefresh;
      SwipeRefreshLayout itemsSwipeToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (itemsSwipeToRefresh == null) {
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

      id = R.id.noInternet_noData_layout;
      View noInternetNoDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noInternetNoDataLayout == null) {
        break missingId;
      }
      // The include's root goes to that class's bind. Any exception thrown there leaves this
      // method at once, before progressBar and the later ids are checked.
      NointernetAndNodataLayoutBinding binding_noInternetNoDataLayout = NointernetAndNodataLayoutBinding.bind(noInternetNoDataLayout);

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerViewAvailableChallenges;
      RecyclerView recyclerViewAvailableChallenges = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewAvailableChallenges == null) {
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

      // Reached only when all twelve lookups returned non-null views. The cast throws
      // ClassCastException if the root is not a RelativeLayout.
      return new ActivityBuyAchallengeBinding((RelativeLayout) rootView, availableChallengesTitle,
          change, itemsSwipeToRefresh, locationImage, locationLayout, mainLayout,
          binding_noInternetNoDataLayout, progressBar, recyclerViewAvailableChallenges, siteName,
          toolbar, view1);
    }
    // Reached only through a break. getResourceName expands id to its full package:type/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
