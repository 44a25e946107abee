/*
 * Turns the package-detail layout into one object that holds a typed reference to each of its
 * views, so callers never look views up by ID themselves. Callers either inflate the layout
 * through inflate, which hands the new tree to bind, or pass an already inflated tree to bind
 * directly. bind finds each view in a fixed order, wraps the included no-internet/no-data section
 * in its own binding, and builds the instance only when every lookup succeeds. If any view is
 * absent, it throws instead of returning a partly filled binding, so each public field is non-null
 * once an instance exists.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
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
 * Instances are immutable. Every field is final and set once in the private constructor, and only
 * bind calls that constructor.
 */
public final class ActivityMypackagedetailScreenBinding implements ViewBinding {
  /**
   * The RelativeLayout at the top of the tree. bind casts the view it receives to this type, so a
   * layout whose root is any other class fails with a ClassCastException before an instance is
   * made.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView access;

  @NonNull
  public final LinearLayout accessLayout;

  @NonNull
  public final TextView accessMultipleLocations;

  @NonNull
  public final TextView accessString;

  @NonNull
  public final ImageView arrowPosition;

  @NonNull
  public final LinearLayout autoRenewLayout;

  @NonNull
  public final TextView autoRenewMessage;

  /**
   * This is the framework android.widget.Switch, not an AppCompat or Material switch. Code that
   * changes the layout's switch class must also change this type, or the typed lookup in bind
   * fails.
   */
  @NonNull
  public final Switch autoRenewToggleButton;

  @NonNull
  public final View autoRenewViewLine;

  @NonNull
  public final TextView billing;

  @NonNull
  public final TextView billingAmount;

  @NonNull
  public final LinearLayout billingAmountandTime;

  @NonNull
  public final TextView billingCycle;

  @NonNull
  public final LinearLayout billingViewLine;

  @NonNull
  public final LinearLayout btnLayout;

  @NonNull
  public final Button btnSuspendMembership;

  @NonNull
  public final Button btnViewLocations;

  @NonNull
  public final TextView commitment;

  @NonNull
  public final TextView description;

  @NonNull
  public final LinearLayout descriptionLayout;

  @NonNull
  public final TextView descriptionString;

  @NonNull
  public final LinearLayout descriptionViewLine;

  @NonNull
  public final TextView joiningFeeVal;

  @NonNull
  public final View joiningFeesViewLine;

  @NonNull
  public final View line2;

  @NonNull
  public final TextView location;

  @NonNull
  public final ImageButton locationImage;

  @NonNull
  public final LinearLayout locationLayout;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * Holds the nested binding for the included section, not the raw included view. That view is
   * reachable through the nested binding's own getRoot.
   */
  @NonNull
  public final NointernetAndNodataLayoutBinding noInternetNoDataLayout;

  @NonNull
  public final LinearLayout onHoldLayout;

  @NonNull
  public final TextView onHoldMessage;

  @NonNull
  public final View onHoldViewLine;

  @NonNull
  public final LinearLayout pkgBillingLayout;

  @NonNull
  public final LinearLayout pkgJoiningFeesLayout;

  @NonNull
  public final TextView pkgName;

  @NonNull
  public final LinearLayout pkgNamePriceLayout;

  @NonNull
  public final LinearLayout pkgNameStatusLayout;

  @NonNull
  public final TextView pkgPrice;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView scheduleStatusText;

  @NonNull
  public final TextView statusAndCredit;

  @NonNull
  public final TextView statusAndCreditDate;

  @NonNull
  public final LinearLayout statusLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout viewLocationLayout;

