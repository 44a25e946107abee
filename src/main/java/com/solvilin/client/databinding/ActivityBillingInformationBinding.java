/*
 * Holds typed references to the views of the billing-information layout so callers can reach them
 * without repeated lookups. A caller gets an instance either from one of the inflate overloads,
 * which inflate the layout and then hand the root to bind, or by passing a root inflated elsewhere
 * straight to bind. bind resolves each required id in a fixed order, stops at the first one it
 * cannot find and throws a NullPointerException naming that id, so a returned object has every
 * field non-null. The nested no-internet block is wrapped in its own binding object rather than
 * kept as a raw view.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/**
 * Instances are built only through bind, because the constructor is private; after that they hold
 * references and do no lookups of their own.
 */
public final class ActivityBillingInformationBinding implements ViewBinding {
  /**
   * The inflated layout root, kept private and exposed only through getRoot; it is typed as
   * RelativeLayout because bind casts the root to that class before storing it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatCheckBox acRecurringCheckBox;

  @NonNull
  public final TextView acRecurringTitle;

  @NonNull
  public final TextView accountBalanceTitle;

  @NonNull
  public final TextView accountBalanceValue;

  @NonNull
  public final LinearLayout accountCreditRecurringLayout;

  @NonNull
  public final RelativeLayout accountLayout;

  /**
   * Looked up under its own id, separate from accountLayout's, so the two fields point at
   * different elements of the layout.
   */
  @NonNull
  public final RelativeLayout accountLayout1;

  @NonNull
  public final ImageView addCardImage;

  @NonNull
  public final RelativeLayout addPaymentMethodLayout;

  @NonNull
  public final TextView addPaymentMethodTextView;

  @NonNull
  public final ImageView arrowAddCard;

  @NonNull
  public final ImageView cardImage;

  @NonNull
  public final LinearLayout cardLayout;

  @NonNull
  public final TextView cardNumber;

  @NonNull
  public final TextView change;

  @NonNull
  public final TextView editCard;

  @NonNull
  public final RelativeLayout giftCardLayout;

  /**
   * Declared as ImageButton, so the element under this id must be an ImageButton or a subclass;
   * any other class makes the assignment in bind fail with a ClassCastException rather than the
   * missing-view exception.
   */
  @NonNull
  public final ImageButton locationImage;

  @NonNull
  public final RelativeLayout locationLayout;

  @NonNull
  public final TextView locationName;

  @NonNull
  public final RelativeLayout mainBillingInfoLayout;

  @NonNull
  public final RelativeLayout mainLayout;

  /**
   * Not a view but the nested binding built from the included block, so that block's own children
   * are reached through this object's fields.
   */
  @NonNull
  public final NointernetAndNodataLayoutBinding noInternetNoDataLayout;

  @NonNull
  public final LinearLayout paymentLayout;

  @NonNull
  public final TextView paymentMethod;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView toolBarTitle;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Typed as plain View, so whatever view class sits under this id binds without a cast failure.
   */
  @NonNull
  public final View view1;

  @NonNull
  public final ImageView visitHistoryImage;

