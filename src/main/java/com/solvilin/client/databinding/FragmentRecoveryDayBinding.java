/*
 * Binds the fragment_recovery_day layout to typed fields so callers can reach its fourteen child
 * views without looking ids up again. Both inflate overloads inflate the layout and pass the root
 * to bind, which can also be called directly on a root inflated elsewhere. bind looks each id up
 * in a fixed order and constructs the binding only when all of them are found; the first missing
 * id stops the lookups and is reported in a NullPointerException.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;
import com.solvilin.client.view.widgets.CircleImageView;

/**
 * Instances exist only through bind, so every public field is non-null and none of them is ever
 * reassigned.
 */
public final class FragmentRecoveryDayBinding implements ViewBinding {
  /**
   * Held as a RelativeLayout because bind casts the root to that class before building the
   * binding.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView blockImageLoader;

  @NonNull
  public final SwipeRefreshLayout itemsSwipeToRefresh;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final LinearLayout noDataFoundLayout;

  /**
   * Uses the app's own CircleImageView, so the view under R.id.noDataImageView must be of that
   * class; the same holds for profileImageView.
   */
  @NonNull
  public final CircleImageView noDataImageView;

  @NonNull
  public final TextView noDataSubTitle;

  @NonNull
  public final ProgressBar paginationProgressBar;

  @NonNull
  public final CircleImageView profileImageView;

  /**
   * Typed LinearLayout despite its name, so callers get a layout container here and not a
   * ProgressBar; the real ProgressBar in this layout is paginationProgressBar.
   */
  @NonNull
  public final LinearLayout progressBar;

  @NonNull
  public final RecyclerView recyclerViewBlockRecoveryDay;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView userName;

  @NonNull
  public final LinearLayout userNameLayout;

  @NonNull
  public final RelativeLayout userNameParentLayout;

  /**
   * Private, so the null checks in bind cannot be bypassed; each argument is stored unchanged into
   * the field of the same name.
   */
  private FragmentRecoveryDayBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView blockImageLoader, @NonNull SwipeRefreshLayout itemsSwipeToRefresh,
      @NonNull NestedScrollView nestedScrollView, @NonNull LinearLayout noDataFoundLayout,
      @NonNull CircleImageView noDataImageView, @NonNull TextView noDataSubTitle,
      @NonNull ProgressBar paginationProgressBar, @NonNull CircleImageView profileImageView,
      @NonNull LinearLayout progressBar, @NonNull RecyclerView recyclerViewBlockRecoveryDay,
      @NonNull TextView title, @NonNull TextView userName, @NonNull LinearLayout userNameLayout,
      @NonNull RelativeLayout userNameParentLayout) {
    this.rootView = rootView;
    this.blockImageLoader = blockImageLoader;
    this.itemsSwipeToRefresh = itemsSwipeToRefresh;
    this.nestedScrollView = nestedScrollView;
    this.noDataFoundLayout = noDataFoundLayout;
    this.noDataImageView = noDataImageView;
    this.noDataSubTitle = noDataSubTitle;
    this.paginationProgressBar = paginationProgressBar;
    this.profileImageView = profileImageView;
    this.progressBar = progressBar;
    this.recyclerViewBlockRecoveryDay = recyclerViewBlockRecoveryDay;
    this.title = title;
    this.userName = userName;
    this.userNameLayout = userNameLayout;
    this.userNameParentLayout = userNameParentLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecoveryDayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, leaving it to the caller to place the returned
    // root in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecoveryDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout root itself and not
    // the parent, which bind needs before it can look anything up.
    View root = inflater.inflate(R.layout.fragment_recovery_day, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every id is checked before any binding is built, so a layout that lacks even one of the
   * fourteen views yields an exception and no partly filled object.
   */
  @NonNull
  public static FragmentRecoveryDayBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      // The order of these lookups decides which missing view gets named: with both
      // blockImageLoader and title absent, the message names blockImageLoader.
      id = R.id.blockImageLoader;
      ImageView blockImageLoader = ViewBindings.findChildViewById(rootView, id);
      if (blockImageLoader == null) {
        break missingId;
      }

      id = R.id.itemsSwipeToRefresh;
      SwipeRefreshLayout itemsSwipeToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (itemsSwipeToRefresh == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.noDataFoundLayout;
      LinearLayout noDataFoundLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDataFoundLayout == null) {
        break missingId;
      }

      id = R.id.noDataImageView;
      CircleImageView noDataImageView = ViewBindings.findChildViewById(rootView, id);
      if (noDataImageView == null) {
        break missingId;
      }

      id = R.id.noDataSubTitle;
      TextView noDataSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (noDataSubTitle == null) {
        break missingId;
      }

      id = R.id.paginationProgressBar;
      ProgressBar paginationProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (paginationProgressBar == null) {
        break missingId;
      }

      id = R.id.profileImageView;
      CircleImageView profileImageView = ViewBindings.findChildViewById(rootView, id);
      if (profileImageView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // Declared LinearLayout to match the progressBar field; a view of another class under this
      // id would fail the cast at this assignment.
      LinearLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerViewBlockRecoveryDay;
      RecyclerView recyclerViewBlockRecoveryDay = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewBlockRecoveryDay == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.userNameLayout;
      LinearLayout userNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (userNameLayout == null) {
        break missingId;
      }

      id = R.id.userNameParentLayout;
      RelativeLayout userNameParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (userNameParentLayout == null) {
        break missingId;
      }

      // The root has to be a RelativeLayout here, or this cast throws after all fourteen lookups
      // have already succeeded.
      return new FragmentRecoveryDayBinding((RelativeLayout) rootView, blockImageLoader,
          itemsSwipeToRefresh, nestedScrollView, noDataFoundLayout, noDataImageView, noDataSubTitle,
          paginationProgressBar, profileImageView, progressBar, recyclerViewBlockRecoveryDay, title,
          userName, userNameLayout, userNameParentLayout);
    }
    // Reached only through a break, when id names the view that was not found; its resource name
    // is joined to the fixed message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
