/*
 * Turns the all-tabs row layout into an object holding typed references to seventeen looked-up
 * child views plus its RelativeLayout root. The children cover an article image with a lock layout
 * and name, image, label and value groups for coach and athlete, a game group, a duration label
 * and an image container. Both inflate overloads end in bind, which looks up the children one by
 * one in a fixed order. bind stops at the first absent child and throws with its resource name. On
 * success the private constructor stores each reference once, and the binding holds no other
 * state.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;
import com.solvilin.client.view.widgets.CircleImageView;

public final class BlockAllTabsRowBinding implements ViewBinding {
  /**
   * Row root. It is private and returned by getRoot; mainLayout refers to the same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView articleImage;

  @NonNull
  public final RelativeLayout articleLockLayout;

  @NonNull
  public final TextView articleName;

  /**
   * Typed as CircleImageView, so callers get that widget's methods without casting; coachImage is
   * typed the same way.
   */
  @NonNull
  public final CircleImageView athleteImage;

  @NonNull
  public final RelativeLayout athleteLayout;

  @NonNull
  public final TextView athleteValue;

  /**
   * The lookup in bind uses R.id.athletetext, so the layout must keep that exact ID spelling, as
   * it must for coachtext.
   */
  @NonNull
  public final TextView athletetext;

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
  public final TextView duration;

  @NonNull
  public final ImageView gameImage;

  @NonNull
  public final RelativeLayout gameLayout;

  @NonNull
  public final TextView gameValue;

  @NonNull
  public final ConstraintLayout imgLayout;

  /**
   * This is the root view itself rather than a separate child, so it and getRoot return the same
   * instance.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  /**
   * The constructor takes nineteen arguments in field order. bind must pass them in that same
   * order, because seven are TextViews and several are RelativeLayouts. Swapping two arguments of
   * the same type would compile and bind the wrong view.
   */
  private BlockAllTabsRowBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView articleImage, @NonNull RelativeLayout articleLockLayout,
      @NonNull TextView articleName, @NonNull CircleImageView athleteImage,
      @NonNull RelativeLayout athleteLayout, @NonNull TextView athleteValue,
      @NonNull TextView athletetext, @NonNull LinearLayout coachAthleteLayout,
      @NonNull CircleImageView coachImage, @NonNull RelativeLayout coachLayout,
      @NonNull TextView coachValue, @NonNull TextView coachtext, @NonNull TextView duration,
      @NonNull ImageView gameImage, @NonNull RelativeLayout gameLayout,
      @NonNull TextView gameValue, @NonNull ConstraintLayout imgLayout,
      @NonNull RelativeLayout mainLayout) {
    this.rootView = rootView;
    this.articleImage = articleImage;
    this.articleLockLayout = articleLockLayout;
    this.articleName = articleName;
    this.athleteImage = athleteImage;
    this.athleteLayout = athleteLayout;
    this.athleteValue = athleteValue;
    this.athletetext = athletetext;
    this.coachAthleteLayout = coachAthleteLayout;
    this.coachImage = coachImage;
    this.coachLayout = coachLayout;
    this.coachValue = coachValue;
    this.coachtext = coachtext;
    this.duration = duration;
    this.gameImage = gameImage;
    this.gameLayout = gameLayout;
    this.gameValue = gameValue;
    this.imgLayout = imgLayout;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the row's root gets no layout params from a container.
   */
  @NonNull
  public static BlockAllTabsRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false, so the returned root is the row and not the
   * container. A non-null parent is needed only when attachToParent is true.
   */
  @NonNull
  public static BlockAllTabsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.block_all_tabs_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockAllTabsRowBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its ID below.
    int id;
    // Lookups run in a fixed order, and id always holds the ID being searched. If coachImage were
    // absent, the first eight lookups would succeed, the break would leave id at R.id.coachImage,
    // and gameImage and later views would not be searched.
    missingId: {
      id = R.id.articleImage;
      ImageView articleImage = ViewBindings.findChildViewById(rootView, id);
      if (articleImage == null) {
        break missingId;
      }

      id = R.id.articleLockLayout;
      RelativeLayout articleLockLayout = ViewBindings.findChildViewById(rootView, id);
      if (articleLockLayout == null) {
        break missingId;
      }

      id = R.id.articleName;
      TextView articleName = ViewBindings.findChildViewById(rootView, id);
      if (articleName == null) {
        break missingId;
      }

      id = R.id.athleteImage;
      // findChildViewById infers its return type from the variable. A view with this ID but of
      // another class therefore fails with ClassCastException here rather than returning null.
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

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.gameImage;
      ImageView gameImage = ViewBindings.findChildViewById(rootView, id);
      if (gameImage == null) {
        break missingId;
      }

      id = R.id.gameLayout;
      RelativeLayout gameLayout = ViewBindings.findChildViewById(rootView, id);
      if (gameLayout == null) {
        break missingId;
      }

      id = R.id.gameValue;
      TextView gameValue = ViewBindings.findChildViewById(rootView, id);
      if (gameValue == null) {
        break missingId;
      }

      id = R.id.imgLayout;
      ConstraintLayout imgLayout = ViewBindings.findChildViewById(rootView, id);
      if (imgLayout == null) {
        break missingId;
      }

      // No lookup is needed because mainLayout is the root, so it can never be reported as
      // missing.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      // Arguments follow the constructor's parameter order, with the root passed both as rootView
      // and as mainLayout.
      return new BlockAllTabsRowBinding((RelativeLayout) rootView, articleImage, articleLockLayout,
          articleName, athleteImage, athleteLayout, athleteValue, athletetext, coachAthleteLayout,
          coachImage, coachLayout, coachValue, coachtext, duration, gameImage, gameLayout,
          gameValue, imgLayout, mainLayout);
    }
    // Reached only after a break. The resource name of the first missing ID becomes part of the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