  /**
   * Only stores what bind has already checked and does no validation itself; the non-null
   * annotations hold because bind is the only caller.
   */
  private ActivityBillingInformationBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatCheckBox acRecurringCheckBox, @NonNull TextView acRecurringTitle,
      @NonNull TextView accountBalanceTitle, @NonNull TextView accountBalanceValue,
      @NonNull LinearLayout accountCreditRecurringLayout, @NonNull RelativeLayout accountLayout,
      @NonNull RelativeLayout accountLayout1, @NonNull ImageView addCardImage,
      @NonNull RelativeLayout addPaymentMethodLayout, @NonNull TextView addPaymentMethodTextView,
      @NonNull ImageView arrowAddCard, @NonNull ImageView cardImage,
      @NonNull LinearLayout cardLayout, @NonNull TextView cardNumber, @NonNull TextView change,
      @NonNull TextView editCard, @NonNull RelativeLayout giftCardLayout,
      @NonNull ImageButton locationImage, @NonNull RelativeLayout locationLayout,
      @NonNull TextView locationName, @NonNull RelativeLayout mainBillingInfoLayout,
      @NonNull RelativeLayout mainLayout,
      @NonNull NointernetAndNodataLayoutBinding noInternetNoDataLayout,
      @NonNull LinearLayout paymentLayout, @NonNull TextView paymentMethod,
      @NonNull ProgressBar progressBar, @NonNull TextView toolBarTitle, @NonNull Toolbar toolbar,
      @NonNull View view1, @NonNull ImageView visitHistoryImage) {
    this.rootView = rootView;
    this.acRecurringCheckBox = acRecurringCheckBox;
    this.acRecurringTitle = acRecurringTitle;
    this.accountBalanceTitle = accountBalanceTitle;
    this.accountBalanceValue = accountBalanceValue;
    this.accountCreditRecurringLayout = accountCreditRecurringLayout;
    this.accountLayout = accountLayout;
    this.accountLayout1 = accountLayout1;
    this.addCardImage = addCardImage;
    this.addPaymentMethodLayout = addPaymentMethodLayout;
    this.addPaymentMethodTextView = addPaymentMethodTextView;
    this.arrowAddCard = arrowAddCard;
    this.cardImage = cardImage;
    this.cardLayout = cardLayout;
    this.cardNumber = cardNumber;
    this.change = change;
    this.editCard = editCard;
    this.giftCardLayout = giftCardLayout;
    this.locationImage = locationImage;
    this.locationLayout = locationLayout;
    this.locationName = locationName;
    this.mainBillingInfoLayout = mainBillingInfoLayout;
    this.mainLayout = mainLayout;
    this.noInternetNoDataLayout = noInternetNoDataLayout;
    this.paymentLayout = paymentLayout;
    this.paymentMethod = paymentMethod;
    this.progressBar = progressBar;
    this.toolBarTitle = toolBarTitle;
    this.toolbar = toolbar;
    this.view1 = view1;
    this.visitHistoryImage = visitHistoryImage;
  }

  /**
   * Returns the same root view bind received, the one a caller attaches to a window or parent.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attachment, so the root gets no layout params from a parent and the
   * caller must attach it itself.
   */
  @NonNull
  public static ActivityBillingInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because it is dereferenced for addView.
   */
  @NonNull
  public static ActivityBillingInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root take layout params from parent while
    // the inflater still returns the root itself, not the parent.
    View root = inflater.inflate(R.layout.activity_billing_information, parent, false);
    // Attaching here by hand, instead of through the inflater, keeps root as the view that is
    // bound below.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups start from the inflated root, so views elsewhere in the parent's tree are never
    // matched.
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout, since the final step casts it; any other class throws
   * ClassCastException, but only after every lookup has succeeded.
   */
  @NonNull
  public static ActivityBillingInformationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each step stores the id before searching, so on a break id still names the absent view. If
      // several are missing only the first in this order is reported: with both cardNumber and
      // toolbar absent, the message names cardNumber.
      id = R.id.acRecurringCheckBox;
      // findChildViewById searches the views under rootView and returns null when the id is not
      // there; its generic result is cast to the declared local type at assignment, so a view of
      // the wrong class throws ClassCastException here.
      AppCompatCheckBox acRecurringCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (acRecurringCheckBox == null) {
        break missingId;
      }

      id = R.id.acRecurringTitle;
      TextView acRecurringTitle = ViewBindings.findChildViewById(rootView, id);
      if (acRecurringTitle == null) {
        break missingId;
      }

      id = R.id.accountBalanceTitle;
      TextView accountBalanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (accountBalanceTitle == null) {
        break missingId;
      }

      id = R.id.accountBalanceValue;
      TextView accountBalanceValue = ViewBindings.findChildViewById(rootView, id);
      if (accountBalanceValue == null) {
        break missingId;
      }

      id = R.id.accountCreditRecurringLayout;
      LinearLayout accountCreditRecurringLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountCreditRecurringLayout == null) {
        break missingId;
      }

      id = R.id.accountLayout;
      RelativeLayout accountLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountLayout == null) {
        break missingId;
      }

      id = R.id.accountLayout1;
      RelativeLayout accountLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (accountLayout1 == null) {
        break missingId;
      }

      id = R.id.addCardImage;
      ImageView addCardImage = ViewBindings.findChildViewById(rootView, id);
      if (addCardImage == null) {
        break missingId;
      }

      id = R.id.addPaymentMethodLayout;
      RelativeLayout addPaymentMethodLayout = ViewBindings.findChildViewById(rootView, id);
      if (addPaymentMethodLayout == null) {
        break missingId;
      }

      id = R.id.addPaymentMethodTextView;
      TextView addPaymentMethodTextView = ViewBindings.findChildViewById(rootView, id);
      if (addPaymentMethodTextView == null) {
        break missingId;
      }

      id = R.id.arrowAddCard;
      ImageView arrowAddCard = ViewBindings.findChildViewById(rootView, id);
      if (arrowAddCard == null) {
        break missingId;
      }

      id = R.id.cardImage;
      ImageView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.cardLayout;
      LinearLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.cardNumber;
      TextView cardNumber = ViewBindings.findChildViewById(rootView, id);
      if (cardNumber == null) {
        break missingId;
      }

      id = R.id.change;
      TextView change = ViewBindings.findChildViewById(rootView, id);
      if (change == null) {
        break missingId;
      }

      id = R.id.editCard;
      TextView editCard = ViewBindings.findChildViewById(rootView, id);
      if (editCard == null) {
        break missingId;
      }

      id = R.id.giftCardLayout;
      RelativeLayout giftCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (giftCardLayout == null) {
        break missingId;
      }

      id = R.id.locationImage;
      ImageButton locationImage = ViewBindings.findChildViewById(rootView, id);
      if (locationImage == null) {
        break missingId;
      }

      id = R.id.locationLayout;
      RelativeLayout locationLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationLayout == null) {
        break missingId;
      }

      id = R.id.locationName;
      TextView locationName = ViewBindings.findChildViewById(rootView, id);
      if (locationName == null) {
        break missingId;
      }

      id = R.id.mainBillingInfoLayout;
      RelativeLayout mainBillingInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainBillingInfoLayout == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      RelativeLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      // The included block is first found as a plain View and null-checked like the others, then
      // wrapped in its own binding.
      id = R.id.noInternet_noData_layout;
      View noInternetNoDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noInternetNoDataLayout == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates out unchanged, since it sits outside the
      // null checks, and it happens before paymentLayout and the later ids are looked up.
      NointernetAndNodataLayoutBinding binding_noInternetNoDataLayout = NointernetAndNodataLayoutBinding.bind(noInternetNoDataLayout);

      id = R.id.paymentLayout;
      LinearLayout paymentLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentLayout == null) {
        break missingId;
      }

      id = R.id.paymentMethod;
      TextView paymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethod == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolBarTitle;
      TextView toolBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolBarTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.visitHistoryImage;
      ImageView visitHistoryImage = ViewBindings.findChildViewById(rootView, id);
      if (visitHistoryImage == null) {
        break missingId;
      }

      // Reached only when every lookup found its view; this cast is the one point where the root's
      // own class is checked.
      return new ActivityBillingInformationBinding((RelativeLayout) rootView, acRecurringCheckBox,
          acRecurringTitle, accountBalanceTitle, accountBalanceValue, accountCreditRecurringLayout,
          accountLayout, accountLayout1, addCardImage, addPaymentMethodLayout,
          addPaymentMethodTextView, arrowAddCard, cardImage, cardLayout, cardNumber, change,
          editCard, giftCardLayout, locationImage, locationLayout, locationName,
          mainBillingInfoLayout, mainLayout, binding_noInternetNoDataLayout, paymentLayout,
          paymentMethod, progressBar, toolBarTitle, toolbar, view1, visitHistoryImage);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the layout id rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so a caller catching that type also catches a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
