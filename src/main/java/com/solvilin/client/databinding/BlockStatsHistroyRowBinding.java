/*
 * Binds the children of the block_stats_histroy_row layout to typed fields under a RelativeLayout
 * root, two of them typed as the app's CircleImageView. The inflate overloads build the tree and
 * delegate to bind, which runs sixteen child lookups in a fixed order. Any missing child turns
 * into a NullPointerException that names its id. The root is cast and reused as mainLayout. The
 * resulting instance is a fixed set of references; it never looks views up again.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;
import com.solvilin.client.view.widgets.CircleImageView;

public final class BlockStatsHistroyRowBinding implements ViewBinding {
  /**
   * Same object as mainLayout, since bind passes the cast root for both parameters.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout activeLayout;

  @NonNull
  public final View activeView;

  @NonNull
  public final TextView articleName;

  /**
   * Declared as CircleImageView, so the view found under this id must be of that class; a
   * different view type fails with ClassCastException at the assignment in bind.
   */
  @NonNull
  public final CircleImageView athleteImage;

  @NonNull
  public final RelativeLayout athleteLayout;

  @NonNull
  public final TextView athleteValue;

  @NonNull
  public final TextView athletetext;

  @NonNull
  public final RelativeLayout blockMainLayout;

  @NonNull
  public final LinearLayout coachAthleteLayout;

  @NonNull
  public final CircleImageView coachImage;

  @NonNull
  public final RelativeLayout coachLayout;

  @NonNull
  public final TextView coachValue;

  @NonNull
  public final TextView coachtext;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final ImageView moduleImage;

  @NonNull
  public final TextView sessionTime;

  @NonNull
  public final ImageView sportImage;

  /**
   * Private; it is reachable only from bind, after every lookup has returned non-null, so each
   * field is set exactly once to a found view.
   */
  private BlockStatsHistroyRowBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout activeLayout, @NonNull View activeView,
      @NonNull TextView articleName, @NonNull CircleImageView athleteImage,
      @NonNull RelativeLayout athleteLayout, @NonNull TextView athleteValue,
      @NonNull TextView athletetext, @NonNull RelativeLayout blockMainLayout,
      @NonNull LinearLayout coachAthleteLayout, @NonNull CircleImageView coachImage,
      @NonNull RelativeLayout coachLayout, @NonNull TextView coachValue,
      @NonNull TextView coachtext, @NonNull RelativeLayout mainLayout,
      @NonNull ImageView moduleImage, @NonNull TextView sessionTime,
      @NonNull ImageView sportImage) {
    this.rootView = rootView;
    this.activeLayout = activeLayout;
    this.activeView = activeView;
    this.articleName = articleName;
    this.athleteImage = athleteImage;
    this.athleteLayout = athleteLayout;
    this.athleteValue = athleteValue;
    this.athletetext = athletetext;
    this.blockMainLayout = blockMainLayout;
    this.coachAthleteLayout = coachAthleteLayout;
    this.coachImage = coachImage;
    this.coachLayout = coachLayout;
    this.coachValue = coachValue;
    this.coachtext = coachtext;
    this.mainLayout = mainLayout;
    this.moduleImage = moduleImage;
    this.sessionTime = sessionTime;
    this.sportImage = sportImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent; use the three-argument form when the row's layout params should
   * match a container.
   */
  @NonNull
  public static BlockStatsHistroyRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockStatsHistroyRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while forcing attach to false keeps the inflated root as the return value
    // and still gives it layout params from the parent's type; the optional attach follows.
    View root = inflater.inflate(R.layout.block_stats_histroy_row, parent, false);
    // Requires a non-null parent when true, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockStatsHistroyRowBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each search, so whatever value it holds when the block is left by a
    // break is the first id that could not be found.
    missingId: {
      id = R.id.activeLayout;
      // Returns null rather than throwing when no descendant of the root has this id, which is
      // what lets the break path report the id.
      LinearLayout activeLayout = ViewBindings.findChildViewById(rootView, id);
      if (activeLayout == null) {
        break missingId;
      }

      id = R.id.activeView;
      View activeView = ViewBindings.findChildViewById(rootView, id);
      if (activeView == null) {
        break missingId;
      }

      id = R.id.articleName;
      TextView articleName = ViewBindings.findChildViewById(rootView, id);
      if (articleName == null) {
        break missingId;
      }

      id = R.id.athleteImage;
      CircleImageView athleteImage = ViewBindings.findChildViewById(rootView, id);
      if (athleteImage == null) {
        break missingId;
      }

      id = R.id.athleteLayout;
      RelativeLayout athleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (athleteLayout == null) {
        break missingId;
      }

      id = R.id.athleteValue;
      TextView athleteValue = ViewBindings.findChildViewById(rootView, id);
      if (athleteValue == null) {
        break missingId;
      }

      id = R.id.athletetext;
      TextView athletetext = ViewBindings.findChildViewById(rootView, id);
      if (athletetext == null) {
        break missingId;
      }

      id = R.id.blockMainLayout;
      RelativeLayout blockMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (blockMainLayout == null) {
        break missingId;
      }

      id = R.id.coachAthleteLayout;
      LinearLayout coachAthleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (coachAthleteLayout == null) {
        break missingId;
      }

      id = R.id.coachImage;
      CircleImageView coachImage = ViewBindings.findChildViewById(rootView, id);
      if (coachImage == null) {
        break missingId;
      }

      id = R.id.coachLayout;
      RelativeLayout coachLayout = ViewBindings.findChildViewById(rootView, id);
      if (coachLayout == null) {
        break missingId;
      }

      id = R.id.coachValue;
      TextView coachValue = ViewBindings.findChildViewById(rootView, id);
      if (coachValue == null) {
        break missingId;
      }

      id = R.id.coachtext;
      TextView coachtext = ViewBindings.findChildViewById(rootView, id);
      if (coachtext == null) {
        break missingId;
      }

      // The root is reused rather than searched for, so only a root of another type, and never a
      // missing view, fails at this step, with ClassCastException.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.moduleImage;
      ImageView moduleImage = ViewBindings.findChildViewById(rootView, id);
      if (moduleImage == null) {
        break missingId;
      }

      id = R.id.sessionTime;
      TextView sessionTime = ViewBindings.findChildViewById(rootView, id);
      if (sessionTime == null) {
        break missingId;
      }

      id = R.id.sportImage;
      ImageView sportImage = ViewBindings.findChildViewById(rootView, id);
      if (sportImage == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups found a view, so no constructor argument is null.
      return new BlockStatsHistroyRowBinding((RelativeLayout) rootView, activeLayout, activeView,
          articleName, athleteImage, athleteLayout, athleteValue, athletetext, blockMainLayout,
          coachAthleteLayout, coachImage, coachLayout, coachValue, coachtext, mainLayout, moduleImage,
          sessionTime, sportImage);
    }
    // For example, if every lookup up to coachValue succeeds and coachtext is absent, id is
    // R.id.coachtext and the message gives its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
