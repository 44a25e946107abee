/*
 * Binds the stats screen layout to typed fields. inflate builds R.layout.activity_stats without
 * attaching it, optionally adds it to a parent, and calls bind. bind searches for thirty child
 * views by id in a fixed order and throws, naming the first one absent. Otherwise it packs them,
 * with the RelativeLayout root, into one immutable object, and keeps the noInternet_noData_layout
 * child as a nested NointernetAndNodataLayoutBinding. Ids such as mainLayout and progressBar also
 * appear in the spot screen binding but resolve to different widget types there, so each binding's
 * field types follow its own layout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class ActivityStatsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgArrowDown;

  @NonNull
  public final ImageView imgArrowUp;

  @NonNull
  public final TextView instructorsCount;

  @NonNull
  public final TextView instructorsDescription;

  @NonNull
  public final RelativeLayout instructorsLayout;

  @NonNull
  public final ImageButton locationimage;

  /**
   * A LinearLayout in this layout, while the spot screen binding's mainLayout is a RelativeLayout.
   * Code shared between the two screens cannot assume one type.
   */
  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final RelativeLayout memberDateLayout;

  @NonNull
  public final LinearLayout memberDetailLayout;

  @NonNull
  public final TextView memberSinceTitle;

  @NonNull
  public final TextView memberSinceValue;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * Nested binding for the included layout. Its children are reached through this object rather
   * than through fields on this class.
   */
  @NonNull
  public final NointernetAndNodataLayoutBinding noInternetNoDataLayout;

  @NonNull
  public final RelativeLayout previousHistoryLayout;

  @NonNull
  public final ImageButton profileImage;

  /**
   * Typed LinearLayout, not ProgressBar. The id names a container here, so ProgressBar methods
   * such as setProgress are not available, and visibility changes apply to the whole container.
   */
  @NonNull
  public final LinearLayout progressBar;

  /**
   * bind only finds this list; it sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvHistoryList;

  @NonNull
  public final TextView sessionTime;

  @NonNull
  public final ImageButton shareButton;

  @NonNull
  public final RelativeLayout spaceLayout;

  @NonNull
  public final RelativeLayout statsHeaderLayout;

  @NonNull
  public final TextView statsHeaderValue;

  @NonNull
  public final TextView statsSessionStatus;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvHistoryLastMonths;

  @NonNull
  public final TextView tvHistoryTitle;

  @NonNull
  public final TextView visitorsCount;

  @NonNull
  public final TextView visitorsDescription;

  @NonNull
  public final RelativeLayout visitorsLayout;

  /**
   * Private, so instances exist only after bind has found all thirty children. The thirty-one
   * arguments are positional and many share a type, so the order here must stay aligned with the
   * call at the end of bind, or fields would silently point at the wrong views.
   */
  private ActivityStatsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgArrowDown,
      @NonNull ImageView imgArrowUp, @NonNull TextView instructorsCount,
      @NonNull TextView instructorsDescription, @NonNull RelativeLayout instructorsLayout,
      @NonNull ImageButton locationimage, @NonNull LinearLayout mainLayout,
      @NonNull RelativeLayout memberDateLayout, @NonNull LinearLayout memberDetailLayout,
      @NonNull TextView memberSinceTitle, @NonNull TextView memberSinceValue,
      @NonNull NestedScrollView nestedScrollView, @NonNull NointernetAndNodataLayoutBinding noInternetNoDataLayout,
      @NonNull RelativeLayout previousHistoryLayout, @NonNull ImageButton profileImage,
      @NonNull LinearLayout progressBar, @NonNull RecyclerView rvHistoryList,
      @NonNull TextView sessionTime, @NonNull ImageButton shareButton,
      @NonNull RelativeLayout spaceLayout, @NonNull RelativeLayout statsHeaderLayout,
      @NonNull TextView statsHeaderValue, @NonNull TextView statsSessionStatus,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle,
      @NonNull TextView tvHistoryLastMonths, @NonNull TextView tvHistoryTitle,
      @NonNull TextView visitorsCount, @NonNull TextView visitorsDescription,
      @NonNull RelativeLayout visitorsLayout) {
    this.rootView = rootView;
    this.imgArrowDown = imgArrowDown;
    this.imgArrowUp = imgArrowUp;
    this.instructorsCount = instructorsCount;
    this.instructorsDescription = instructorsDescription;
    this.instructorsLayout = instructorsLayout;
    this.locationimage = locationimage;
    this.mainLayout = mainLayout;
    this.memberDateLayout = memberDateLayout;
    this.memberDetailLayout = memberDetailLayout;
    this.memberSinceTitle = memberSinceTitle;
    this.memberSinceValue = memberSinceValue;
    this.nestedScrollView = nestedScrollView;
    this.noInternetNoDataLayout = noInternetNoDataLayout;
    this.previousHistoryLayout = previousHistoryLayout;
    this.profileImage = profileImage;
    this.progressBar = progressBar;
    this.rvHistoryList = rvHistoryList;
    this.sessionTime = sessionTime;
    this.shareButton = shareButton;
    this.spaceLayout = spaceLayout;
    this.statsHeaderLayout = statsHeaderLayout;
    this.statsHeaderValue = statsHeaderValue;
    this.statsSessionStatus = statsSessionStatus;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.tvHistoryLastMonths = tvHistoryLastMonths;
    this.tvHistoryTitle = tvHistoryTitle;
    this.visitorsCount = visitorsCount;
    this.visitorsDescription = visitorsDescription;
    this.visitorsLayout = visitorsLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, any layout params declared on the root in XML are not applied, and the
   * root stays detached.
   */
  @NonNull
  public static ActivityStatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching happens through addView afterwards, so
    // bind always sees the same detached tree, and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStatsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, reported below.
    int id;
    missingId: {
      // Only the first absent view in this order is reported. If imgArrowUp and visitorsLayout are
      // both missing, the message names imgArrowUp; once that is restored, the next failure names
      // visitorsLayout.
      id = R.id.imgArrowDown;
      ImageView imgArrowDown = ViewBindings.findChildViewById(rootView, id);
      if (imgArrowDown == null) {
        break missingId;
      }

      id = R.id.imgArrowUp;
      ImageView imgArrowUp = ViewBindings.findChildViewById(rootView, id);
      if (imgArrowUp == null) {
        break missingId;
      }

      id = R.id.instructorsCount;
      TextView instructorsCount = ViewBindings.findChildViewById(rootView, id);
      if (instructorsCount == null) {
        break missingId;
      }

      id = R.id.instructorsDescription;
      TextView instructorsDescription = ViewBindings.findChildViewById(rootView, id);
      if (instructorsDescription == null) {
        break missingId;
      }

      id = R.id.instructorsLayout;
      RelativeLayout instructorsLayout = ViewBindings.findChildViewById(rootView, id);
      if (instructorsLayout == null) {
        break missingId;
      }

      id = R.id.locationimage;
      ImageButton locationimage = ViewBindings.findChildViewById(rootView, id);
      if (locationimage == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.memberDateLayout;
      RelativeLayout memberDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (memberDateLayout == null) {
        break missingId;
      }

      id = R.id.memberDetailLayout;
      LinearLayout memberDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (memberDetailLayout == null) {
        break missingId;
      }

      id = R.id.memberSinceTitle;
      TextView memberSinceTitle = ViewBindings.findChildViewById(rootView, id);
      if (memberSinceTitle == null) {
        break missingId;
      }

      id = R.id.memberSinceValue;
      TextView memberSinceValue = ViewBindings.findChildViewById(rootView, id);
      if (memberSinceValue == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      // The id keeps its underscores while the field is camel case, so search the layout for
      // noInternet_noData_layout.
      id = R.id.noInternet_noData_layout;
      View noInternetNoDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noInternetNoDataLayout == null) {
        break missingId;
      }
      // Called only after the null check above, so it never receives null. Any exception it raises
      // is not caught here and bypasses the missingId report at the end.
      NointernetAndNodataLayoutBinding binding_noInternetNoDataLayout = NointernetAndNodataLayoutBinding.bind(noInternetNoDataLayout);

      id = R.id.previousHistoryLayout;
      RelativeLayout previousHistoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (previousHistoryLayout == null) {
        break missingId;
      }

      id = R.id.profileImage;
      ImageButton profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LinearLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvHistoryList;
      RecyclerView rvHistoryList = ViewBindings.findChildViewById(rootView, id);
      if (rvHistoryList == null) {
        break missingId;
      }

      id = R.id.sessionTime;
      TextView sessionTime = ViewBindings.findChildViewById(rootView, id);
      if (sessionTime == null) {
        break missingId;
      }

      id = R.id.shareButton;
      ImageButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.spaceLayout;
      RelativeLayout spaceLayout = ViewBindings.findChildViewById(rootView, id);
      if (spaceLayout == null) {
        break missingId;
      }

      id = R.id.statsHeaderLayout;
      RelativeLayout statsHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (statsHeaderLayout == null) {
        break missingId;
      }

      id = R.id.statsHeaderValue;
      TextView statsHeaderValue = ViewBindings.findChildViewById(rootView, id);
      if (statsHeaderValue == null) {
        break missingId;
      }

      id = R.id.statsSessionStatus;
      TextView statsSessionStatus = ViewBindings.findChildViewById(rootView, id);
      if (statsSessionStatus == null) {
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

      // Ids tv_historyLastMonths and tv_historyTitle become fields tvHistoryLastMonths and
      // tvHistoryTitle, with underscores dropped and the next letter capitalized. Searches across
      // the layout and the code need both spellings.
      id = R.id.tv_historyLastMonths;
      TextView tvHistoryLastMonths = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryLastMonths == null) {
        break missingId;
      }

      id = R.id.tv_historyTitle;
      TextView tvHistoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryTitle == null) {
        break missingId;
      }

      id = R.id.visitorsCount;
      TextView visitorsCount = ViewBindings.findChildViewById(rootView, id);
      if (visitorsCount == null) {
        break missingId;
      }

      id = R.id.visitorsDescription;
      TextView visitorsDescription = ViewBindings.findChildViewById(rootView, id);
      if (visitorsDescription == null) {
        break missingId;
      }

      id = R.id.visitorsLayout;
      RelativeLayout visitorsLayout = ViewBindings.findChildViewById(rootView, id);
      if (visitorsLayout == null) {
        break missingId;
      }

      // Reached only when all thirty lookups succeed. The cast to RelativeLayout comes last, so a
      // root of another type passes every child check and then fails here with ClassCastException.
      // The nested binding, not the raw included view, fills the noInternetNoDataLayout slot.
      return new ActivityStatsBinding((RelativeLayout) rootView, imgArrowDown, imgArrowUp,
          instructorsCount, instructorsDescription, instructorsLayout, locationimage, mainLayout,
          memberDateLayout, memberDetailLayout, memberSinceTitle, memberSinceValue, nestedScrollView,
          binding_noInternetNoDataLayout, previousHistoryLayout, profileImage, progressBar,
          rvHistoryList, sessionTime, shareButton, spaceLayout, statsHeaderLayout, statsHeaderValue,
          statsSessionStatus, toolbar, toolbarTitle, tvHistoryLastMonths, tvHistoryTitle,
          visitorsCount, visitorsDescription, visitorsLayout);
    }
    // getResourceName converts the numeric id into a name of the form package:id/entry, for
    // example one ending in id/tv_historyTitle. The message therefore names the layout element,
    // and the whole bind fails rather than returning a binding with a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
