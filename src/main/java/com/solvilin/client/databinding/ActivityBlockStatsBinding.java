/*
 * Gives typed access to the thirty-three required views of the activity_block_stats layout, among
 * them a scroll container, a RecyclerView and two CircleImageView widgets from this app. inflate
 * builds the tree from R.layout.activity_block_stats and may add it to a parent. inflate and any
 * caller holding an existing tree both reach bind, which looks up each id in a fixed order and
 * stops at the first one that is absent. Only when every lookup succeeds does bind call the
 * private constructor, so a returned binding has every field set.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;
import com.solvilin.client.view.widgets.CircleImageView;

/**
 * Instances come only from bind, since the constructor is private. Each field is final, so a
 * binding refers to exactly one inflated tree for its whole life.
 */
public final class ActivityBlockStatsBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot with the RelativeLayout type that bind casts it to.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton blockBackButton;

  @NonNull
  public final ImageView blockImageLoader;

  @NonNull
  public final LinearLayout blockLastMonthStataLayout;

  /**
   * Typed as plain View, like blockLineLayout below. bind therefore accepts any view class under
   * these ids, and callers get only View methods.
   */
  @NonNull
  public final View blockLine2Layout;

  @NonNull
  public final View blockLineLayout;

  @NonNull
  public final LinearLayout blockMonthStataLayout;

  @NonNull
  public final RelativeLayout blockMonthsLayout;

  @NonNull
  public final LinearLayout blockNoInternetLayout;

  /**
   * This is the app's own CircleImageView, the same type as noDataImageView. A view of another
   * class under this id makes bind fail with ClassCastException, not with the missing-view
   * message.
   */
  @NonNull
  public final CircleImageView blockProfileImageView;

  @NonNull
  public final ImageButton blockSettingButton;

  @NonNull
  public final RelativeLayout blockStatsLayout;

  @NonNull
  public final RelativeLayout blockTrainingHistoryLayout;

  @NonNull
  public final TextView blockUserName;

  @NonNull
  public final LinearLayout blockWeekStatsLayout;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final RelativeLayout mainProfileLayout;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final CircleImageView noDataImageView;

  @NonNull
  public final TextView noDataSubTitle;

  /**
   * This is a real ProgressBar widget, unlike progressBar below, which is declared as a
   * LinearLayout container.
   */
  @NonNull
  public final ProgressBar paginationProgressBar;

  @NonNull
  public final LinearLayout progressBar;

  /**
   * This class sets no adapter on it. Whatever code shows training history rows must attach one
   * after binding.
   */
  @NonNull
  public final RecyclerView recyclerViewTrainingHistory;

  @NonNull
  public final TextView tvActiveStreak;

  @NonNull
  public final TextView tvLastMonth;

  @NonNull
  public final TextView tvLastMonthCount;

  @NonNull
  public final TextView tvLastMonthWorkOut;

  @NonNull
  public final TextView tvMonth;

  @NonNull
  public final TextView tvMonthCount;

  @NonNull
  public final TextView tvMonthWorkOut;

  @NonNull
  public final TextView tvNoTrainingHistory;

  @NonNull
  public final TextView tvTrainingHistory;

  @NonNull
  public final TextView tvWeekCount;

  @NonNull
  public final TextView tvWeeks;

  /**
   * Arguments must follow the same order as the call in bind. Many share the TextView type, so
   * swapping two of them would still compile but would wire the wrong views to the public fields.
   */
  private ActivityBlockStatsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton blockBackButton, @NonNull ImageView blockImageLoader,
      @NonNull LinearLayout blockLastMonthStataLayout, @NonNull View blockLine2Layout,
      @NonNull View blockLineLayout, @NonNull LinearLayout blockMonthStataLayout,
      @NonNull RelativeLayout blockMonthsLayout, @NonNull LinearLayout blockNoInternetLayout,
      @NonNull CircleImageView blockProfileImageView, @NonNull ImageButton blockSettingButton,
      @NonNull RelativeLayout blockStatsLayout,
      @NonNull RelativeLayout blockTrainingHistoryLayout, @NonNull TextView blockUserName,
      @NonNull LinearLayout blockWeekStatsLayout, @NonNull RelativeLayout mainLayout,
      @NonNull RelativeLayout mainProfileLayout, @NonNull NestedScrollView nestedScrollView,
      @NonNull CircleImageView noDataImageView, @NonNull TextView noDataSubTitle,
      @NonNull ProgressBar paginationProgressBar, @NonNull LinearLayout progressBar,
      @NonNull RecyclerView recyclerViewTrainingHistory, @NonNull TextView tvActiveStreak,
      @NonNull TextView tvLastMonth, @NonNull TextView tvLastMonthCount,
      @NonNull TextView tvLastMonthWorkOut, @NonNull TextView tvMonth,
      @NonNull TextView tvMonthCount, @NonNull TextView tvMonthWorkOut,
      @NonNull TextView tvNoTrainingHistory, @NonNull TextView tvTrainingHistory,
      @NonNull TextView tvWeekCount, @NonNull TextView tvWeeks) {
    this.rootView = rootView;
    this.blockBackButton = blockBackButton;
    this.blockImageLoader = blockImageLoader;
    this.blockLastMonthStataLayout = blockLastMonthStataLayout;
    this.blockLine2Layout = blockLine2Layout;
    this.blockLineLayout = blockLineLayout;
    this.blockMonthStataLayout = blockMonthStataLayout;
    this.blockMonthsLayout = blockMonthsLayout;
    this.blockNoInternetLayout = blockNoInternetLayout;
    this.blockProfileImageView = blockProfileImageView;
    this.blockSettingButton = blockSettingButton;
    this.blockStatsLayout = blockStatsLayout;
    this.blockTrainingHistoryLayout = blockTrainingHistoryLayout;
    this.blockUserName = blockUserName;
    this.blockWeekStatsLayout = blockWeekStatsLayout;
    this.mainLayout = mainLayout;
    this.mainProfileLayout = mainProfileLayout;
    this.nestedScrollView = nestedScrollView;
    this.noDataImageView = noDataImageView;
    this.noDataSubTitle = noDataSubTitle;
    this.paginationProgressBar = paginationProgressBar;
    this.progressBar = progressBar;
    this.recyclerViewTrainingHistory = recyclerViewTrainingHistory;
    this.tvActiveStreak = tvActiveStreak;
    this.tvLastMonth = tvLastMonth;
    this.tvLastMonthCount = tvLastMonthCount;
    this.tvLastMonthWorkOut = tvLastMonthWorkOut;
    this.tvMonth = tvMonth;
    this.tvMonthCount = tvMonthCount;
    this.tvMonthWorkOut = tvMonthWorkOut;
    this.tvNoTrainingHistory = tvNoTrainingHistory;
    this.tvTrainingHistory = tvTrainingHistory;
    this.tvWeekCount = tvWeekCount;
    this.tvWeeks = tvWeeks;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBlockStatsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false. The root's XML layout_* attributes are then not resolved,
    // and the caller places getRoot, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBlockStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false. The parent only supplies layout params for the root, and
    // adding the root to it is left to the check below.
    View root = inflater.inflate(R.layout.activity_block_stats, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, because it is
    // dereferenced on the next line.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads finish here, so a missing id in a freshly inflated layout surfaces as
    // the same exception bind gives for a caller's own tree.
    return bind(root);
  }

  @NonNull
  public static ActivityBlockStatsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when several are missing. If both
      // blockBackButton and tvWeeks are absent, the message names blockBackButton.
      id = R.id.blockBackButton;
      ImageButton blockBackButton = ViewBindings.findChildViewById(rootView, id);
      if (blockBackButton == null) {
        break missingId;
      }

      id = R.id.blockImageLoader;
      ImageView blockImageLoader = ViewBindings.findChildViewById(rootView, id);
      if (blockImageLoader == null) {
        break missingId;
      }

      id = R.id.blockLastMonthStataLayout;
      LinearLayout blockLastMonthStataLayout = ViewBindings.findChildViewById(rootView, id);
      if (blockLastMonthStataLayout == null) {
        break missingId;
      }

      // The lookup is typed as View, so any view class under this id passes and only its presence
      // is checked.
      id = R.id.blockLine2Layout;
      View blockLine2Layout = ViewBindings.findChildViewById(rootView, id);
      if (blockLine2Layout == null) {
        break missingId;
      }

      id = R.id.blockLineLayout;
      View blockLineLayout = ViewBindings.findChildViewById(rootView, id);
      if (blockLineLayout == null) {
        break missingId;
      }

      id = R.id.blockMonthStataLayout;
      LinearLayout blockMonthStataLayout = ViewBindings.findChildViewById(rootView, id);
      if (blockMonthStataLayout == null) {
        break missingId;
      }

      id = R.id.blockMonthsLayout;
      RelativeLayout blockMonthsLayout = ViewBindings.findChildViewById(rootView, id);
      if (blockMonthsLayout == null) {
        break missingId;
      }

      id = R.id.blockNoInternetLayout;
      LinearLayout blockNoInternetLayout = ViewBindings.findChildViewById(rootView, id);
      if (blockNoInternetLayout == null) {
        break missingId;
      }

      // The lookup is generic, so its cast to CircleImageView happens at this assignment. A
      // different widget class under the id fails here before the null check runs.
      id = R.id.blockProfileImageView;
      CircleImageView blockProfileImageView = ViewBindings.findChildViewById(rootView, id);
      if (blockProfileImageView == null) {
        break missingId;
      }

      id = R.id.blockSettingButton;
      ImageButton blockSettingButton = ViewBindings.findChildViewById(rootView, id);
      if (blockSettingButton == null) {
        break missingId;
      }

      id = R.id.blockStatsLayout;
      RelativeLayout blockStatsLayout = ViewBindings.findChildViewById(rootView, id);
      if (blockStatsLayout == null) {
        break missingId;
      }

      id = R.id.blockTrainingHistoryLayout;
      RelativeLayout blockTrainingHistoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (blockTrainingHistoryLayout == null) {
        break missingId;
      }

      id = R.id.blockUserName;
      TextView blockUserName = ViewBindings.findChildViewById(rootView, id);
      if (blockUserName == null) {
        break missingId;
      }

      id = R.id.blockWeekStatsLayout;
      LinearLayout blockWeekStatsLayout = ViewBindings.findChildViewById(rootView, id);
      if (blockWeekStatsLayout == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      RelativeLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.mainProfileLayout;
      RelativeLayout mainProfileLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainProfileLayout == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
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

      // Found as a LinearLayout. The layout must declare a LinearLayout or a subclass under this
      // id, or the assignment throws ClassCastException.
      id = R.id.progressBar;
      LinearLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerViewTrainingHistory;
      RecyclerView recyclerViewTrainingHistory = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewTrainingHistory == null) {
        break missingId;
      }

      id = R.id.tvActiveStreak;
      TextView tvActiveStreak = ViewBindings.findChildViewById(rootView, id);
      if (tvActiveStreak == null) {
        break missingId;
      }

      id = R.id.tvLastMonth;
      TextView tvLastMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvLastMonth == null) {
        break missingId;
      }

      id = R.id.tvLastMonthCount;
      TextView tvLastMonthCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLastMonthCount == null) {
        break missingId;
      }

      id = R.id.tvLastMonthWorkOut;
      TextView tvLastMonthWorkOut = ViewBindings.findChildViewById(rootView, id);
      if (tvLastMonthWorkOut == null) {
        break missingId;
      }

      id = R.id.tvMonth;
      TextView tvMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }

      id = R.id.tvMonthCount;
      TextView tvMonthCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthCount == null) {
        break missingId;
      }

      id = R.id.tvMonthWorkOut;
      TextView tvMonthWorkOut = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthWorkOut == null) {
        break missingId;
      }

      id = R.id.tvNoTrainingHistory;
      TextView tvNoTrainingHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvNoTrainingHistory == null) {
        break missingId;
      }

      id = R.id.tvTrainingHistory;
      TextView tvTrainingHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvTrainingHistory == null) {
        break missingId;
      }

      id = R.id.tvWeekCount;
      TextView tvWeekCount = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekCount == null) {
        break missingId;
      }

      // This is the last of the thirty-three checks. Passing it means every required view was
      // found, and control falls through to the constructor call.
      id = R.id.tvWeeks;
      TextView tvWeeks = ViewBindings.findChildViewById(rootView, id);
      if (tvWeeks == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout, matching the type that getRoot
      // returns. A different root class fails here with ClassCastException even though every child
      // was found.
      return new ActivityBlockStatsBinding((RelativeLayout) rootView, blockBackButton,
          blockImageLoader, blockLastMonthStataLayout, blockLine2Layout, blockLineLayout,
          blockMonthStataLayout, blockMonthsLayout, blockNoInternetLayout, blockProfileImageView,
          blockSettingButton, blockStatsLayout, blockTrainingHistoryLayout, blockUserName,
          blockWeekStatsLayout, mainLayout, mainProfileLayout, nestedScrollView, noDataImageView,
          noDataSubTitle, paginationProgressBar, progressBar, recyclerViewTrainingHistory,
          tvActiveStreak, tvLastMonth, tvLastMonthCount, tvLastMonthWorkOut, tvMonth, tvMonthCount,
          tvMonthWorkOut, tvNoTrainingHistory, tvTrainingHistory, tvWeekCount, tvWeeks);
    }
    // Reached only by a break. id still holds the value assigned just before the failed lookup,
    // and getResourceName turns it into package:type/entry text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Because bind throws here instead of returning, callers never receive a binding with a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
