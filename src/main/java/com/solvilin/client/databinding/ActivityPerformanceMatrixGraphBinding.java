/*
 * Binds the views of the activity_performance_matrix_graph layout to final fields, so callers
 * reach each one without their own id lookups. A caller either inflates the layout through one of
 * the two inflate methods, which both end in bind, or calls bind on a view tree it already has.
 * bind looks up every required id beneath the root in a fixed order and, if all are found, hands
 * them to the private constructor. The first id it cannot find stops the search and is reported in
 * a NullPointerException. The one included layout is stored as its own nested binding rather than
 * as a bare view.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/**
 * Instances are fixed holders: every field is final and set once, and the private constructor
 * makes bind the only way to obtain one.
 */
public final class ActivityPerformanceMatrixGraphBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the root to RelativeLayout, so a layout
   * with any other root type fails there with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView assessmentDate;

  @NonNull
  public final TextView assessmentHeaderTitle;

  @NonNull
  public final LinearLayout assessmentLayout;

  @NonNull
  public final LinearLayout assessmentSubLayout;

  @NonNull
  public final ImageView brandImageView;

  @NonNull
  public final RelativeLayout dailyProgressDetail;

  @NonNull
  public final LinearLayout dailyProgressDetailView;

  @NonNull
  public final RelativeLayout dailyProgressHeaderLayout;

  @NonNull
  public final TextView dailyProgressTitle;

  @NonNull
  public final RelativeLayout historyGraphLayout;

  @NonNull
  public final ImageView imgQrCode;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * Holds the binding of the included layout rather than its root View, so callers reach that
   * layout's children through this object's own fields.
   */
  @NonNull
  public final NointernetAndNodataLayoutBinding noInternetNoDataLayout;

  @NonNull
  public final LinearLayout qrCodeLayout;

  @NonNull
  public final RecyclerView rvHistoryGraph;

  @NonNull
  public final RelativeLayout sessionHeaderLayout;

  @NonNull
  public final ImageButton shareIcon;

  @NonNull
  public final TextView toolBarTitle;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final TextView tvLink;

  @NonNull
  public final TextView tvTitle;

  /**
   * Checks nothing itself and only stores what bind resolved; the argument order must match the
   * call at the end of bind, because many neighbouring parameters share a type and a swap would
   * still compile.
   */
  private ActivityPerformanceMatrixGraphBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView assessmentDate, @NonNull TextView assessmentHeaderTitle,
      @NonNull LinearLayout assessmentLayout, @NonNull LinearLayout assessmentSubLayout,
      @NonNull ImageView brandImageView, @NonNull RelativeLayout dailyProgressDetail,
      @NonNull LinearLayout dailyProgressDetailView,
      @NonNull RelativeLayout dailyProgressHeaderLayout, @NonNull TextView dailyProgressTitle,
      @NonNull RelativeLayout historyGraphLayout, @NonNull ImageView imgQrCode,
      @NonNull NestedScrollView nestedScrollView,
      @NonNull NointernetAndNodataLayoutBinding noInternetNoDataLayout,
      @NonNull LinearLayout qrCodeLayout, @NonNull RecyclerView rvHistoryGraph,
      @NonNull RelativeLayout sessionHeaderLayout, @NonNull ImageButton shareIcon,
      @NonNull TextView toolBarTitle, @NonNull androidx.appcompat.widget.Toolbar toolbar,
      @NonNull TextView tvLink, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.assessmentDate = assessmentDate;
    this.assessmentHeaderTitle = assessmentHeaderTitle;
    this.assessmentLayout = assessmentLayout;
    this.assessmentSubLayout = assessmentSubLayout;
    this.brandImageView = brandImageView;
    this.dailyProgressDetail = dailyProgressDetail;
    this.dailyProgressDetailView = dailyProgressDetailView;
    this.dailyProgressHeaderLayout = dailyProgressHeaderLayout;
    this.dailyProgressTitle = dailyProgressTitle;
    this.historyGraphLayout = historyGraphLayout;
    this.imgQrCode = imgQrCode;
    this.nestedScrollView = nestedScrollView;
    this.noInternetNoDataLayout = noInternetNoDataLayout;
    this.qrCodeLayout = qrCodeLayout;
    this.rvHistoryGraph = rvHistoryGraph;
    this.sessionHeaderLayout = sessionHeaderLayout;
    this.shareIcon = shareIcon;
    this.toolBarTitle = toolBarTitle;
    this.toolbar = toolbar;
    this.tvLink = tvLink;
    this.tvTitle = tvTitle;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to RelativeLayout, so callers can use
   * layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPerformanceMatrixGraphBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout parameters are not resolved against any container; use
    // the three-argument form when the parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPerformanceMatrixGraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root rather than
    // parent; the parent is passed only to give the root matching layout parameters.
    View root = inflater.inflate(R.layout.activity_performance_matrix_graph, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is attached before bind runs, so a missing view throws only after the root may
    // already sit in parent.
    return bind(root);
  }

  @NonNull
  public static ActivityPerformanceMatrixGraphBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, reported below.
    int id;
    // The order of the checks decides which id is reported when several views are missing; for
    // example, with both tvLink and tvTitle absent, the message names tvLink.
    missingId: {
      id = R.id.assessmentDate;
      // findChildViewById searches only beneath rootView, so the root itself is never matched,
      // even if it carries this id.
      TextView assessmentDate = ViewBindings.findChildViewById(rootView, id);
      if (assessmentDate == null) {
        break missingId;
      }

      id = R.id.assessmentHeaderTitle;
      TextView assessmentHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (assessmentHeaderTitle == null) {
        break missingId;
      }

      id = R.id.assessmentLayout;
      LinearLayout assessmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (assessmentLayout == null) {
        break missingId;
      }

      id = R.id.assessmentSubLayout;
      LinearLayout assessmentSubLayout = ViewBindings.findChildViewById(rootView, id);
      if (assessmentSubLayout == null) {
        break missingId;
      }

      id = R.id.brandImageView;
      ImageView brandImageView = ViewBindings.findChildViewById(rootView, id);
      if (brandImageView == null) {
        break missingId;
      }

      id = R.id.dailyProgressDetail;
      RelativeLayout dailyProgressDetail = ViewBindings.findChildViewById(rootView, id);
      if (dailyProgressDetail == null) {
        break missingId;
      }

      id = R.id.dailyProgressDetailView;
      LinearLayout dailyProgressDetailView = ViewBindings.findChildViewById(rootView, id);
      if (dailyProgressDetailView == null) {
        break missingId;
      }

      id = R.id.dailyProgressHeaderLayout;
      RelativeLayout dailyProgressHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (dailyProgressHeaderLayout == null) {
        break missingId;
      }

      id = R.id.dailyProgressTitle;
      TextView dailyProgressTitle = ViewBindings.findChildViewById(rootView, id);
      if (dailyProgressTitle == null) {
        break missingId;
      }

      id = R.id.historyGraphLayout;
      RelativeLayout historyGraphLayout = ViewBindings.findChildViewById(rootView, id);
      if (historyGraphLayout == null) {
        break missingId;
      }

      id = R.id.imgQrCode;
      ImageView imgQrCode = ViewBindings.findChildViewById(rootView, id);
      if (imgQrCode == null) {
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
      // The wrapping happens right after the null check and before the remaining lookups, so
      // anything this nested bind throws surfaces before later ids are checked.
      NointernetAndNodataLayoutBinding binding_noInternetNoDataLayout = NointernetAndNodataLayoutBinding.bind(noInternetNoDataLayout);

      id = R.id.qrCodeLayout;
      LinearLayout qrCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeLayout == null) {
        break missingId;
      }

      id = R.id.rvHistoryGraph;
      RecyclerView rvHistoryGraph = ViewBindings.findChildViewById(rootView, id);
      if (rvHistoryGraph == null) {
        break missingId;
      }

      id = R.id.sessionHeaderLayout;
      RelativeLayout sessionHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (sessionHeaderLayout == null) {
        break missingId;
      }

      id = R.id.shareIcon;
      ImageButton shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.toolBarTitle;
      TextView toolBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolBarTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      androidx.appcompat.widget.Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvLink;
      TextView tvLink = ViewBindings.findChildViewById(rootView, id);
      if (tvLink == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This point is reached only when every lookup succeeded.
      return new ActivityPerformanceMatrixGraphBinding((RelativeLayout) rootView, assessmentDate,
          assessmentHeaderTitle, assessmentLayout, assessmentSubLayout, brandImageView,
          dailyProgressDetail, dailyProgressDetailView, dailyProgressHeaderLayout,
          dailyProgressTitle, historyGraphLayout, imgQrCode, nestedScrollView,
          binding_noInternetNoDataLayout, qrCodeLayout, rvHistoryGraph, sessionHeaderLayout,
          shareIcon, toolBarTitle, toolbar, tvLink, tvTitle);
    }
    // This runs only after a break from the block above; it turns the numeric id into its
    // package-qualified resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