  /**
   * Takes its arguments in the same order as the fields. bind passes them positionally, so adding,
   * removing or reordering a view means editing the fields, this signature, the assignments and
   * the call in bind together.
   */
  private ActivityMypackagedetailScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView access, @NonNull LinearLayout accessLayout,
      @NonNull TextView accessMultipleLocations, @NonNull TextView accessString,
      @NonNull ImageView arrowPosition, @NonNull LinearLayout autoRenewLayout,
      @NonNull TextView autoRenewMessage, @NonNull Switch autoRenewToggleButton,
      @NonNull View autoRenewViewLine, @NonNull TextView billing, @NonNull TextView billingAmount,
      @NonNull LinearLayout billingAmountandTime, @NonNull TextView billingCycle,
      @NonNull LinearLayout billingViewLine, @NonNull LinearLayout btnLayout,
      @NonNull Button btnSuspendMembership, @NonNull Button btnViewLocations,
      @NonNull TextView commitment, @NonNull TextView description,
      @NonNull LinearLayout descriptionLayout, @NonNull TextView descriptionString,
      @NonNull LinearLayout descriptionViewLine, @NonNull TextView joiningFeeVal,
      @NonNull View joiningFeesViewLine, @NonNull View line2, @NonNull TextView location,
      @NonNull ImageButton locationImage, @NonNull LinearLayout locationLayout,
      @NonNull LinearLayout mainLayout, @NonNull NestedScrollView nestedScrollView,
      @NonNull NointernetAndNodataLayoutBinding noInternetNoDataLayout,
      @NonNull LinearLayout onHoldLayout, @NonNull TextView onHoldMessage,
      @NonNull View onHoldViewLine, @NonNull LinearLayout pkgBillingLayout,
      @NonNull LinearLayout pkgJoiningFeesLayout, @NonNull TextView pkgName,
      @NonNull LinearLayout pkgNamePriceLayout, @NonNull LinearLayout pkgNameStatusLayout,
      @NonNull TextView pkgPrice, @NonNull ProgressBar progressBar,
      @NonNull TextView scheduleStatusText, @NonNull TextView statusAndCredit,
      @NonNull TextView statusAndCreditDate, @NonNull LinearLayout statusLayout,
      @NonNull Toolbar toolbar, @NonNull LinearLayout viewLocationLayout) {
    this.rootView = rootView;
    this.access = access;
    this.accessLayout = accessLayout;
    this.accessMultipleLocations = accessMultipleLocations;
    this.accessString = accessString;
    this.arrowPosition = arrowPosition;
    this.autoRenewLayout = autoRenewLayout;
    this.autoRenewMessage = autoRenewMessage;
    this.autoRenewToggleButton = autoRenewToggleButton;
    this.autoRenewViewLine = autoRenewViewLine;
    this.billing = billing;
    this.billingAmount = billingAmount;
    this.billingAmountandTime = billingAmountandTime;
    this.billingCycle = billingCycle;
    this.billingViewLine = billingViewLine;
    this.btnLayout = btnLayout;
    this.btnSuspendMembership = btnSuspendMembership;
    this.btnViewLocations = btnViewLocations;
    this.commitment = commitment;
    this.description = description;
    this.descriptionLayout = descriptionLayout;
    this.descriptionString = descriptionString;
    this.descriptionViewLine = descriptionViewLine;
    this.joiningFeeVal = joiningFeeVal;
    this.joiningFeesViewLine = joiningFeesViewLine;
    this.line2 = line2;
    this.location = location;
    this.locationImage = locationImage;
    this.locationLayout = locationLayout;
    this.mainLayout = mainLayout;
    this.nestedScrollView = nestedScrollView;
    this.noInternetNoDataLayout = noInternetNoDataLayout;
    this.onHoldLayout = onHoldLayout;
    this.onHoldMessage = onHoldMessage;
    this.onHoldViewLine = onHoldViewLine;
    this.pkgBillingLayout = pkgBillingLayout;
    this.pkgJoiningFeesLayout = pkgJoiningFeesLayout;
    this.pkgName = pkgName;
    this.pkgNamePriceLayout = pkgNamePriceLayout;
    this.pkgNameStatusLayout = pkgNameStatusLayout;
    this.pkgPrice = pkgPrice;
    this.progressBar = progressBar;
    this.scheduleStatusText = scheduleStatusText;
    this.statusAndCredit = statusAndCredit;
    this.statusAndCreditDate = statusAndCreditDate;
    this.statusLayout = statusLayout;
    this.toolbar = toolbar;
    this.viewLocationLayout = viewLocationLayout;
  }

  /**
   * Returns the same RelativeLayout that bind received. This is the view to display or attach, and
   * calling it repeatedly returns the same object rather than inflating again.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. The root therefore gets no layout params from a
   * container, which suits a whole-screen layout passed straight to an activity.
   */
  @NonNull
  public static ActivityMypackagedetailScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent is only honoured when parent is non-null. Passing true with a null parent
   * reaches parent.addView and throws a NullPointerException.
   */
  @NonNull
  public static ActivityMypackagedetailScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater does not attach the view itself. The parent, when given,
    // is still used to build the root's layout params, and attaching is then done by hand below.
    View root = inflater.inflate(R.layout.activity_mypackagedetail_screen, parent, false);
    // Attaching after inflation, instead of through the inflater, makes the root itself the view
    // that reaches bind. With the inflater's attach option the returned view would be the parent,
    // and the lookups and root cast would run against the wrong view.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind is the only path that creates an instance, so inflated and pre-inflated trees get the
    // same checks.
    return bind(root);
  }

  /**
   * Precondition: rootView must be the RelativeLayout root of this layout. The typed lookups
   * search the views beneath it, and each found view is assigned to its declared type, so a view
   * with the right ID but another class fails with a ClassCastException.
   */
  @NonNull
  public static ActivityMypackagedetailScreenBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Leaving this labelled block through any break skips the return and goes to the exception
    // code after it. This avoids repeating the throw after each of the lookups.
    missingId: {
      // Lookups run top to bottom and stop at the first null. When several views are absent, only
      // the earliest in this order is reported. For example, with both access and toolbar gone, id
      // still holds R.id.access when the block is left, so the message names access.
      id = R.id.access;
      TextView access = ViewBindings.findChildViewById(rootView, id);
      if (access == null) {
        break missingId;
      }

      id = R.id.accessLayout;
      LinearLayout accessLayout = ViewBindings.findChildViewById(rootView, id);
      if (accessLayout == null) {
        break missingId;
      }

      id = R.id.accessMultipleLocations;
      TextView accessMultipleLocations = ViewBindings.findChildViewById(rootView, id);
      if (accessMultipleLocations == null) {
        break missingId;
      }

      id = R.id.accessString;
      TextView accessString = ViewBindings.findChildViewById(rootView, id);
      if (accessString == null) {
        break missingId;
      }

      id = R.id.arrowPosition;
      ImageView arrowPosition = ViewBindings.findChildViewById(rootView, id);
      if (arrowPosition == null) {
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

      id = R.id.autoRenewToggleButton;
      Switch autoRenewToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (autoRenewToggleButton == null) {
        break missingId;
      }

      id = R.id.autoRenewViewLine;
      View autoRenewViewLine = ViewBindings.findChildViewById(rootView, id);
      if (autoRenewViewLine == null) {
        break missingId;
      }

      id = R.id.billing;
      TextView billing = ViewBindings.findChildViewById(rootView, id);
      if (billing == null) {
        break missingId;
      }

      id = R.id.billingAmount;
      TextView billingAmount = ViewBindings.findChildViewById(rootView, id);
      if (billingAmount == null) {
        break missingId;
      }

      id = R.id.billingAmountandTime;
      LinearLayout billingAmountandTime = ViewBindings.findChildViewById(rootView, id);
      if (billingAmountandTime == null) {
        break missingId;
      }

      id = R.id.billingCycle;
      TextView billingCycle = ViewBindings.findChildViewById(rootView, id);
      if (billingCycle == null) {
        break missingId;
      }

      id = R.id.billingViewLine;
      LinearLayout billingViewLine = ViewBindings.findChildViewById(rootView, id);
      if (billingViewLine == null) {
        break missingId;
      }

      id = R.id.btnLayout;
      LinearLayout btnLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnLayout == null) {
        break missingId;
      }

      id = R.id.btnSuspendMembership;
      Button btnSuspendMembership = ViewBindings.findChildViewById(rootView, id);
      if (btnSuspendMembership == null) {
        break missingId;
      }

      id = R.id.btnViewLocations;
      Button btnViewLocations = ViewBindings.findChildViewById(rootView, id);
      if (btnViewLocations == null) {
        break missingId;
      }

      id = R.id.commitment;
      TextView commitment = ViewBindings.findChildViewById(rootView, id);
      if (commitment == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.descriptionLayout;
      LinearLayout descriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLayout == null) {
        break missingId;
      }

      id = R.id.descriptionString;
      TextView descriptionString = ViewBindings.findChildViewById(rootView, id);
      if (descriptionString == null) {
        break missingId;
      }

      id = R.id.descriptionViewLine;
      LinearLayout descriptionViewLine = ViewBindings.findChildViewById(rootView, id);
      if (descriptionViewLine == null) {
        break missingId;
      }

      id = R.id.joiningFeeVal;
      TextView joiningFeeVal = ViewBindings.findChildViewById(rootView, id);
      if (joiningFeeVal == null) {
        break missingId;
      }

      id = R.id.joiningFeesViewLine;
      View joiningFeesViewLine = ViewBindings.findChildViewById(rootView, id);
      if (joiningFeesViewLine == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.location;
      TextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.locationImage;
      ImageButton locationImage = ViewBindings.findChildViewById(rootView, id);
      if (locationImage == null) {
        break missingId;
      }

      id = R.id.locationLayout;
      LinearLayout locationLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationLayout == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      // The included section is first found as a plain View, because its contents are described by
      // another layout. It is converted to a nested binding only after this null check passes.
      id = R.id.noInternet_noData_layout;
      View noInternetNoDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noInternetNoDataLayout == null) {
        break missingId;
      }
      // The nested bind runs its own lookups against the included view's children, so it is
      // applied to the included root and not to this screen's root.
      NointernetAndNodataLayoutBinding binding_noInternetNoDataLayout = NointernetAndNodataLayoutBinding.bind(noInternetNoDataLayout);

      id = R.id.onHoldLayout;
      LinearLayout onHoldLayout = ViewBindings.findChildViewById(rootView, id);
      if (onHoldLayout == null) {
        break missingId;
      }

      id = R.id.onHoldMessage;
      TextView onHoldMessage = ViewBindings.findChildViewById(rootView, id);
      if (onHoldMessage == null) {
        break missingId;
      }

      id = R.id.onHoldViewLine;
      View onHoldViewLine = ViewBindings.findChildViewById(rootView, id);
      if (onHoldViewLine == null) {
        break missingId;
      }

      id = R.id.pkgBillingLayout;
      LinearLayout pkgBillingLayout = ViewBindings.findChildViewById(rootView, id);
      if (pkgBillingLayout == null) {
        break missingId;
      }

      id = R.id.pkgJoiningFeesLayout;
      LinearLayout pkgJoiningFeesLayout = ViewBindings.findChildViewById(rootView, id);
      if (pkgJoiningFeesLayout == null) {
        break missingId;
      }

      id = R.id.pkgName;
      TextView pkgName = ViewBindings.findChildViewById(rootView, id);
      if (pkgName == null) {
        break missingId;
      }

      id = R.id.pkgNamePriceLayout;
      LinearLayout pkgNamePriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (pkgNamePriceLayout == null) {
        break missingId;
      }

      id = R.id.pkgNameStatusLayout;
      LinearLayout pkgNameStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (pkgNameStatusLayout == null) {
        break missingId;
      }

      id = R.id.pkgPrice;
      TextView pkgPrice = ViewBindings.findChildViewById(rootView, id);
      if (pkgPrice == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.scheduleStatusText;
      TextView scheduleStatusText = ViewBindings.findChildViewById(rootView, id);
      if (scheduleStatusText == null) {
        break missingId;
      }

      id = R.id.statusAndCredit;
      TextView statusAndCredit = ViewBindings.findChildViewById(rootView, id);
      if (statusAndCredit == null) {
        break missingId;
      }

      id = R.id.statusAndCreditDate;
      TextView statusAndCreditDate = ViewBindings.findChildViewById(rootView, id);
      if (statusAndCreditDate == null) {
        break missingId;
      }

      id = R.id.statusLayout;
      LinearLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      // The lookup is typed as the androidx.appcompat Toolbar. A layout that declares the platform
      // android.widget.Toolbar under this ID would fail this assignment.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewLocationLayout;
      LinearLayout viewLocationLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewLocationLayout == null) {
        break missingId;
      }

      // Reached only when every earlier lookup returned a view, so all the nested values passed
      // here are non-null. The cast of rootView is where a non-RelativeLayout root fails.
      return new ActivityMypackagedetailScreenBinding((RelativeLayout) rootView, access,
          accessLayout, accessMultipleLocations, accessString, arrowPosition, autoRenewLayout,
          autoRenewMessage, autoRenewToggleButton, autoRenewViewLine, billing, billingAmount,
          billingAmountandTime, billingCycle, billingViewLine, btnLayout, btnSuspendMembership,
          btnViewLocations, commitment, description, descriptionLayout, descriptionString,
          descriptionViewLine, joiningFeeVal, joiningFeesViewLine, line2, location, locationImage,
          locationLayout, mainLayout, nestedScrollView, binding_noInternetNoDataLayout,
          onHoldLayout, onHoldMessage, onHoldViewLine, pkgBillingLayout, pkgJoiningFeesLayout,
          pkgName, pkgNamePriceLayout, pkgNameStatusLayout, pkgPrice, progressBar,
          scheduleStatusText, statusAndCredit, statusAndCreditDate, statusLayout, toolbar,
          viewLocationLayout);
    }
    // Converts the numeric ID left by the last failed lookup into its resource name, in the form
    // package:id/entry. For example, a missing billing view gives a name ending in id/billing.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException with the view's name, rather than a null field, makes a layout that
    // does not match this binding fail at bind time, not later at first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
