/*
 * Binds the views of the challenge detail layout to typed, final fields, so callers can reach each
 * view without searching for it again. A caller either inflates the layout through one of the two
 * inflate methods, which both end in bind, or passes an already inflated root straight to bind.
 * bind looks up every required id in a fixed order and builds a nested binding for the included
 * layout found under R.id.noInternet_noData_layout. Only when every view is found does it call the
 * private constructor, which stores the references. The first id that is not found aborts the
 * whole bind with a NullPointerException naming that id, so no partly filled instance ever exists.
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
 * Every field is final and assigned once in the constructor, and only bind reaches that
 * constructor. So every field of a live instance holds a view found in one inflated tree.
 */
public final class ActivityChallengeDetailBinding implements ViewBinding {
  /**
   * This is the root of the inflated tree, returned by getRoot. It is typed RelativeLayout because
   * bind casts the root it was given to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView accessMultipleLocations;

  @NonNull
  public final ImageView alertImage;

  @NonNull
  public final ImageView arrowPosition;

  @NonNull
  public final LinearLayout attendanceGoalsLayout;

  @NonNull
  public final TextView attendanceTitle;

  @NonNull
  public final TextView attendanceValue;

  @NonNull
  public final LinearLayout autoRenewLayout;

  @NonNull
  public final TextView autoRenewMessage;

  /**
   * Typed Switch, so if the view found under this id is of another class, the assignment in bind
   * fails with a ClassCastException instead of producing null.
   */
  @NonNull
  public final Switch autoRenewToggleButton;

  /**
   * Typed as plain View, so a view of any class with this id satisfies bind. The same holds for
   * joiningFeesViewLine, line2 and onHoldViewLine.
   */
  @NonNull
  public final View autoRenewViewLine;

  @NonNull
  public final LinearLayout benefitLayout;

  @NonNull
  public final TextView benefitTitle;

  @NonNull
  public final TextView benefitValue;

  @NonNull
  public final LinearLayout benefitsDetailView;

  @NonNull
  public final TextView billing;

  @NonNull
  public final TextView billingAmount;

  @NonNull
  public final LinearLayout billingAmountandTime;

  @NonNull
  public final TextView billingCycle;

  /**
   * Unlike the other view-line fields, this one is typed LinearLayout, so the view under this id
   * must be a LinearLayout or a subclass of it.
   */
  @NonNull
  public final LinearLayout billingViewLine;

  @NonNull
  public final LinearLayout btnLayout;

  @NonNull
  public final Button btnSelectAndContinue;

  @NonNull
  public final Button btnViewLocations;

  @NonNull
  public final LinearLayout challengeAlert;

  @NonNull
  public final TextView challengeName;

  @NonNull
  public final TextView challengeStartDay;

  @NonNull
  public final TextView commitment;

  @NonNull
  public final LinearLayout dateLayout;

  @NonNull
  public final TextView description;

  @NonNull
  public final LinearLayout descriptionLayout;

  @NonNull
  public final TextView descriptionString;

  @NonNull
  public final LinearLayout descriptionViewLine;

  @NonNull
  public final LinearLayout goalsLayout;

  @NonNull
  public final TextView goalsTitle;

  @NonNull
  public final TextView goalsValue;

  @NonNull
  public final TextView joiningFeeVal;

  @NonNull
  public final View joiningFeesViewLine;

  @NonNull
  public final View line2;

  @NonNull
  public final TextView location;

  /**
   * Typed ImageButton rather than ImageView, so an ImageView under this id would fail the cast in
   * bind.
   */
  @NonNull
  public final ImageButton locationImage;

  @NonNull
  public final LinearLayout locationLayout;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * This is not a view but the binding object of the included layout. bind builds it from the view
   * found under R.id.noInternet_noData_layout, and the views inside the include are reached
   * through it.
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
  public final LinearLayout pkgNameStatusLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView startDate;

  @NonNull
  public final LinearLayout startTimeLayout;

  @NonNull
  public final TextView statusAndCreditDate;

