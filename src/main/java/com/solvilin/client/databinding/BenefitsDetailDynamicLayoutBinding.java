/*
 * Turns the benefits-detail dynamic layout into an object holding typed references. The layout's
 * RelativeLayout root holds three looked-up children. The inflate overloads create the view and
 * delegate to bind. bind stops at the first child it cannot find; otherwise it returns a binding
 * with every field set, the root included.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class BenefitsDetailDynamicLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView benefitDot;

  @NonNull
  public final RelativeLayout benefitDynamicLayout;

  @NonNull
  public final TextView benefitValue;

  /**
   * This is the same object as rootView. It is public, while rootView is reachable only through
   * getRoot.
   */
  @NonNull
  public final RelativeLayout dynamicMainLayout;

  private BenefitsDetailDynamicLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView benefitDot, @NonNull RelativeLayout benefitDynamicLayout,
      @NonNull TextView benefitValue, @NonNull RelativeLayout dynamicMainLayout) {
    this.rootView = rootView;
    this.benefitDot = benefitDot;
    this.benefitDynamicLayout = benefitDynamicLayout;
    this.benefitValue = benefitValue;
    this.dynamicMainLayout = dynamicMainLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BenefitsDetailDynamicLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and adds the view to parent only when asked; attachToParent
   * true needs a non-null parent.
   */
  @NonNull
  public static BenefitsDetailDynamicLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.benefits_detail_dynamic_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BenefitsDetailDynamicLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its ID below.
    int id;
    // id is updated before each lookup, so a break leaves it on the view that was not found. If
    // benefitValue is missing, benefitDot and benefitDynamicLayout are found first, and the
    // message then names benefitValue.
    missingId: {
      id = R.id.benefitDot;
      TextView benefitDot = ViewBindings.findChildViewById(rootView, id);
      if (benefitDot == null) {
        break missingId;
      }

      id = R.id.benefitDynamicLayout;
      RelativeLayout benefitDynamicLayout = ViewBindings.findChildViewById(rootView, id);
      if (benefitDynamicLayout == null) {
        break missingId;
      }

      id = R.id.benefitValue;
      TextView benefitValue = ViewBindings.findChildViewById(rootView, id);
      if (benefitValue == null) {
        break missingId;
      }

      // No lookup is needed because the root doubles as dynamicMainLayout, so this entry can never
      // be the missing one. The cast still fails if the root is not a RelativeLayout.
      RelativeLayout dynamicMainLayout = (RelativeLayout) rootView;

      return new BenefitsDetailDynamicLayoutBinding((RelativeLayout) rootView, benefitDot,
          benefitDynamicLayout, benefitValue, dynamicMainLayout);
    }
    // Reached only via a break out of the labeled block, with id naming the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
