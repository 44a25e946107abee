/*
 * Binds evolt_result_item: a LinearLayout root holding a date Button and six title/amount pairs of
 * TextViews for weight, lean body, body fat, skeletal muscle, body fat percent and visceral fat.
 * The inflate overloads build the view tree and call bind. bind checks all thirteen children in
 * field order before calling the private constructor, so a binding either carries every view or is
 * never made. Code that fills a row reaches each view through these public final fields, and
 * nothing here sets text or listeners.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/** Typed handles to the views of evolt_result_item. */
public final class EvoltResultItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed Button, so a plain TextView placed under btnDate in the layout makes bind throw
   * ClassCastException even though the view exists.
   */
  @NonNull
  public final Button btnDate;

  /**
   * Each measure has a Title field followed by its Amount field. The constructor, the lookups and
   * the return call in bind all keep that same pairing order.
   */
  @NonNull
  public final TextView tvWeightTitle;

  @NonNull
  public final TextView tvWeightAmount;

  @NonNull
  public final TextView tvLeanBodyTitle;

  @NonNull
  public final TextView tvLeanBodyAmount;

  @NonNull
  public final TextView tvBodyFatTitle;

  @NonNull
  public final TextView tvBodyFatAmount;

  @NonNull
  public final TextView tvSkeletalMuscleTitle;

  @NonNull
  public final TextView tvSkeletalMuscleAmount;

  @NonNull
  public final TextView tvBodyFatPercentTitle;

  @NonNull
  public final TextView tvBodyFatPercentAmount;

  @NonNull
  public final TextView tvVisceralFatTitle;

  @NonNull
  public final TextView tvVisceralFatAmount;

  /**
   * Arguments are positional and twelve of them are TextViews. Swapping two, such as
   * tvBodyFatTitle and tvBodyFatAmount, still compiles and wires each field to the other view, so
   * keep the order identical to the return call in bind.
   */
  private EvoltResultItemBinding(@NonNull LinearLayout rootView, @NonNull Button btnDate, @NonNull TextView tvWeightTitle, @NonNull TextView tvWeightAmount, @NonNull TextView tvLeanBodyTitle, @NonNull TextView tvLeanBodyAmount, @NonNull TextView tvBodyFatTitle, @NonNull TextView tvBodyFatAmount, @NonNull TextView tvSkeletalMuscleTitle, @NonNull TextView tvSkeletalMuscleAmount, @NonNull TextView tvBodyFatPercentTitle, @NonNull TextView tvBodyFatPercentAmount, @NonNull TextView tvVisceralFatTitle, @NonNull TextView tvVisceralFatAmount) {
    this.rootView = rootView;
    this.btnDate = btnDate;
    this.tvWeightTitle = tvWeightTitle;
    this.tvWeightAmount = tvWeightAmount;
    this.tvLeanBodyTitle = tvLeanBodyTitle;
    this.tvLeanBodyAmount = tvLeanBodyAmount;
    this.tvBodyFatTitle = tvBodyFatTitle;
    this.tvBodyFatAmount = tvBodyFatAmount;
    this.tvSkeletalMuscleTitle = tvSkeletalMuscleTitle;
    this.tvSkeletalMuscleAmount = tvSkeletalMuscleAmount;
    this.tvBodyFatPercentTitle = tvBodyFatPercentTitle;
    this.tvBodyFatPercentAmount = tvBodyFatPercentAmount;
    this.tvVisceralFatTitle = tvVisceralFatTitle;
    this.tvVisceralFatAmount = tvVisceralFatAmount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvoltResultItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvoltResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so inflate returns the row's LinearLayout and not the parent, because
    // the LinearLayout is what bind casts.
    View root = inflater.inflate(R.layout.evolt_result_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvoltResultItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order, so when several views are absent the error names only the
      // first. With btnDate present but both tvWeightTitle and tvVisceralFatAmount missing, id is
      // R.id.tvWeightTitle at the break.
      id = R.id.btnDate;
      Button btnDate = ViewBindings.findChildViewById(rootView, id);
      if (btnDate == null) {
        break missingId;
      }

      id = R.id.tvWeightTitle;
      TextView tvWeightTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWeightTitle == null) {
        break missingId;
      }

      id = R.id.tvWeightAmount;
      TextView tvWeightAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvWeightAmount == null) {
        break missingId;
      }

      id = R.id.tvLeanBodyTitle;
      TextView tvLeanBodyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLeanBodyTitle == null) {
        break missingId;
      }

      id = R.id.tvLeanBodyAmount;
      TextView tvLeanBodyAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvLeanBodyAmount == null) {
        break missingId;
      }

      id = R.id.tvBodyFatTitle;
      TextView tvBodyFatTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBodyFatTitle == null) {
        break missingId;
      }

      id = R.id.tvBodyFatAmount;
      TextView tvBodyFatAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvBodyFatAmount == null) {
        break missingId;
      }

      id = R.id.tvSkeletalMuscleTitle;
      TextView tvSkeletalMuscleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSkeletalMuscleTitle == null) {
        break missingId;
      }

      id = R.id.tvSkeletalMuscleAmount;
      TextView tvSkeletalMuscleAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvSkeletalMuscleAmount == null) {
        break missingId;
      }

      id = R.id.tvBodyFatPercentTitle;
      TextView tvBodyFatPercentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBodyFatPercentTitle == null) {
        break missingId;
      }

      id = R.id.tvBodyFatPercentAmount;
      TextView tvBodyFatPercentAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvBodyFatPercentAmount == null) {
        break missingId;
      }

      id = R.id.tvVisceralFatTitle;
      TextView tvVisceralFatTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVisceralFatTitle == null) {
        break missingId;
      }

      id = R.id.tvVisceralFatAmount;
      TextView tvVisceralFatAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvVisceralFatAmount == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups returned non-null views of their declared types.
      return new EvoltResultItemBinding((LinearLayout) rootView, btnDate, tvWeightTitle, tvWeightAmount, tvLeanBodyTitle, tvLeanBodyAmount, tvBodyFatTitle, tvBodyFatAmount, tvSkeletalMuscleTitle, tvSkeletalMuscleAmount, tvBodyFatPercentTitle, tvBodyFatPercentAmount, tvVisceralFatTitle, tvVisceralFatAmount);
    }
    // getResourceName returns package:type/entry text, so the message ends with an entry such as
    // id/tvWeightTitle. An id the resources do not know makes this call throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
