/*
 * Holds typed references to the views of the activity_evolt_index_info layout. Both inflate
 * overloads build the layout and pass its root to bind, and bind can also be called directly on an
 * existing root. bind looks up eighteen ids in a fixed order and exits at the first one not found,
 * throwing a NullPointerException that names it. Only when all are found does the private
 * constructor run, so each public field holds a non-null view.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class ActivityEvoltIndexInfoBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot; bind casts the passed view to LinearLayout, so a root of
   * another type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView aboutUs;

  @NonNull
  public final Button bfPercentBtn;

  @NonNull
  public final Button bfmBtn;

  /**
   * The layout ids are fl_layout1 through fl_layout6; the fields drop the underscore, so search
   * the layout for the underscored names.
   */
  @NonNull
  public final LinearLayout flLayout1;

  @NonNull
  public final LinearLayout flLayout2;

  @NonNull
  public final LinearLayout flLayout3;

  @NonNull
  public final LinearLayout flLayout4;

  @NonNull
  public final LinearLayout flLayout5;

  @NonNull
  public final LinearLayout flLayout6;

  @NonNull
  public final Button lbmBtn;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final Button smmBtn;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvWeightTitle;

  @NonNull
  public final Button vfBtn;

  /**
   * Typed only as View, so a caller must cast it to use anything beyond plain View methods.
   */
  @NonNull
  public final View view;

  @NonNull
  public final Button weightBtn;

  /**
   * Called only from bind, after each of the eighteen lookups has returned a non-null view.
   */
  private ActivityEvoltIndexInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView aboutUs,
      @NonNull Button bfPercentBtn, @NonNull Button bfmBtn, @NonNull LinearLayout flLayout1,
      @NonNull LinearLayout flLayout2, @NonNull LinearLayout flLayout3,
      @NonNull LinearLayout flLayout4, @NonNull LinearLayout flLayout5,
      @NonNull LinearLayout flLayout6, @NonNull Button lbmBtn, @NonNull RelativeLayout mainLayout,
      @NonNull NestedScrollView nestedScrollView, @NonNull Button smmBtn,
      @NonNull Toolbar toolbar, @NonNull TextView tvWeightTitle, @NonNull Button vfBtn,
      @NonNull View view, @NonNull Button weightBtn) {
    this.rootView = rootView;
    this.aboutUs = aboutUs;
    this.bfPercentBtn = bfPercentBtn;
    this.bfmBtn = bfmBtn;
    this.flLayout1 = flLayout1;
    this.flLayout2 = flLayout2;
    this.flLayout3 = flLayout3;
    this.flLayout4 = flLayout4;
    this.flLayout5 = flLayout5;
    this.flLayout6 = flLayout6;
    this.lbmBtn = lbmBtn;
    this.mainLayout = mainLayout;
    this.nestedScrollView = nestedScrollView;
    this.smmBtn = smmBtn;
    this.toolbar = toolbar;
    this.tvWeightTitle = tvWeightTitle;
    this.vfBtn = vfBtn;
    this.view = view;
    this.weightBtn = weightBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEvoltIndexInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to no parent and no attach, so the caller must add the returned root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEvoltIndexInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false because LayoutInflater would otherwise return the parent, not
    // this layout's root; the parent, if given, still supplies layout params.
    View root = inflater.inflate(R.layout.activity_evolt_index_info, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEvoltIndexInfoBinding bind(@NonNull View rootView) {
    // Look up each required view; leave the block with the id of the first one missing.
    int id;
    // Example: if aboutUs is present but bfPercentBtn is missing, the break happens with id equal
    // to R.id.bfPercentBtn, and none of the later ids are looked up.
    missingId: {
      id = R.id.aboutUs;
      TextView aboutUs = ViewBindings.findChildViewById(rootView, id);
      if (aboutUs == null) {
        break missingId;
      }

      id = R.id.bfPercentBtn;
      Button bfPercentBtn = ViewBindings.findChildViewById(rootView, id);
      if (bfPercentBtn == null) {
        break missingId;
      }

      id = R.id.bfmBtn;
      Button bfmBtn = ViewBindings.findChildViewById(rootView, id);
      if (bfmBtn == null) {
        break missingId;
      }

      id = R.id.fl_layout1;
      LinearLayout flLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (flLayout1 == null) {
        break missingId;
      }

      id = R.id.fl_layout2;
      LinearLayout flLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (flLayout2 == null) {
        break missingId;
      }

      id = R.id.fl_layout3;
      LinearLayout flLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (flLayout3 == null) {
        break missingId;
      }

      id = R.id.fl_layout4;
      LinearLayout flLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (flLayout4 == null) {
        break missingId;
      }

      id = R.id.fl_layout5;
      LinearLayout flLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (flLayout5 == null) {
        break missingId;
      }

      id = R.id.fl_layout6;
      LinearLayout flLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (flLayout6 == null) {
        break missingId;
      }

      id = R.id.lbmBtn;
      Button lbmBtn = ViewBindings.findChildViewById(rootView, id);
      if (lbmBtn == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      RelativeLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.smmBtn;
      Button smmBtn = ViewBindings.findChildViewById(rootView, id);
      if (smmBtn == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvWeightTitle;
      TextView tvWeightTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWeightTitle == null) {
        break missingId;
      }

      id = R.id.vfBtn;
      Button vfBtn = ViewBindings.findChildViewById(rootView, id);
      if (vfBtn == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.weightBtn;
      Button weightBtn = ViewBindings.findChildViewById(rootView, id);
      if (weightBtn == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; the constructor stores the same root
      // that getRoot later returns.
      return new ActivityEvoltIndexInfoBinding((LinearLayout) rootView, aboutUs, bfPercentBtn,
          bfmBtn, flLayout1, flLayout2, flLayout3, flLayout4, flLayout5, flLayout6, lbmBtn,
          mainLayout, nestedScrollView, smmBtn, toolbar, tvWeightTitle, vfBtn, view, weightBtn);
    }
    // id holds the id of the first missing view; getResourceName turns it into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
