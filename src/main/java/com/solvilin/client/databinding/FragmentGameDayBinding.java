/*
 * Binds the game-day screen layout, rooted in a RelativeLayout, to typed fields for its
 * pull-to-refresh container, scrolling list, user header, loading indicators and empty-state
 * views. inflate builds the tree and hands it to bind. bind looks up fourteen required children in
 * a fixed order and passes them to the private constructor, or throws naming the first one absent.
 * Two fields use CircleImageView from the app's widgets package, so those ids must belong to views
 * of that class.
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

public final class FragmentGameDayBinding implements ViewBinding {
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
   * Declared as CircleImageView, so a view with this id that is not a CircleImageView fails the
   * cast in bind.
   */
  @NonNull
  public final CircleImageView noDataImageView;

  @NonNull
  public final TextView noDataSubTitle;

  /**
   * This layout's actual ProgressBar, distinct from the progressBar field below.
   */
  @NonNull
  public final ProgressBar paginationProgressBar;

  @NonNull
  public final CircleImageView profileImageView;

  /**
   * Typed LinearLayout, not ProgressBar: the lookup for R.id.progressBar succeeds only if that id
   * is on a LinearLayout or a subclass of it.
   */
  @NonNull
  public final LinearLayout progressBar;

  @NonNull
  public final RecyclerView recyclerViewBlockGameDay;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView userName;

  @NonNull
  public final LinearLayout userNameLayout;

  @NonNull
  public final RelativeLayout userNameParentLayout;

  /**
   * Called only from bind, after all fourteen lookups have returned non-null views.
   */
  private FragmentGameDayBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView blockImageLoader, @NonNull SwipeRefreshLayout itemsSwipeToRefresh,
      @NonNull NestedScrollView nestedScrollView, @NonNull LinearLayout noDataFoundLayout,
      @NonNull CircleImageView noDataImageView, @NonNull TextView noDataSubTitle,
      @NonNull ProgressBar paginationProgressBar, @NonNull CircleImageView profileImageView,
      @NonNull LinearLayout progressBar, @NonNull RecyclerView recyclerViewBlockGameDay,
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
    this.recyclerViewBlockGameDay = recyclerViewBlockGameDay;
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
  public static FragmentGameDayBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root stays detached, and its layout_ attributes produce no layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGameDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent's layout params apply without attaching; addView below
    // attaches when requested.
    View root = inflater.inflate(R.layout.fragment_game_day, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    // bind runs after addView, so on a missing child the root is already attached when the
    // exception is thrown.
    return bind(root);
  }

  @NonNull
  public static FragmentGameDayBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Assigning id before each lookup is what lets the code after the block name the failing
      // view.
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
      // The delete-user binding looks up the same R.id.progressBar as a ProgressBar; each binding
      // casts to its own declared class.
      LinearLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerViewBlockGameDay;
      RecyclerView recyclerViewBlockGameDay = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewBlockGameDay == null) {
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

      // The root cast is the last step, after every lookup, so absent children are reported before
      // a wrong root type.
      return new FragmentGameDayBinding((RelativeLayout) rootView, blockImageLoader,
          itemsSwipeToRefresh, nestedScrollView, noDataFoundLayout, noDataImageView, noDataSubTitle,
          paginationProgressBar, profileImageView, progressBar, recyclerViewBlockGameDay, title,
          userName, userNameLayout, userNameParentLayout);
    }
    // Example: if every view through profileImageView is found but R.id.progressBar is absent, id
    // still holds that value when the block is left, and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first absent id is reported, because the later lookups are skipped once one fails.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
