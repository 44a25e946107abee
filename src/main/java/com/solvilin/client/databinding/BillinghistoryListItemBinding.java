/*
 * Binds one billing history entry. Inflating the layout and then calling bind yields twelve typed
 * views: text for the description, amount, date, site and status, plus two LinearLayout groups
 * holding the card image, card type and last-four text, and the wallet image with its credit
 * title. Every view is looked up under the root in a fixed order, and the first absent id aborts
 * the whole bind, so a caller holding an instance never has to null-check a field. An adapter that
 * rebinds rows can hold one instance per row view and set text on these fields directly.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/**
 * Typed views for billinghistory_list_item: one payment with its description, amount, date, site,
 * status and the method it was paid with.
 */
public final class BillinghistoryListItemBinding implements ViewBinding {
  /**
   * Every field is final and set once in the constructor, so an instance never changes which views
   * it points to. Rebinding a different row means calling bind again.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBillingDescription;

  @NonNull
  public final TextView tvPaymentAmount;

  @NonNull
  public final TextView tvPaymentDate;

  @NonNull
  public final TextView tvSiteName;

  @NonNull
  public final TextView tvPaymentStatus;

  @NonNull
  public final LinearLayout flLayout3;

  @NonNull
  public final ImageView cardTypeImage;

  @NonNull
  public final TextView tvCardType;

  @NonNull
  public final TextView tvCardLastFourDigit;

  @NonNull
  public final LinearLayout flLayout4;

  @NonNull
  public final ImageView walletImage;

  @NonNull
  public final TextView tvAccountCreditTitle;

  /**
   * This constructor is private, so instances come only from bind, which guarantees that none of
   * the arguments is null.
   */
  private BillinghistoryListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView
      tvBillingDescription, @NonNull TextView tvPaymentAmount, @NonNull TextView tvPaymentDate,
      @NonNull TextView tvSiteName, @NonNull TextView tvPaymentStatus, @NonNull LinearLayout
      flLayout3, @NonNull ImageView cardTypeImage, @NonNull TextView tvCardType, @NonNull TextView
      tvCardLastFourDigit, @NonNull LinearLayout flLayout4, @NonNull ImageView walletImage, @NonNull
      TextView tvAccountCreditTitle) {
    this.rootView = rootView;
    this.tvBillingDescription = tvBillingDescription;
    this.tvPaymentAmount = tvPaymentAmount;
    this.tvPaymentDate = tvPaymentDate;
    this.tvSiteName = tvSiteName;
    this.tvPaymentStatus = tvPaymentStatus;
    this.flLayout3 = flLayout3;
    this.cardTypeImage = cardTypeImage;
    this.tvCardType = tvCardType;
    this.tvCardLastFourDigit = tvCardLastFourDigit;
    this.flLayout4 = flLayout4;
    this.walletImage = walletImage;
    this.tvAccountCreditTitle = tvAccountCreditTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BillinghistoryListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no layout params to apply from a parent, so the root's own
    // width and height attributes are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillinghistoryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the inflater only uses the parent for layout params. Attaching
    // is done explicitly below, which keeps the returned root the row itself rather than the
    // parent.
    View root = inflater.inflate(R.layout.billinghistory_list_item, parent, false);
    if (attachToParent) {
      // This call needs a non-null parent whenever attachToParent is true, or it throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillinghistoryListItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.tvBillingDescription;
      TextView tvBillingDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvBillingDescription == null) {
        break missingId;
      }

      id = R.id.tvPaymentAmount;
      TextView tvPaymentAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentAmount == null) {
        break missingId;
      }

      id = R.id.tvPaymentDate;
      TextView tvPaymentDate = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentDate == null) {
        break missingId;
      }

      id = R.id.tvSiteName;
      TextView tvSiteName = ViewBindings.findChildViewById(rootView, id);
      if (tvSiteName == null) {
        break missingId;
      }

      // The resource id is tv_paymentStatus while the field is named tvPaymentStatus. Renaming the
      // id in the layout means changing this line, not the field.
      id = R.id.tv_paymentStatus;
      TextView tvPaymentStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentStatus == null) {
        break missingId;
      }

      // flLayout3 and flLayout4 are required like every other view. A layout that drops either
      // group fails here even if none of its children are ever used.
      id = R.id.flLayout3;
      LinearLayout flLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (flLayout3 == null) {
        break missingId;
      }

      id = R.id.cardTypeImage;
      ImageView cardTypeImage = ViewBindings.findChildViewById(rootView, id);
      if (cardTypeImage == null) {
        break missingId;
      }

      id = R.id.tvCardType;
      TextView tvCardType = ViewBindings.findChildViewById(rootView, id);
      if (tvCardType == null) {
        break missingId;
      }

      id = R.id.tvCardLastFourDigit;
      TextView tvCardLastFourDigit = ViewBindings.findChildViewById(rootView, id);
      if (tvCardLastFourDigit == null) {
        break missingId;
      }

      id = R.id.flLayout4;
      LinearLayout flLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (flLayout4 == null) {
        break missingId;
      }

      id = R.id.walletImage;
      ImageView walletImage = ViewBindings.findChildViewById(rootView, id);
      if (walletImage == null) {
        break missingId;
      }

      id = R.id.tvAccountCreditTitle;
      TextView tvAccountCreditTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountCreditTitle == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order. Many of them are TextViews,
      // so swapping two would still compile but would put the wrong text in the wrong view.
      return new BillinghistoryListItemBinding((LinearLayout) rootView, tvBillingDescription,
          tvPaymentAmount, tvPaymentDate, tvSiteName, tvPaymentStatus, flLayout3, cardTypeImage,
          tvCardType, tvCardLastFourDigit, flLayout4, walletImage, tvAccountCreditTitle);
    }
    // The id here is the last one tried. For example, if tvPaymentDate is absent, the two lookups
    // before it succeeded and the message names tvPaymentDate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
