/*
 * Binds the fragment_news_feed_dashboard layout to typed fields. An inflate method builds the
 * tree, bind finds each required child by id in a fixed order, and the private constructor stores
 * the results. One child is an included layout, so bind wraps it in its own
 * NointernetAndNodataLayoutBinding and stores that nested binding rather than the raw view. The
 * first id that cannot be found ends bind with a NullPointerException naming that resource;
 * otherwise every field is set and final.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.solvilin.client.R;
import com.viewpagerindicator.CirclePageIndicator;

public final class FragmentNewsFeedDashboardBinding implements ViewBinding {
  /**
   * Top view of the layout, typed as RelativeLayout because bind casts the root to that class;
   * getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final CirclePageIndicator circlePageIndicator;

  @NonNull
  public final TextView cmsHomeTitle;

  @NonNull
  public final RelativeLayout headlinePagerLayout;

  @NonNull
  public final SwipeRefreshLayout itemsSwipeToRefresh;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final ImageView myListButton;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * Holds a binding object for an included layout, not a view; the views inside the include are
   * reached through that object's own fields.
   */
  @NonNull
  public final NointernetAndNodataLayoutBinding noInternetNoDataLayout;

  @NonNull
  public final RelativeLayout parentLayout;

  /**
   * Typed as LinearLayout, matching the class bind assigns it to, so ProgressBar methods are not
   * available on it.
   */
  @NonNull
  public final LinearLayout progressBar;

  @NonNull
  public final RecyclerView revRecentArticleList;

  @NonNull
  public final RecyclerView rvContentTypeList;

  @NonNull
  public final LinearLayout shimmerLayout;

  @NonNull
  public final LinearLayout subParentLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private, so bind is the only way to build one; arguments are stored unchanged, since bind has
   * already rejected every missing view.
   */
  private FragmentNewsFeedDashboardBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton backButton, @NonNull CirclePageIndicator circlePageIndicator,
      @NonNull TextView cmsHomeTitle, @NonNull RelativeLayout headlinePagerLayout,
      @NonNull SwipeRefreshLayout itemsSwipeToRefresh, @NonNull LinearLayout mainLayout,
      @NonNull ImageView myListButton, @NonNull NestedScrollView nestedScrollView,
      @NonNull NointernetAndNodataLayoutBinding noInternetNoDataLayout,
      @NonNull RelativeLayout parentLayout, @NonNull LinearLayout progressBar,
      @NonNull RecyclerView revRecentArticleList, @NonNull RecyclerView rvContentTypeList,
      @NonNull LinearLayout shimmerLayout, @NonNull LinearLayout subParentLayout,
      @NonNull Toolbar toolbar, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.circlePageIndicator = circlePageIndicator;
    this.cmsHomeTitle = cmsHomeTitle;
    this.headlinePagerLayout = headlinePagerLayout;
    this.itemsSwipeToRefresh = itemsSwipeToRefresh;
    this.mainLayout = mainLayout;
    this.myListButton = myListButton;
    this.nestedScrollView = nestedScrollView;
    this.noInternetNoDataLayout = noInternetNoDataLayout;
    this.parentLayout = parentLayout;
    this.progressBar = progressBar;
    this.revRecentArticleList = revRecentArticleList;
    this.rvContentTypeList = rvContentTypeList;
    this.shimmerLayout = shimmerLayout;
    this.subParentLayout = subParentLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Gives a detached tree with no parent layout parameters, so the caller must add getRoot() to a
   * container.
   */
  @NonNull
  public static FragmentNewsFeedDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewsFeedDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching is done by hand below, so bind
    // gets the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.fragment_news_feed_dashboard, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because addView is called on it.
      parent.addView(root);
    }
    // Runs after attaching, so on a missing child the root is already inside parent when the
    // exception is thrown.
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout containing every id below; any lookup that returns null ends
   * the method with an exception instead of a binding.
   */
  @NonNull
  public static FragmentNewsFeedDashboardBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that the first missing view can be reported.
    int id;
    // A failed lookup breaks out of this labelled block, and the code after it runs only in that
    // case.
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.circlePageIndicator;
      CirclePageIndicator circlePageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (circlePageIndicator == null) {
        break missingId;
      }

      id = R.id.cmsHomeTitle;
      TextView cmsHomeTitle = ViewBindings.findChildViewById(rootView, id);
      if (cmsHomeTitle == null) {
        break missingId;
      }

      id = R.id.headlinePagerLayout;
      RelativeLayout headlinePagerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headlinePagerLayout == null) {
        break missingId;
      }

      id = R.id.itemsSwipeToRefresh;
      SwipeRefreshLayout itemsSwipeToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (itemsSwipeToRefresh == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.myListButton;
      ImageView myListButton = ViewBindings.findChildViewById(rootView, id);
      if (myListButton == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      // The include's root is first found here as a plain View, so a missing include is reported
      // the same way as any other missing view.
      id = R.id.noInternet_noData_layout;
      View noInternetNoDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noInternetNoDataLayout == null) {
        break missingId;
      }
      // The found view is passed to the nested binding's bind, and that nested binding, not the
      // raw view, is what reaches the constructor.
      NointernetAndNodataLayoutBinding binding_noInternetNoDataLayout = NointernetAndNodataLayoutBinding.bind(noInternetNoDataLayout);

      id = R.id.parentLayout;
      RelativeLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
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

      id = R.id.rvContentTypeList;
      RecyclerView rvContentTypeList = ViewBindings.findChildViewById(rootView, id);
      if (rvContentTypeList == null) {
        break missingId;
      }

      id = R.id.shimmerLayout;
      LinearLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.subParentLayout;
      LinearLayout subParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (subParentLayout == null) {
        break missingId;
      }

      // This is the androidx Toolbar, so a layout that declares android.widget.Toolbar under this
      // id fails the cast.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the root is cast to RelativeLayout for the
      // rootView argument.
      return new FragmentNewsFeedDashboardBinding((RelativeLayout) rootView, backButton,
          circlePageIndicator, cmsHomeTitle, headlinePagerLayout, itemsSwipeToRefresh, mainLayout,
          myListButton, nestedScrollView, binding_noInternetNoDataLayout, parentLayout, progressBar,
          revRecentArticleList, rvContentTypeList, shimmerLayout, subParentLayout, toolbar,
          viewPager);
    }
    // id names the lookup that failed. For example, if only the toolbar is missing, the lookups
    // before it all succeed, and the message ends with the toolbar's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown rather than returned as null, so no partly filled binding ever reaches
    // a caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
