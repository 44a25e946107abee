/*
 * Binds the activity_buyapkgdetail_screen layout to thirty-six typed public fields so callers
 * reach its views without their own lookups. Callers either use inflate, which inflates the layout
 * and passes its root to bind, or call bind on a root that is already inflated. bind checks every
 * required child in a fixed order and wraps the included no-internet/no-data section in its own
 * binding. It creates the holder only when every lookup succeeded; the first absent id ends it
 * with a NullPointerException naming that id. All fields are final and set once, so the binding
 * reflects the view tree as it was at bind time.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public final class ActivityBuyapkgdetailScreenBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given view to RelativeLayout, so the layout's top element
   * must be that type.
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
   * An android.widget.Switch, so its checked state and listener come from CompoundButton.
   */
  @NonNull
  public final Switch autoRenewToggleButton;

  @NonNull
  public final View autoRenewViewLine;

  @NonNull
  public final TextView billingCycle;

  @NonNull
  public final LinearLayout billingLayout;

  /**
   * Typed as a LinearLayout, like descriptionViewLine, while autoRenewViewLine and
   * joiningFeesViewLine are plain Views. Each field type must match the view class in the layout,
   * or bind throws a ClassCastException.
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
  public final TextView description;

  @NonNull
  public final LinearLayout descriptionLayout;

  @NonNull
  public final TextView descriptionString;

  @NonNull
  public final LinearLayout descriptionViewLine;

  @NonNull
  public final TextView earliestCancel;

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
   * A nested binding built from the include's root view. The section's own children are reached
   * through this object; they have no fields here.
   */
  @NonNull
  public final NointernetAndNodataLayoutBinding noInternetNoDataLayout;

  @NonNull
  public final LinearLayout pkgJoiningFeesLayout;

  @NonNull
  public final TextView pkgName;

  @NonNull
  public final LinearLayout pkgNamePriceLayout;

  @NonNull
  public final TextView pkgPrice;

  /**
   * Declared as a LinearLayout, so callers handle it as a container, e.g. showing or hiding it
   * with setVisibility, not through ProgressBar methods.
   */
  @NonNull
  public final LinearLayout progressBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout viewLocationLayout;

  /**
   * Private, so every instance comes from bind after all thirty-six lookups returned non-null
   * views; it only stores its arguments.
   */
  private ActivityBuyapkgdetailScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView access, @NonNull LinearLayout accessLayout,
      @NonNull TextView accessMultipleLocations, @NonNull TextView accessString,
      @NonNull ImageView arrowPosition, @NonNull LinearLayout autoRenewLayout,
      @NonNull TextView autoRenewMessage, @NonNull Switch autoRenewToggleButton,
      @NonNull View autoRenewViewLine, @NonNull TextView billingCycle,
      @NonNull LinearLayout billingLayout, @NonNull LinearLayout billingViewLine,
      @NonNull LinearLayout btnLayout, @NonNull Button btnSelectAndContinue,
      @NonNull Button btnViewLocations, @NonNull TextView description,
      @NonNull LinearLayout descriptionLayout, @NonNull TextView descriptionString,
      @NonNull LinearLayout descriptionViewLine, @NonNull TextView earliestCancel,
      @NonNull TextView joiningFeeVal, @NonNull View joiningFeesViewLine, @NonNull View line2,
      @NonNull TextView location, @NonNull ImageButton locationImage,
      @NonNull LinearLayout locationLayout, @NonNull LinearLayout mainLayout,
      @NonNull NestedScrollView nestedScrollView,
      @NonNull NointernetAndNodataLayoutBinding noInternetNoDataLayout,
      @NonNull LinearLayout pkgJoiningFeesLayout, @NonNull TextView pkgName,
      @NonNull LinearLayout pkgNamePriceLayout, @NonNull TextView pkgPrice,
      @NonNull LinearLayout progressBar, @NonNull Toolbar toolbar,
      @NonNull LinearLayout viewLocationLayout) {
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
    this.billingCycle = billingCycle;
    this.billingLayout = billingLayout;
    this.billingViewLine = billingViewLine;
    this.btnLayout = btnLayout;
    this.btnSelectAndContinue = btnSelectAndContinue;
    this.btnViewLocations = btnViewLocations;
    this.description = description;
    this.descriptionLayout = descriptionLayout;
    this.descriptionString = descriptionString;
    this.descriptionViewLine = descriptionViewLine;
    this.earliestCancel = earliestCancel;
    this.joiningFeeVal = joiningFeeVal;
    this.joiningFeesViewLine = joiningFeesViewLine;
    this.line2 = line2;
    this.location = location;
    this.locationImage = locationImage;
    this.locationLayout = locationLayout;
    this.mainLayout = mainLayout;
    this.nestedScrollView = nestedScrollView;
    this.noInternetNoDataLayout = noInternetNoDataLayout;
    this.pkgJoiningFeesLayout = pkgJoiningFeesLayout;
    this.pkgName = pkgName;
    this.pkgNamePriceLayout = pkgNamePriceLayout;
    this.pkgPrice = pkgPrice;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.viewLocationLayout = viewLocationLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout stored by the constructor, narrowing ViewBinding's View return
    // type so callers need no cast.
    return rootView;
  }

  @NonNull
  public static ActivityBuyapkgdetailScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached; the caller installs getRoot() afterwards, e.g.
    // with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBuyapkgdetailScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; a non-null parent still supplies layout params. When
    // attachToParent is true, the view is added below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_buyapkgdetail_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both overloads bind immediately after inflating, so a layout that lacks any required id
    // fails here rather than on first use of a field.
    return bind(root);
  }

  @NonNull
  public static ActivityBuyapkgdetailScreenBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // The checks follow the order of the fields. With both billingCycle and pkgPrice missing, id
    // holds R.id.billingCycle when the block is left, so only that name appears in the error.
    missingId: {
      id = R.id.access;
      // Each lookup searches rootView's descendants for the id and returns null when none matches,
      // which is what triggers the break.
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

      id = R.id.billingCycle;
      TextView billingCycle = ViewBindings.findChildViewById(rootView, id);
      if (billingCycle == null) {
        break missingId;
      }

      id = R.id.billingLayout;
      LinearLayout billingLayout = ViewBindings.findChildViewById(rootView, id);
      if (billingLayout == null) {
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

      id = R.id.earliestCancel;
      TextView earliestCancel = ViewBindings.findChildViewById(rootView, id);
      if (earliestCancel == null) {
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

      id = R.id.noInternet_noData_layout;
      // The include is found by the id it carries in the layout and is handed over as a plain
      // View.
      View noInternetNoDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noInternetNoDataLayout == null) {
        break missingId;
      }
      // Wrapped straight after its null check. An exception thrown by that bind passes out of this
      // method before pkgJoiningFeesLayout and the later ids are checked.
      NointernetAndNodataLayoutBinding binding_noInternetNoDataLayout = NointernetAndNodataLayoutBinding.bind(noInternetNoDataLayout);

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

      id = R.id.pkgPrice;
      TextView pkgPrice = ViewBindings.findChildViewById(rootView, id);
      if (pkgPrice == null) {
        break missingId;
      }

      // findChildViewById's result is cast to the declared type at this assignment. If the view
      // with this id were a ProgressBar rather than a LinearLayout, a ClassCastException would be
      // thrown here instead of the null check failing.
      id = R.id.progressBar;
      LinearLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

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

      // Reached only when no break fired, so every argument is non-null. The cast to
      // RelativeLayout throws ClassCastException for any other root type.
      return new ActivityBuyapkgdetailScreenBinding((RelativeLayout) rootView, access, accessLayout,
          accessMultipleLocations, accessString, arrowPosition, autoRenewLayout, autoRenewMessage,
          autoRenewToggleButton, autoRenewViewLine, billingCycle, billingLayout, billingViewLine,
          btnLayout, btnSelectAndContinue, btnViewLocations, description, descriptionLayout,
          descriptionString, descriptionViewLine, earliestCancel, joiningFeeVal, joiningFeesViewLine,
          line2, location, locationImage, locationLayout, mainLayout, nestedScrollView,
          binding_noInternetNoDataLayout, pkgJoiningFeesLayout, pkgName, pkgNamePriceLayout,
          pkgPrice, progressBar, toolbar, viewLocationLayout);
    }
    // Reached only via a break, with id set to the failed lookup. getResourceName gives the full
    // package:type/entry form, e.g. ending in id/toolbar when the toolbar lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
