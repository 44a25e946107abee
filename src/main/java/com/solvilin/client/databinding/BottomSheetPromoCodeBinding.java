/*
 * Binds the promo code bottom sheet: a cancel text, a TextInputLayout with its TextInputEditText,
 * and an apply button. Callers inflate the sheet and receive a binding whose four views were each
 * found under the root by id in a fixed order. A missing view stops bind with an exception naming
 * its id, so the sheet's code can read the edit text or attach click listeners without null
 * checks.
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.solvilin.client.R;

/**
 * Typed views for bottom_sheet_promo_code: the promo code field with its apply and cancel actions.
 */
public final class BottomSheetPromoCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelPromoCode;

  @NonNull
  public final TextInputLayout promoCodeTextInputLayout;

  /**
   * The edit text is found by its own id under the root, not through the TextInputLayout. The
   * layout must give it that id for bind to succeed.
   */
  @NonNull
  public final TextInputEditText promoCodeTextInputEditText;

  @NonNull
  public final Button btnApplyPromoCode;

  private BottomSheetPromoCodeBinding(@NonNull LinearLayout rootView, @NonNull TextView
      cancelPromoCode, @NonNull TextInputLayout promoCodeTextInputLayout, @NonNull TextInputEditText
      promoCodeTextInputEditText, @NonNull Button btnApplyPromoCode) {
    this.rootView = rootView;
    this.cancelPromoCode = cancelPromoCode;
    this.promoCodeTextInputLayout = promoCodeTextInputLayout;
    this.promoCodeTextInputEditText = promoCodeTextInputEditText;
    this.btnApplyPromoCode = btnApplyPromoCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetPromoCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload has no parent, so nothing is attached and no parent layout params are applied
    // to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetPromoCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so that the returned root is the sheet's own view. The optional
    // attach below relies on a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_promo_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetPromoCodeBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.cancelPromoCode;
      TextView cancelPromoCode = ViewBindings.findChildViewById(rootView, id);
      if (cancelPromoCode == null) {
        break missingId;
      }

      // The input layout is checked before its edit text. If both are missing, the error names
      // promoCodeTextInputLayout.
      id = R.id.promoCodeTextInputLayout;
      TextInputLayout promoCodeTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeTextInputLayout == null) {
        break missingId;
      }

      id = R.id.promoCodeTextInputEditText;
      TextInputEditText promoCodeTextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeTextInputEditText == null) {
        break missingId;
      }

      id = R.id.btnApplyPromoCode;
      Button btnApplyPromoCode = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyPromoCode == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. The cast to LinearLayout throws
      // ClassCastException if the layout's root is of another type.
      return new BottomSheetPromoCodeBinding((LinearLayout) rootView, cancelPromoCode,
          promoCodeTextInputLayout, promoCodeTextInputEditText, btnApplyPromoCode);
    }
    // The id still holds the view whose lookup failed, because each branch assigns id before it
    // searches.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