  /**
   * This is the androidx AppCompat Toolbar, not android.widget.Toolbar, so the view under this id
   * must be the AppCompat class or a subclass of it.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvOnlyDaysLeft;

  @NonNull
  public final LinearLayout viewLocationLayout;

  /**
   * Only bind calls this, after it has checked every argument for null, so no null check is
   * repeated here. The parameter order must match the argument list in bind exactly. Many
   * parameters share a type, so swapping two of them would still compile and would bind the wrong
   * view to a field.
   */
  private ActivityChallengeDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView accessMultipleLocations, @NonNull ImageView alertImage,
      @NonNull ImageView arrowPosition, @NonNull LinearLayout attendanceGoalsLayout,
      @NonNull TextView attendanceTitle, @NonNull TextView attendanceValue,
      @NonNull LinearLayout autoRenewLayout, @NonNull TextView autoRenewMessage,
      @NonNull Switch autoRenewToggleButton, @NonNull View autoRenewViewLine,
      @NonNull LinearLayout benefitLayout, @NonNull TextView benefitTitle,
      @NonNull TextView benefitValue, @NonNull LinearLayout benefitsDetailView,
      @NonNull TextView billing, @NonNull TextView billingAmount,
      @NonNull LinearLayout billingAmountandTime, @NonNull TextView billingCycle,
      @NonNull LinearLayout billingViewLine, @NonNull LinearLayout btnLayout,
      @NonNull Button btnSelectAndContinue, @NonNull Button btnViewLocations,
      @NonNull LinearLayout challengeAlert, @NonNull TextView challengeName,
      @NonNull TextView challengeStartDay, @NonNull TextView commitment,
      @NonNull LinearLayout dateLayout, @NonNull TextView description,
      @NonNull LinearLayout descriptionLayout, @NonNull TextView descriptionString,
      @NonNull LinearLayout descriptionViewLine, @NonNull LinearLayout goalsLayout,
      @NonNull TextView goalsTitle, @NonNull TextView goalsValue,
      @NonNull TextView joiningFeeVal, @NonNull View joiningFeesViewLine, @NonNull View line2,
      @NonNull TextView location, @NonNull ImageButton locationImage,
      @NonNull LinearLayout locationLayout, @NonNull LinearLayout mainLayout,
      @NonNull NestedScrollView nestedScrollView,
      @NonNull NointernetAndNodataLayoutBinding noInternetNoDataLayout,
      @NonNull LinearLayout onHoldLayout, @NonNull TextView onHoldMessage,
      @NonNull View onHoldViewLine, @NonNull LinearLayout pkgBillingLayout,
      @NonNull LinearLayout pkgJoiningFeesLayout, @NonNull LinearLayout pkgNameStatusLayout,
      @NonNull ProgressBar progressBar, @NonNull TextView startDate,
      @NonNull LinearLayout startTimeLayout, @NonNull TextView statusAndCreditDate,
      @NonNull Toolbar toolbar, @NonNull TextView tvOnlyDaysLeft,
      @NonNull LinearLayout viewLocationLayout) {
    // References are stored as given, so the binding keeps every bound view reachable for as long
    // as the binding itself is held.
    this.rootView = rootView;
    this.accessMultipleLocations = accessMultipleLocations;
    this.alertImage = alertImage;
    this.arrowPosition = arrowPosition;
    this.attendanceGoalsLayout = attendanceGoalsLayout;
    this.attendanceTitle = attendanceTitle;
    this.attendanceValue = attendanceValue;
    this.autoRenewLayout = autoRenewLayout;
    this.autoRenewMessage = autoRenewMessage;
    this.autoRenewToggleButton = autoRenewToggleButton;
    this.autoRenewViewLine = autoRenewViewLine;
    this.benefitLayout = benefitLayout;
    this.benefitTitle = benefitTitle;
    this.benefitValue = benefitValue;
    this.benefitsDetailView = benefitsDetailView;
    this.billing = billing;
    this.billingAmount = billingAmount;
    this.billingAmountandTime = billingAmountandTime;
    this.billingCycle = billingCycle;
    this.billingViewLine = billingViewLine;
    this.btnLayout = btnLayout;
    this.btnSelectAndContinue = btnSelectAndContinue;
    this.btnViewLocations = btnViewLocations;
    this.challengeAlert = challengeAlert;
    this.challengeName = challengeName;
    this.challengeStartDay = challengeStartDay;
    this.commitment = commitment;
    this.dateLayout = dateLayout;
    this.description = description;
    this.descriptionLayout = descriptionLayout;
    this.descriptionString = descriptionString;
    this.descriptionViewLine = descriptionViewLine;
    this.goalsLayout = goalsLayout;
    this.goalsTitle = goalsTitle;
    this.goalsValue = goalsValue;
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
    this.pkgNameStatusLayout = pkgNameStatusLayout;
    this.progressBar = progressBar;
    this.startDate = startDate;
    this.startTimeLayout = startTimeLayout;
    this.statusAndCreditDate = statusAndCreditDate;
    this.toolbar = toolbar;
    this.tvOnlyDaysLeft = tvOnlyDaysLeft;
    this.viewLocationLayout = viewLocationLayout;
  }

  /**
   * Covariant override of ViewBinding.getRoot that returns the RelativeLayout type, so callers
   * need no cast. It is the same object that was passed to bind.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is not attached anywhere and the caller must place it,
   * for example as activity content.
   */
  @NonNull
  public static ActivityChallengeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent together with false, which meets the rule of the three-argument form
    // that a null parent needs attachToParent false.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With true and a null parent,
   * parent.addView throws a NullPointerException.
   */
  @NonNull
  public static ActivityChallengeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This always passes false to the inflater and attaches by hand below, so root is the layout's
    // own root view rather than parent. Passing parent still lets the inflater build layout params
    // for root from it.
    View root = inflater.inflate(R.layout.activity_challenge_detail, parent, false);
    if (attachToParent) {
      // Attaching happens before bind, so if a required view is absent, root is already inside
      // parent when the exception from bind is thrown.
      parent.addView(root);
    }
    // Whichever branch ran, the views are searched from root itself, so attaching does not change
    // which views are found.
    return bind(root);
  }

  /**
   * Works on any tree inflated from this layout, including one inflated elsewhere. rootView is
   * cast to RelativeLayout only at the final return, so a root of another class fails with a
   * ClassCastException only after every lookup has succeeded.
   */
  @NonNull
  public static ActivityChallengeDetailBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported in the exception below.
    int id;
    // This labeled block serves as the single failure exit. Each lookup that returns null breaks
    // out of it, which skips the return, and control falls through to the throw below with id
    // still holding the failing id.
    missingId: {
      // id is assigned before each lookup, not after, so at a break it names exactly the view that
      // was not found. For example, if accessMultipleLocations is present but alertImage is
      // absent, id holds R.id.alertImage when the second check breaks, and no later view is
      // searched.
      id = R.id.accessMultipleLocations;
      // Searches the tree under rootView for the id. The generic result is cast to the local's
      // declared type, so a view of the wrong class throws a ClassCastException here instead of
      // yielding null.
      TextView accessMultipleLocations = ViewBindings.findChildViewById(rootView, id);
      if (accessMultipleLocations == null) {
        break missingId;
      }

      id = R.id.alertImage;
      ImageView alertImage = ViewBindings.findChildViewById(rootView, id);
      if (alertImage == null) {
        break missingId;
      }

      id = R.id.arrowPosition;
      ImageView arrowPosition = ViewBindings.findChildViewById(rootView, id);
      if (arrowPosition == null) {
        break missingId;
      }

      id = R.id.attendanceGoalsLayout;
      LinearLayout attendanceGoalsLayout = ViewBindings.findChildViewById(rootView, id);
      if (attendanceGoalsLayout == null) {
        break missingId;
      }

      id = R.id.attendanceTitle;
      TextView attendanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (attendanceTitle == null) {
        break missingId;
      }

      id = R.id.attendanceValue;
      TextView attendanceValue = ViewBindings.findChildViewById(rootView, id);
      if (attendanceValue == null) {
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

      id = R.id.benefitLayout;
      LinearLayout benefitLayout = ViewBindings.findChildViewById(rootView, id);
      if (benefitLayout == null) {
        break missingId;
      }

      id = R.id.benefitTitle;
      TextView benefitTitle = ViewBindings.findChildViewById(rootView, id);
      if (benefitTitle == null) {
        break missingId;
      }

      id = R.id.benefitValue;
      TextView benefitValue = ViewBindings.findChildViewById(rootView, id);
      if (benefitValue == null) {
        break missingId;
      }

      id = R.id.benefitsDetailView;
      LinearLayout benefitsDetailView = ViewBindings.findChildViewById(rootView, id);
      if (benefitsDetailView == null) {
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

      id = R.id.btnSelectAndContinue;
      Button btnSelectAndContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectAndContinue == null) {
        break missingId;
      }

      id = R.id.btnViewLocations;
      Button btnViewLocations = ViewBindings.findChildViewById(rootView, id);
      if (btnViewLocations == null) {
        break missingId;
      }

      id = R.id.challengeAlert;
      LinearLayout challengeAlert = ViewBindings.findChildViewById(rootView, id);
      if (challengeAlert == null) {
        break missingId;
      }

      id = R.id.challengeName;
      TextView challengeName = ViewBindings.findChildViewById(rootView, id);
      if (challengeName == null) {
        break missingId;
      }

      id = R.id.challengeStartDay;
      TextView challengeStartDay = ViewBindings.findChildViewById(rootView, id);
      if (challengeStartDay == null) {
        break missingId;
      }

      id = R.id.commitment;
      TextView commitment = ViewBindings.findChildViewById(rootView, id);
      if (commitment == null) {
        break missingId;
      }

      id = R.id.dateLayout;
      LinearLayout dateLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateLayout == null) {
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

      id = R.id.goalsLayout;
      LinearLayout goalsLayout = ViewBindings.findChildViewById(rootView, id);
      if (goalsLayout == null) {
        break missingId;
      }

      id = R.id.goalsTitle;
      TextView goalsTitle = ViewBindings.findChildViewById(rootView, id);
      if (goalsTitle == null) {
        break missingId;
      }

      id = R.id.goalsValue;
      TextView goalsValue = ViewBindings.findChildViewById(rootView, id);
      if (goalsValue == null) {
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

      // The view under this id must be the androidx NestedScrollView or a subclass of it, not the
      // platform ScrollView.
      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      // This is the id of the include, and the view found under it is the root of the included
      // layout.
      id = R.id.noInternet_noData_layout;
      // Kept as a plain View because it is only passed on to the nested binding's bind and never
      // stored in this class.
      View noInternetNoDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noInternetNoDataLayout == null) {
        break missingId;
      }
      // The nested binding is built as soon as its root is found and before the remaining ids are
      // checked. Anything it throws therefore surfaces before onHoldLayout and the later views are
      // looked up.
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

      id = R.id.pkgNameStatusLayout;
      LinearLayout pkgNameStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (pkgNameStatusLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.startDate;
      TextView startDate = ViewBindings.findChildViewById(rootView, id);
      if (startDate == null) {
        break missingId;
      }

      id = R.id.startTimeLayout;
      LinearLayout startTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (startTimeLayout == null) {
        break missingId;
      }

      id = R.id.statusAndCreditDate;
      TextView statusAndCreditDate = ViewBindings.findChildViewById(rootView, id);
      if (statusAndCreditDate == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvOnlyDaysLeft;
      TextView tvOnlyDaysLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlyDaysLeft == null) {
        break missingId;
      }

      // This is the last lookup. Getting past its check means every required view was found.
      id = R.id.viewLocationLayout;
      LinearLayout viewLocationLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewLocationLayout == null) {
        break missingId;
      }

      // Reached only when no break ran, so every argument is non-null. The RelativeLayout cast of
      // rootView is the one place the root's class is checked.
      return new ActivityChallengeDetailBinding((RelativeLayout) rootView, accessMultipleLocations,
          alertImage, arrowPosition, attendanceGoalsLayout, attendanceTitle, attendanceValue,
          autoRenewLayout, autoRenewMessage, autoRenewToggleButton, autoRenewViewLine,
          benefitLayout, benefitTitle, benefitValue, benefitsDetailView, billing, billingAmount,
          billingAmountandTime, billingCycle, billingViewLine, btnLayout, btnSelectAndContinue,
          btnViewLocations, challengeAlert, challengeName, challengeStartDay, commitment,
          dateLayout, description, descriptionLayout, descriptionString, descriptionViewLine,
          goalsLayout, goalsTitle, goalsValue, joiningFeeVal, joiningFeesViewLine, line2, location,
          locationImage, locationLayout, mainLayout, nestedScrollView,
          binding_noInternetNoDataLayout, onHoldLayout, onHoldMessage, onHoldViewLine,
          pkgBillingLayout, pkgJoiningFeesLayout, pkgNameStatusLayout, progressBar, startDate,
          startTimeLayout, statusAndCreditDate, toolbar, tvOnlyDaysLeft, viewLocationLayout);
    }
    // getResourceName turns the numeric id into its full resource name, in the form
    // package:type/entry. In the earlier example the name ends in id/alertImage, so the message
    // names the view instead of a raw number. The call throws Resources.NotFoundException if these
    // resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown whenever any one required view is absent, so a NullPointerException here means a
    // lookup failed, not that a caller passed null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
