/*
 * Holds typed references to the views of the banner block layout, so callers can fill in its texts
 * and progress bar without repeated id lookups. Every instance is built by bind, called either
 * directly on an already inflated view or through one of the inflate overloads. The inflate
 * overloads load R.layout.evolt_banner_block and then call bind. bind looks up every required
 * child by id and returns a binding only when all of them are found; otherwise it throws, so a
 * returned instance never holds a null view. The root must be a RelativeLayout, because bind casts
 * it to that type before calling the private constructor.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class EvoltBannerBlockBinding implements ViewBinding {
  /**
   * Root of the inflated layout, exposed only through getRoot. Its declared type matches the cast
   * done in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bioAgeLayout;

  @NonNull
  public final TextView blockTitle;

  @NonNull
  public final LinearLayout bodyFatLayout;

  @NonNull
  public final ProgressBar evoltProgressBar;

  @NonNull
  public final LinearLayout evoltTitleLayout;

  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final RelativeLayout heartRateLayout;

  @NonNull
  public final RelativeLayout infinityBodyFatLayout;

  @NonNull
  public final LinearLayout infinityFirstLayout;

  @NonNull
  public final RelativeLayout infinityLeanMassLayout;

  @NonNull
  public final LinearLayout infinitySecondLayout;

  @NonNull
  public final LinearLayout lbmLayout;

  @NonNull
  public final View lowerView;

  /**
   * mainEvoltLayout and mainInfinityLayout, with their first and second row layouts, are separate
   * containers in the same layout. This class only exposes them and never changes what is shown,
   * so any switching between them is up to the caller.
   */
  @NonNull
  public final LinearLayout mainEvoltLayout;

  @NonNull
  public final LinearLayout mainInfinityLayout;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final TextView seeAllResults;

  /**
   * The tv fields are plain TextViews that this class never writes to. Any value, unit or title
   * text shown in them is set by the code that holds the binding.
   */
  @NonNull
  public final TextView tvBioAgeAmount;

  @NonNull
  public final TextView tvBodyFatAmount;

  @NonNull
  public final TextView tvBodyFatPercentAmount;

  @NonNull
  public final TextView tvBodyFatPercentAmountType;

  @NonNull
  public final TextView tvBodyFatPercentTitle;

  @NonNull
  public final TextView tvLbmAmount;

  @NonNull
  public final TextView tvLbmAmountType;

  @NonNull
  public final TextView tvLbmTitle;

  @NonNull
  public final TextView tvLeanMassAmount;

  @NonNull
  public final TextView tvMHRAmount;

  @NonNull
  public final TextView tvVflAmount;

  @NonNull
  public final TextView tvVflAmountType;

  @NonNull
  public final TextView tvVflTitle;

  @NonNull
  public final TextView tvWeightAmount;

  @NonNull
  public final TextView tvWeightAmountType;

  @NonNull
  public final TextView tvWeightTitle;

  @NonNull
  public final View upperView;

  @NonNull
  public final LinearLayout vflLayout;

  @NonNull
  public final LinearLayout weightLayout;

  /**
   * Private so that instances are only created by bind after every lookup has succeeded. The
   * arguments arrive in the same alphabetical order as the fields and are stored unchanged.
   */
  private EvoltBannerBlockBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bioAgeLayout, @NonNull TextView blockTitle,
      @NonNull LinearLayout bodyFatLayout, @NonNull ProgressBar evoltProgressBar,
      @NonNull LinearLayout evoltTitleLayout, @NonNull LinearLayout firstLayout,
      @NonNull RelativeLayout heartRateLayout, @NonNull RelativeLayout infinityBodyFatLayout,
      @NonNull LinearLayout infinityFirstLayout, @NonNull RelativeLayout infinityLeanMassLayout,
      @NonNull LinearLayout infinitySecondLayout, @NonNull LinearLayout lbmLayout,
      @NonNull View lowerView, @NonNull LinearLayout mainEvoltLayout,
      @NonNull LinearLayout mainInfinityLayout, @NonNull LinearLayout secondLayout,
      @NonNull TextView seeAllResults, @NonNull TextView tvBioAgeAmount,
      @NonNull TextView tvBodyFatAmount, @NonNull TextView tvBodyFatPercentAmount,
      @NonNull TextView tvBodyFatPercentAmountType, @NonNull TextView tvBodyFatPercentTitle,
      @NonNull TextView tvLbmAmount, @NonNull TextView tvLbmAmountType, @NonNull TextView tvLbmTitle,
      @NonNull TextView tvLeanMassAmount, @NonNull TextView tvMHRAmount,
      @NonNull TextView tvVflAmount, @NonNull TextView tvVflAmountType, @NonNull TextView tvVflTitle,
      @NonNull TextView tvWeightAmount, @NonNull TextView tvWeightAmountType,
      @NonNull TextView tvWeightTitle, @NonNull View upperView, @NonNull LinearLayout vflLayout,
      @NonNull LinearLayout weightLayout) {
    this.rootView = rootView;
    this.bioAgeLayout = bioAgeLayout;
    this.blockTitle = blockTitle;
    this.bodyFatLayout = bodyFatLayout;
    this.evoltProgressBar = evoltProgressBar;
    this.evoltTitleLayout = evoltTitleLayout;
    this.firstLayout = firstLayout;
    this.heartRateLayout = heartRateLayout;
    this.infinityBodyFatLayout = infinityBodyFatLayout;
    this.infinityFirstLayout = infinityFirstLayout;
    this.infinityLeanMassLayout = infinityLeanMassLayout;
    this.infinitySecondLayout = infinitySecondLayout;
    this.lbmLayout = lbmLayout;
    this.lowerView = lowerView;
    this.mainEvoltLayout = mainEvoltLayout;
    this.mainInfinityLayout = mainInfinityLayout;
    this.secondLayout = secondLayout;
    this.seeAllResults = seeAllResults;
    this.tvBioAgeAmount = tvBioAgeAmount;
    this.tvBodyFatAmount = tvBodyFatAmount;
    this.tvBodyFatPercentAmount = tvBodyFatPercentAmount;
    this.tvBodyFatPercentAmountType = tvBodyFatPercentAmountType;
    this.tvBodyFatPercentTitle = tvBodyFatPercentTitle;
    this.tvLbmAmount = tvLbmAmount;
    this.tvLbmAmountType = tvLbmAmountType;
    this.tvLbmTitle = tvLbmTitle;
    this.tvLeanMassAmount = tvLeanMassAmount;
    this.tvMHRAmount = tvMHRAmount;
    this.tvVflAmount = tvVflAmount;
    this.tvVflAmountType = tvVflAmountType;
    this.tvVflTitle = tvVflTitle;
    this.tvWeightAmount = tvWeightAmount;
    this.tvWeightAmountType = tvWeightAmountType;
    this.tvWeightTitle = tvWeightTitle;
    this.upperView = upperView;
    this.vflLayout = vflLayout;
    this.weightLayout = weightLayout;
  }

  /**
   * Returns the same RelativeLayout that was passed to bind, so callers can add it to a parent or
   * set it as screen content.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached to anything. The caller must add getRoot() to a view hierarchy itself.
   */
  @NonNull
  public static EvoltBannerBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the new view is added with
   * parent.addView after inflation.
   */
  @NonNull
  public static EvoltBannerBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params suited to it, while false stops
    // the inflater from attaching. With true, inflate would return the parent instead of the
    // layout root, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.evolt_banner_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Maps an already inflated view to a binding. rootView must be the root of a layout that
   * contains every id checked below and must itself be a RelativeLayout; otherwise a
   * NullPointerException or a ClassCastException is thrown.
   */
  @NonNull
  public static EvoltBannerBlockBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path with id still
    // holding the view that was not found. Reaching the return inside the block means every lookup
    // succeeded. Lookups run in alphabetical order of field name, so if both bioAgeLayout and
    // weightLayout were missing, the message would name bioAgeLayout, which is checked first.
    missingId: {
      id = R.id.bioAgeLayout;
      RelativeLayout bioAgeLayout = ViewBindings.findChildViewById(rootView, id);
      if (bioAgeLayout == null) {
        break missingId;
      }

      id = R.id.blockTitle;
      TextView blockTitle = ViewBindings.findChildViewById(rootView, id);
      if (blockTitle == null) {
        break missingId;
      }

      id = R.id.bodyFatLayout;
      LinearLayout bodyFatLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyFatLayout == null) {
        break missingId;
      }

      // The local's declared type fixes the generic return type of findChildViewById. A view of
      // another class under this id therefore fails here with a ClassCastException rather than
      // being reported as missing.
      id = R.id.evoltProgressBar;
      ProgressBar evoltProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (evoltProgressBar == null) {
        break missingId;
      }

      id = R.id.evoltTitleLayout;
      LinearLayout evoltTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (evoltTitleLayout == null) {
        break missingId;
      }

      id = R.id.firstLayout;
      LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.heartRateLayout;
      RelativeLayout heartRateLayout = ViewBindings.findChildViewById(rootView, id);
      if (heartRateLayout == null) {
        break missingId;
      }

      id = R.id.infinityBodyFatLayout;
      RelativeLayout infinityBodyFatLayout = ViewBindings.findChildViewById(rootView, id);
      if (infinityBodyFatLayout == null) {
        break missingId;
      }

      id = R.id.infinityFirstLayout;
      LinearLayout infinityFirstLayout = ViewBindings.findChildViewById(rootView, id);
      if (infinityFirstLayout == null) {
        break missingId;
      }

      id = R.id.infinityLeanMassLayout;
      RelativeLayout infinityLeanMassLayout = ViewBindings.findChildViewById(rootView, id);
      if (infinityLeanMassLayout == null) {
        break missingId;
      }

      id = R.id.infinitySecondLayout;
      LinearLayout infinitySecondLayout = ViewBindings.findChildViewById(rootView, id);
      if (infinitySecondLayout == null) {
        break missingId;
      }

      id = R.id.lbmLayout;
      LinearLayout lbmLayout = ViewBindings.findChildViewById(rootView, id);
      if (lbmLayout == null) {
        break missingId;
      }

      // lowerView and upperView are declared as plain View, so any view class carrying these ids
      // satisfies the lookup.
      id = R.id.lowerView;
      View lowerView = ViewBindings.findChildViewById(rootView, id);
      if (lowerView == null) {
        break missingId;
      }

      id = R.id.mainEvoltLayout;
      LinearLayout mainEvoltLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainEvoltLayout == null) {
        break missingId;
      }

      id = R.id.mainInfinityLayout;
      LinearLayout mainInfinityLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainInfinityLayout == null) {
        break missingId;
      }

      id = R.id.secondLayout;
      LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.seeAllResults;
      TextView seeAllResults = ViewBindings.findChildViewById(rootView, id);
      if (seeAllResults == null) {
        break missingId;
      }

      id = R.id.tvBioAgeAmount;
      TextView tvBioAgeAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvBioAgeAmount == null) {
        break missingId;
      }

      id = R.id.tvBodyFatAmount;
      TextView tvBodyFatAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvBodyFatAmount == null) {
        break missingId;
      }

      id = R.id.tvBodyFatPercentAmount;
      TextView tvBodyFatPercentAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvBodyFatPercentAmount == null) {
        break missingId;
      }

      id = R.id.tvBodyFatPercentAmountType;
      TextView tvBodyFatPercentAmountType = ViewBindings.findChildViewById(rootView, id);
      if (tvBodyFatPercentAmountType == null) {
        break missingId;
      }

      id = R.id.tvBodyFatPercentTitle;
      TextView tvBodyFatPercentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBodyFatPercentTitle == null) {
        break missingId;
      }

      id = R.id.tvLbmAmount;
      TextView tvLbmAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvLbmAmount == null) {
        break missingId;
      }

      id = R.id.tvLbmAmountType;
      TextView tvLbmAmountType = ViewBindings.findChildViewById(rootView, id);
      if (tvLbmAmountType == null) {
        break missingId;
      }

      id = R.id.tvLbmTitle;
      TextView tvLbmTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLbmTitle == null) {
        break missingId;
      }

      id = R.id.tvLeanMassAmount;
      TextView tvLeanMassAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvLeanMassAmount == null) {
        break missingId;
      }

      id = R.id.tvMHRAmount;
      TextView tvMHRAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvMHRAmount == null) {
        break missingId;
      }

      id = R.id.tvVflAmount;
      TextView tvVflAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvVflAmount == null) {
        break missingId;
      }

      id = R.id.tvVflAmountType;
      TextView tvVflAmountType = ViewBindings.findChildViewById(rootView, id);
      if (tvVflAmountType == null) {
        break missingId;
      }

      id = R.id.tvVflTitle;
      TextView tvVflTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVflTitle == null) {
        break missingId;
      }

      id = R.id.tvWeightAmount;
      TextView tvWeightAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvWeightAmount == null) {
        break missingId;
      }

      id = R.id.tvWeightAmountType;
      TextView tvWeightAmountType = ViewBindings.findChildViewById(rootView, id);
      if (tvWeightAmountType == null) {
        break missingId;
      }

      id = R.id.tvWeightTitle;
      TextView tvWeightTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWeightTitle == null) {
        break missingId;
      }

      id = R.id.upperView;
      View upperView = ViewBindings.findChildViewById(rootView, id);
      if (upperView == null) {
        break missingId;
      }

      id = R.id.vflLayout;
      LinearLayout vflLayout = ViewBindings.findChildViewById(rootView, id);
      if (vflLayout == null) {
        break missingId;
      }

      id = R.id.weightLayout;
      LinearLayout weightLayout = ViewBindings.findChildViewById(rootView, id);
      if (weightLayout == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only after all children are found, so a root of the
      // wrong type surfaces as a ClassCastException even when every id is present.
      return new EvoltBannerBlockBinding((RelativeLayout) rootView, bioAgeLayout, blockTitle,
          bodyFatLayout, evoltProgressBar, evoltTitleLayout, firstLayout, heartRateLayout,
          infinityBodyFatLayout, infinityFirstLayout, infinityLeanMassLayout, infinitySecondLayout,
          lbmLayout, lowerView, mainEvoltLayout, mainInfinityLayout, secondLayout, seeAllResults,
          tvBioAgeAmount, tvBodyFatAmount, tvBodyFatPercentAmount, tvBodyFatPercentAmountType,
          tvBodyFatPercentTitle, tvLbmAmount, tvLbmAmountType, tvLbmTitle, tvLeanMassAmount,
          tvMHRAmount, tvVflAmount, tvVflAmountType, tvVflTitle, tvWeightAmount,
          tvWeightAmountType, tvWeightTitle, upperView, vflLayout, weightLayout);
    }
    // getResourceName turns the recorded integer id into its full resource name, for example
    // com.solvilin.client:id/blockTitle, so the message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull contract of bind, so callers never
    // need a null check on the result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
