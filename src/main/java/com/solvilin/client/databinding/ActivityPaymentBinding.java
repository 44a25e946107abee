/*
 * Connects the payment screen's views to typed, final fields so callers need no repeated ID
 * lookups. Either inflate overload builds the activity_payment layout and hands its root to bind.
 * bind looks up each required child by ID in a fixed order, stops at the first one absent, and
 * reports it by resource name in a NullPointerException. When every lookup succeeds, bind passes
 * the found views to the private constructor, which only stores them, and getRoot then returns the
 * RelativeLayout root.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. Every field is final
 * and only bind creates instances, so each object describes the one view tree it was bound to.
 */
public final class ActivityPaymentBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. bind casts the given view to RelativeLayout
   * before storing it here.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView accountCreditImage;

  @NonNull
  public final RelativeLayout accountCreditLayout;

  @NonNull
  public final LinearLayout amountDetailLayout;

  @NonNull
  public final ImageView arrowAccountCredit;

  @NonNull
  public final ImageView arrowAddCard;

  @NonNull
  public final ImageView arrowPromoCode;

  @NonNull
  public final LinearLayout autoRenewLayout;

  @NonNull
  public final TextView autoRenewMessage;

  /**
   * This is the platform android.widget.Switch. The layout must use this class or a subclass of it
   * for this ID, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final Switch autoRenewSwitchButton;

  @NonNull
  public final Button btnBuy;

  @NonNull
  public final ImageView cardImage;

  @NonNull
  public final TextView cardLastFourDigit;

  @NonNull
  public final TextView creditSubtitle;

  @NonNull
  public final TextView creditTitle;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * Holds the object returned by NointernetAndNodataLayoutBinding.bind rather than the raw View
   * found under noInternet_noData_layout.
   */
  @NonNull
  public final NointernetAndNodataLayoutBinding noInternetNoDataLayout;

  @NonNull
  public final LinearLayout packageDetailLayout;

  @NonNull
  public final TextView paymentDescription;

  @NonNull
  public final RelativeLayout paymentLayout;

  @NonNull
  public final TextView paymentSubTitle;

  @NonNull
  public final TextView paymentTitle;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView promoCodeImage;

  @NonNull
  public final RelativeLayout promoCodeLayout;

  @NonNull
  public final TextView promoCodeSubtitle;

  @NonNull
  public final TextView promoCodeTitle;

  @NonNull
  public final TextView removeAccountCredit;

  @NonNull
  public final TextView removePromoCode;

  @NonNull
  public final RelativeLayout spaceLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final RelativeLayout totalAmountLayout;

  @NonNull
  public final TextView totalAmountTitle;

  @NonNull
  public final TextView totalAmountValue;

  @NonNull
  public final TextView tvEdit;

  /**
   * view and view1 are typed as plain View, so only View methods can be called on them without a
   * cast.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View view1;

  /**
   * Private so that instances come only from bind. It performs no checks and relies on bind having
   * confirmed every argument is non-null. Many parameters share a type, such as the many
   * TextViews, so the argument order in bind must match this list exactly, because a swap would
   * still compile.
   */
  private ActivityPaymentBinding(@NonNull RelativeLayout rootView, @NonNull ImageView accountCreditImage,
      @NonNull RelativeLayout accountCreditLayout, @NonNull LinearLayout amountDetailLayout,
      @NonNull ImageView arrowAccountCredit, @NonNull ImageView arrowAddCard,
      @NonNull ImageView arrowPromoCode, @NonNull LinearLayout autoRenewLayout,
      @NonNull TextView autoRenewMessage, @NonNull Switch autoRenewSwitchButton,
      @NonNull Button btnBuy, @NonNull ImageView cardImage, @NonNull TextView cardLastFourDigit,
      @NonNull TextView creditSubtitle, @NonNull TextView creditTitle,
      @NonNull RelativeLayout mainLayout, @NonNull NestedScrollView nestedScrollView,
      @NonNull NointernetAndNodataLayoutBinding noInternetNoDataLayout,
      @NonNull LinearLayout packageDetailLayout, @NonNull TextView paymentDescription,
      @NonNull RelativeLayout paymentLayout, @NonNull TextView paymentSubTitle,
      @NonNull TextView paymentTitle, @NonNull ProgressBar progressBar,
      @NonNull ImageView promoCodeImage, @NonNull RelativeLayout promoCodeLayout,
      @NonNull TextView promoCodeSubtitle, @NonNull TextView promoCodeTitle,
      @NonNull TextView removeAccountCredit, @NonNull TextView removePromoCode,
      @NonNull RelativeLayout spaceLayout, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle,
      @NonNull RelativeLayout totalAmountLayout, @NonNull TextView totalAmountTitle,
      @NonNull TextView totalAmountValue, @NonNull TextView tvEdit, @NonNull View view,
      @NonNull View view1) {
    this.rootView = rootView;
    this.accountCreditImage = accountCreditImage;
    this.accountCreditLayout = accountCreditLayout;
    this.amountDetailLayout = amountDetailLayout;
    this.arrowAccountCredit = arrowAccountCredit;
    this.arrowAddCard = arrowAddCard;
    this.arrowPromoCode = arrowPromoCode;
    this.autoRenewLayout = autoRenewLayout;
    this.autoRenewMessage = autoRenewMessage;
    this.autoRenewSwitchButton = autoRenewSwitchButton;
    this.btnBuy = btnBuy;
    this.cardImage = cardImage;
    this.cardLastFourDigit = cardLastFourDigit;
    this.creditSubtitle = creditSubtitle;
    this.creditTitle = creditTitle;
    this.mainLayout = mainLayout;
    this.nestedScrollView = nestedScrollView;
    this.noInternetNoDataLayout = noInternetNoDataLayout;
    this.packageDetailLayout = packageDetailLayout;
    this.paymentDescription = paymentDescription;
    this.paymentLayout = paymentLayout;
    this.paymentSubTitle = paymentSubTitle;
    this.paymentTitle = paymentTitle;
    this.progressBar = progressBar;
    this.promoCodeImage = promoCodeImage;
    this.promoCodeLayout = promoCodeLayout;
    this.promoCodeSubtitle = promoCodeSubtitle;
    this.promoCodeTitle = promoCodeTitle;
    this.removeAccountCredit = removeAccountCredit;
    this.removePromoCode = removePromoCode;
    this.spaceLayout = spaceLayout;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.totalAmountLayout = totalAmountLayout;
    this.totalAmountTitle = totalAmountTitle;
    this.totalAmountValue = totalAmountValue;
    this.tvEdit = tvEdit;
    this.view = view;
    this.view1 = view1;
  }

  /**
   * Returns the same RelativeLayout that bind received, narrowing ViewBinding's View return type.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the inflater has no container from which to build layout params for the
   * root.
   */
  @NonNull
  public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the inflater returns the layout's own root
    // rather than the parent. A given parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.activity_payment, parent, false);
    // Attaching is done by hand after inflation. Passing attachToParent true with a null parent
    // throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can also bind a view that was inflated elsewhere. It throws NullPointerException naming the
   * first required child not found. For example, if btnBuy is absent, the nine lookups before it
   * succeed, id ends up holding R.id.btnBuy, and the message names that resource.
   */
  @NonNull
  public static ActivityPaymentBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // A labeled block takes the place of a flag. Any break jumps past the return to the error code
    // below, with id still set to the ID that failed.
    missingId: {
      id = R.id.accountCreditImage;
      // The generic result is cast to the local's type on assignment. A layout that uses an
      // unrelated view class for this ID therefore throws ClassCastException rather than producing
      // a null.
      ImageView accountCreditImage = ViewBindings.findChildViewById(rootView, id);
      if (accountCreditImage == null) {
        break missingId;
      }

      id = R.id.accountCreditLayout;
      RelativeLayout accountCreditLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountCreditLayout == null) {
        break missingId;
      }

      id = R.id.amountDetailLayout;
      LinearLayout amountDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (amountDetailLayout == null) {
        break missingId;
      }

      id = R.id.arrowAccountCredit;
      ImageView arrowAccountCredit = ViewBindings.findChildViewById(rootView, id);
      if (arrowAccountCredit == null) {
        break missingId;
      }

      id = R.id.arrowAddCard;
      ImageView arrowAddCard = ViewBindings.findChildViewById(rootView, id);
      if (arrowAddCard == null) {
        break missingId;
      }

      id = R.id.arrowPromoCode;
      ImageView arrowPromoCode = ViewBindings.findChildViewById(rootView, id);
      if (arrowPromoCode == null) {
        break missingId;
      }

      id = R.id.autoRenewLayout;
      LinearLayout autoRenewLayout = ViewBindings.findChildViewById(rootView, id);
      if (autoRenewLayout == null) {
        break missingId;
      }

      id = R.id.autoRenewMessage;
      TextView autoRenewMessage = ViewBindings.findChildViewById(rootView, id);
      if (autoRenewMessage == null) {
        break missingId;
      }

      id = R.id.autoRenewSwitchButton;
      Switch autoRenewSwitchButton = ViewBindings.findChildViewById(rootView, id);
      if (autoRenewSwitchButton == null) {
        break missingId;
      }

      id = R.id.btnBuy;
      Button btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.cardImage;
      ImageView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.cardLastFourDigit;
      TextView cardLastFourDigit = ViewBindings.findChildViewById(rootView, id);
      if (cardLastFourDigit == null) {
        break missingId;
      }

      id = R.id.creditSubtitle;
      TextView creditSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (creditSubtitle == null) {
        break missingId;
      }

      id = R.id.creditTitle;
      TextView creditTitle = ViewBindings.findChildViewById(rootView, id);
      if (creditTitle == null) {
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

      id = R.id.noInternet_noData_layout;
      // Looked up as a plain View because it is turned into a binding object below instead of
      // being stored directly.
      View noInternetNoDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noInternetNoDataLayout == null) {
        break missingId;
      }
      // The constructor takes this nested binding, not the View above, in the
      // noInternetNoDataLayout position.
      NointernetAndNodataLayoutBinding binding_noInternetNoDataLayout = NointernetAndNodataLayoutBinding.bind(noInternetNoDataLayout);

      id = R.id.packageDetailLayout;
      LinearLayout packageDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (packageDetailLayout == null) {
        break missingId;
      }

      id = R.id.paymentDescription;
      TextView paymentDescription = ViewBindings.findChildViewById(rootView, id);
      if (paymentDescription == null) {
        break missingId;
      }

      id = R.id.paymentLayout;
      RelativeLayout paymentLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentLayout == null) {
        break missingId;
      }

      id = R.id.paymentSubTitle;
      TextView paymentSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentSubTitle == null) {
        break missingId;
      }

      id = R.id.paymentTitle;
      TextView paymentTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentTitle == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.promoCodeImage;
      ImageView promoCodeImage = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeImage == null) {
        break missingId;
      }

      id = R.id.promoCodeLayout;
      RelativeLayout promoCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeLayout == null) {
        break missingId;
      }

      id = R.id.promoCodeSubtitle;
      TextView promoCodeSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeSubtitle == null) {
        break missingId;
      }

      id = R.id.promoCodeTitle;
      TextView promoCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeTitle == null) {
        break missingId;
      }

      id = R.id.removeAccountCredit;
      TextView removeAccountCredit = ViewBindings.findChildViewById(rootView, id);
      if (removeAccountCredit == null) {
        break missingId;
      }

      id = R.id.removePromoCode;
      TextView removePromoCode = ViewBindings.findChildViewById(rootView, id);
      if (removePromoCode == null) {
        break missingId;
      }

      id = R.id.spaceLayout;
      RelativeLayout spaceLayout = ViewBindings.findChildViewById(rootView, id);
      if (spaceLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Expects the androidx appcompat Toolbar. A platform android.widget.Toolbar in the layout
      // would fail the cast on assignment.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.totalAmountLayout;
      RelativeLayout totalAmountLayout = ViewBindings.findChildViewById(rootView, id);
      if (totalAmountLayout == null) {
        break missingId;
      }

      id = R.id.totalAmountTitle;
      TextView totalAmountTitle = ViewBindings.findChildViewById(rootView, id);
      if (totalAmountTitle == null) {
        break missingId;
      }

      id = R.id.totalAmountValue;
      TextView totalAmountValue = ViewBindings.findChildViewById(rootView, id);
      if (totalAmountValue == null) {
        break missingId;
      }

      id = R.id.tvEdit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // Reached only when all lookups have succeeded. The RelativeLayout cast of rootView happens
      // here, after every child has been found.
      return new ActivityPaymentBinding((RelativeLayout) rootView, accountCreditImage,
          accountCreditLayout, amountDetailLayout, arrowAccountCredit, arrowAddCard,
          arrowPromoCode, autoRenewLayout, autoRenewMessage, autoRenewSwitchButton, btnBuy,
          cardImage, cardLastFourDigit, creditSubtitle, creditTitle, mainLayout, nestedScrollView,
          binding_noInternetNoDataLayout, packageDetailLayout, paymentDescription, paymentLayout,
          paymentSubTitle, paymentTitle, progressBar, promoCodeImage, promoCodeLayout,
          promoCodeSubtitle, promoCodeTitle, removeAccountCredit, removePromoCode, spaceLayout,
          toolbar, toolbarTitle, totalAmountLayout, totalAmountTitle, totalAmountValue, tvEdit,
          view, view1);
    }
    // getResourceName returns the fully qualified name, with the package followed by a type and
    // entry such as id/btnBuy. It throws Resources.NotFoundException if the ID is unknown to these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    // No partly filled binding is ever returned. A caller gets either every field set or this
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
