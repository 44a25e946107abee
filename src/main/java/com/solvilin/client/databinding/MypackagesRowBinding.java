/*
 * Binds the mypackages_row layout, whose root is a RelativeLayout, to 15 typed descendant views.
 * Callers either inflate the layout through an inflate overload, which then calls bind, or hand an
 * existing root to bind. bind finds each child in a fixed order and throws on the first one
 * missing. A binding is therefore never created with a null field, and its fields are set once in
 * the private constructor.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/**
 * View binding for the mypackages_row layout.
 *
 * @see    ViewBinding
 */
public final class MypackagesRowBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to RelativeLayout; getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout billingAndPriceLayout;

  @NonNull
  public final TextView billingCycle;

  @NonNull
  public final TextView creditsRemaining;

  @NonNull
  public final LinearLayout creditsRemainingLayout;

  /**
   * Declared as ImageButton, so the view with this id must be an ImageButton or a subclass. A
   * plain ImageView with the same id fails the cast in bind.
   */
  @NonNull
  public final ImageButton locationImage;

  @NonNull
  public final LinearLayout locationLayout;

  @NonNull
  public final CardView packageCardView;

  @NonNull
  public final LinearLayout packageMainLayout;

  @NonNull
  public final TextView pkgName;

  @NonNull
  public final TextView pkgPrice;

  @NonNull
  public final TextView pkgStatus;

  @NonNull
  public final LinearLayout pkgStatusLayout;

  @NonNull
  public final LinearLayout scheduleStatusLayout;

  @NonNull
  public final TextView scheduleStatusText;

  @NonNull
  public final TextView siteName;

  /**
   * Only bind calls this, once all 15 children have been found.
   */
  private MypackagesRowBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout billingAndPriceLayout, @NonNull TextView billingCycle,
      @NonNull TextView creditsRemaining, @NonNull LinearLayout creditsRemainingLayout,
      @NonNull ImageButton locationImage, @NonNull LinearLayout locationLayout,
      @NonNull CardView packageCardView, @NonNull LinearLayout packageMainLayout,
      @NonNull TextView pkgName, @NonNull TextView pkgPrice, @NonNull TextView pkgStatus,
      @NonNull LinearLayout pkgStatusLayout, @NonNull LinearLayout scheduleStatusLayout,
      @NonNull TextView scheduleStatusText, @NonNull TextView siteName) {
    this.rootView = rootView;
    this.billingAndPriceLayout = billingAndPriceLayout;
    this.billingCycle = billingCycle;
    this.creditsRemaining = creditsRemaining;
    this.creditsRemainingLayout = creditsRemainingLayout;
    this.locationImage = locationImage;
    this.locationLayout = locationLayout;
    this.packageCardView = packageCardView;
    this.packageMainLayout = packageMainLayout;
    this.pkgName = pkgName;
    this.pkgPrice = pkgPrice;
    this.pkgStatus = pkgStatus;
    this.pkgStatusLayout = pkgStatusLayout;
    this.scheduleStatusLayout = scheduleStatusLayout;
    this.scheduleStatusText = scheduleStatusText;
    this.siteName = siteName;
  }

  /**
   * Returns the root with the narrower RelativeLayout type in place of View.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attach, so the root keeps no layout params from a parent.
   */
  @NonNull
  public static MypackagesRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MypackagesRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because inflate with true would return the parent and bind
    // needs the row root. The parent is still used to build LayoutParams.
    View root = inflater.inflate(R.layout.mypackages_row, parent, false);
    // Attaching requires a non-null parent; otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MypackagesRowBinding bind(@NonNull View rootView) {
    // Declared before the labeled block so its value survives a break and names the failed lookup.
    int id;
    missingId:
    {
      // Lookups follow declaration order. If billingCycle and siteName are both absent, only
      // billingCycle is reported. Each search covers rootView's descendants but not rootView
      // itself.
      id = R.id.billingAndPriceLayout;
      LinearLayout billingAndPriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (billingAndPriceLayout == null) {
        break missingId;
      }

      id = R.id.billingCycle;
      TextView billingCycle = ViewBindings.findChildViewById(rootView, id);
      if (billingCycle == null) {
        break missingId;
      }

      id = R.id.creditsRemaining;
      TextView creditsRemaining = ViewBindings.findChildViewById(rootView, id);
      if (creditsRemaining == null) {
        break missingId;
      }

      id = R.id.creditsRemainingLayout;
      LinearLayout creditsRemainingLayout = ViewBindings.findChildViewById(rootView, id);
      if (creditsRemainingLayout == null) {
        break missingId;
      }

      id = R.id.locationImage;
      // The lookup result is cast to ImageButton on assignment, so a wrong widget type raises
      // ClassCastException rather than the missing-view error.
      ImageButton locationImage = ViewBindings.findChildViewById(rootView, id);
      if (locationImage == null) {
        break missingId;
      }

      id = R.id.locationLayout;
      LinearLayout locationLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationLayout == null) {
        break missingId;
      }

      id = R.id.packageCardView;
      CardView packageCardView = ViewBindings.findChildViewById(rootView, id);
      if (packageCardView == null) {
        break missingId;
      }

      id = R.id.packageMainLayout;
      LinearLayout packageMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (packageMainLayout == null) {
        break missingId;
      }

      id = R.id.pkgName;
      TextView pkgName = ViewBindings.findChildViewById(rootView, id);
      if (pkgName == null) {
        break missingId;
      }

      id = R.id.pkgPrice;
      TextView pkgPrice = ViewBindings.findChildViewById(rootView, id);
      if (pkgPrice == null) {
        break missingId;
      }

      id = R.id.pkgStatus;
      TextView pkgStatus = ViewBindings.findChildViewById(rootView, id);
      if (pkgStatus == null) {
        break missingId;
      }

      id = R.id.pkgStatusLayout;
      LinearLayout pkgStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (pkgStatusLayout == null) {
        break missingId;
      }

      id = R.id.scheduleStatusLayout;
      LinearLayout scheduleStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (scheduleStatusLayout == null) {
        break missingId;
      }

      id = R.id.scheduleStatusText;
      TextView scheduleStatusText = ViewBindings.findChildViewById(rootView, id);
      if (scheduleStatusText == null) {
        break missingId;
      }

      // This is the last lookup. Getting past it means all 15 children exist in the tree.
      id = R.id.siteName;
      TextView siteName = ViewBindings.findChildViewById(rootView, id);
      if (siteName == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, even though every
      // child was found.
      return new MypackagesRowBinding((RelativeLayout) rootView, billingAndPriceLayout,
          billingCycle, creditsRemaining, creditsRemainingLayout, locationImage, locationLayout,
          packageCardView, packageMainLayout, pkgName, pkgPrice, pkgStatus, pkgStatusLayout,
          scheduleStatusLayout, scheduleStatusText, siteName);
    }
    // Turns the integer id into a readable package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown for the first absent view, with its resource name appended to the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
