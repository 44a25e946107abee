/*
 * Binds the account credit bottom sheet: a cancel text, a credit title, a SeekBar, an EditText for
 * the amount and an apply button. inflate builds the sheet and always passes its root to bind,
 * which resolves the five views by id under that root in a fixed order. Any instance returned
 * holds all five, and if one is missing nothing is returned and an exception names it. The binding
 * only holds views, so keeping the SeekBar and EditText values in step is left to the code that
 * uses it.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/**
 * Typed views for bottom_sheet_use_accountcredits: the credits available, the amount that will be
 * used and its apply and cancel actions.
 */
public final class BottomSheetUseAccountcreditsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * cancelAccountCredit and accountCreditTitle are both TextViews. Only the argument order in bind
   * keeps each view in the correct field.
   */
  @NonNull
  public final TextView cancelAccountCredit;

  @NonNull
  public final TextView accountCreditTitle;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final EditText etAccountCredit;

  @NonNull
  public final Button btnApplyAccountCredit;

  private BottomSheetUseAccountcreditsBinding(@NonNull LinearLayout rootView, @NonNull TextView
      cancelAccountCredit, @NonNull TextView accountCreditTitle, @NonNull SeekBar seekBar, @NonNull
      EditText etAccountCredit, @NonNull Button btnApplyAccountCredit) {
    this.rootView = rootView;
    this.cancelAccountCredit = cancelAccountCredit;
    this.accountCreditTitle = accountCreditTitle;
    this.seekBar = seekBar;
    this.etAccountCredit = etAccountCredit;
    this.btnApplyAccountCredit = btnApplyAccountCredit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetUseAccountcreditsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the sheet's root gets no layout params from any container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetUseAccountcreditsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the inflater returns the sheet's own root. When attachToParent
    // is true, the addView below attaches it and throws if parent is null.
    View root = inflater.inflate(R.layout.bottom_sheet_use_accountcredits, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetUseAccountcreditsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.cancelAccountCredit;
      TextView cancelAccountCredit = ViewBindings.findChildViewById(rootView, id);
      if (cancelAccountCredit == null) {
        break missingId;
      }

      id = R.id.accountCreditTitle;
      TextView accountCreditTitle = ViewBindings.findChildViewById(rootView, id);
      if (accountCreditTitle == null) {
        break missingId;
      }

      // The SeekBar is checked before the EditText. If both are missing, the error names seekBar.
      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.etAccountCredit;
      EditText etAccountCredit = ViewBindings.findChildViewById(rootView, id);
      if (etAccountCredit == null) {
        break missingId;
      }

      id = R.id.btnApplyAccountCredit;
      Button btnApplyAccountCredit = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyAccountCredit == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout. The arguments must
      // stay in the constructor's parameter order.
      return new BottomSheetUseAccountcreditsBinding((LinearLayout) rootView, cancelAccountCredit,
          accountCreditTitle, seekBar, etAccountCredit, btnApplyAccountCredit);
    }
    // The id is always set before each lookup, so it names the view whose search returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
