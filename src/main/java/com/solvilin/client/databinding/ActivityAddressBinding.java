/*
 * Binds the activity_address layout, an address form with seven fields plus a title, continue
 * button, scroll container, progress bar and toolbar, into one immutable object of typed view
 * references. The inflate overloads inflate the layout and hand its root to bind, and bind can
 * also be called directly on a root inflated elsewhere. bind fetches all 27 child views in order
 * of id name and builds the instance only when every one exists. Otherwise it throws a
 * NullPointerException naming the first missing id. Each form field is exposed as three separate
 * members: its EditText, its line View and its TextInputLayout.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.solvilin.client.R;

public final class ActivityAddressBinding implements ViewBinding {
  /**
   * Root of the layout, cast to RelativeLayout by bind. It is not part of the id lookups and is
   * exposed through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addressTitle;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final EditText cityEditText;

  /**
   * Declared as plain View, so the lookup accepts a view of any type under this id, and callers
   * can use only View methods on it without their own cast.
   */
  @NonNull
  public final View cityLine;

  /**
   * Looked up independently of cityEditText. The binding records no link between the two, so code
   * that shows an error on the layout and reads text from the edit text must pick the matching
   * pair by name.
   */
  @NonNull
  public final TextInputLayout cityTextInputLayout;

  @NonNull
  public final EditText countryEditText;

  @NonNull
  public final View countryLine;

  @NonNull
  public final TextInputLayout countryTextInputLayout;

  /**
   * Bound on its own like every other view. The binding does not record which of the form fields
   * it contains.
   */
  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final EditText postalCodeEditText;

  @NonNull
  public final View postalCodeLine;

  @NonNull
  public final TextInputLayout postalCodeTextInputLayout;

  /**
   * Only the reference is held. Showing or hiding it during work is left to the code using this
   * binding.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final EditText stateEditText;

  @NonNull
  public final View stateLine;

  @NonNull
  public final TextInputLayout stateTextInputLayout;

  @NonNull
  public final EditText streetAddressEditText;

  @NonNull
  public final View streetAddressLine;

  @NonNull
  public final TextInputLayout streetAddressTextInputLayout;

  @NonNull
  public final EditText streetNumberEditText;

  @NonNull
  public final View streetNumberLine;

  @NonNull
  public final TextInputLayout streetNumberTextInputLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The unit field follows the same EditText, line View and TextInputLayout pattern as the other
   * six, so a field added to the form needs all three members, three constructor parameters and
   * three lookups.
   */
  @NonNull
  public final EditText unitEditText;

  @NonNull
  public final View unitLine;

  @NonNull
  public final TextInputLayout unitTextInputLayout;

  /**
   * Private, so bind is the only way to build an instance, and each argument here is already known
   * to be non-null. Parameters follow the same order as the fields and the lookups.
   */
  private ActivityAddressBinding(@NonNull RelativeLayout rootView, @NonNull TextView addressTitle,
      @NonNull Button btnContinue, @NonNull EditText cityEditText, @NonNull View cityLine,
      @NonNull TextInputLayout cityTextInputLayout, @NonNull EditText countryEditText,
      @NonNull View countryLine, @NonNull TextInputLayout countryTextInputLayout,
      @NonNull LinearLayout detailsLayout, @NonNull NestedScrollView nestedScrollView,
      @NonNull EditText postalCodeEditText, @NonNull View postalCodeLine,
      @NonNull TextInputLayout postalCodeTextInputLayout, @NonNull ProgressBar progressBar,
      @NonNull EditText stateEditText, @NonNull View stateLine,
      @NonNull TextInputLayout stateTextInputLayout, @NonNull EditText streetAddressEditText,
      @NonNull View streetAddressLine, @NonNull TextInputLayout streetAddressTextInputLayout,
      @NonNull EditText streetNumberEditText, @NonNull View streetNumberLine,
      @NonNull TextInputLayout streetNumberTextInputLayout, @NonNull Toolbar toolbar,
      @NonNull EditText unitEditText, @NonNull View unitLine,
      @NonNull TextInputLayout unitTextInputLayout) {
    this.rootView = rootView;
    this.addressTitle = addressTitle;
    this.btnContinue = btnContinue;
    this.cityEditText = cityEditText;
    this.cityLine = cityLine;
    this.cityTextInputLayout = cityTextInputLayout;
    this.countryEditText = countryEditText;
    this.countryLine = countryLine;
    this.countryTextInputLayout = countryTextInputLayout;
    this.detailsLayout = detailsLayout;
    this.nestedScrollView = nestedScrollView;
    this.postalCodeEditText = postalCodeEditText;
    this.postalCodeLine = postalCodeLine;
    this.postalCodeTextInputLayout = postalCodeTextInputLayout;
    this.progressBar = progressBar;
    this.stateEditText = stateEditText;
    this.stateLine = stateLine;
    this.stateTextInputLayout = stateTextInputLayout;
    this.streetAddressEditText = streetAddressEditText;
    this.streetAddressLine = streetAddressLine;
    this.streetAddressTextInputLayout = streetAddressTextInputLayout;
    this.streetNumberEditText = streetNumberEditText;
    this.streetNumberLine = streetNumberLine;
    this.streetNumberTextInputLayout = streetNumberTextInputLayout;
    this.toolbar = toolbar;
    this.unitEditText = unitEditText;
    this.unitLine = unitLine;
    this.unitTextInputLayout = unitTextInputLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attach. The returned root has no container layout
    // parameters until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root itself. A non-null
    // parent only contributes layout parameters at this step.
    View root = inflater.inflate(R.layout.activity_address, parent, false);
    if (attachToParent) {
      // Attaching happens only on request and needs a non-null parent. The root becomes the
      // parent's last child before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddressBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Labeled block whose breaks all lead to the single throw below. Lookups run in ascending
    // order of id name. For example, if only stateLine were absent, the first fifteen lookups
    // succeed and id holds R.id.stateLine when the block breaks, so the exception names stateLine.
    // If stateLine and unitLine were both absent, stateLine is still the one reported, because the
    // loop stops at the first gap.
    missingId: {
      id = R.id.addressTitle;
      TextView addressTitle = ViewBindings.findChildViewById(rootView, id);
      if (addressTitle == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.cityEditText;
      EditText cityEditText = ViewBindings.findChildViewById(rootView, id);
      if (cityEditText == null) {
        break missingId;
      }

      id = R.id.cityLine;
      View cityLine = ViewBindings.findChildViewById(rootView, id);
      if (cityLine == null) {
        break missingId;
      }

      id = R.id.cityTextInputLayout;
      TextInputLayout cityTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (cityTextInputLayout == null) {
        break missingId;
      }

      id = R.id.countryEditText;
      EditText countryEditText = ViewBindings.findChildViewById(rootView, id);
      if (countryEditText == null) {
        break missingId;
      }

      id = R.id.countryLine;
      View countryLine = ViewBindings.findChildViewById(rootView, id);
      if (countryLine == null) {
        break missingId;
      }

      id = R.id.countryTextInputLayout;
      TextInputLayout countryTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (countryTextInputLayout == null) {
        break missingId;
      }

      id = R.id.detailsLayout;
      LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.postalCodeEditText;
      EditText postalCodeEditText = ViewBindings.findChildViewById(rootView, id);
      if (postalCodeEditText == null) {
        break missingId;
      }

      id = R.id.postalCodeLine;
      View postalCodeLine = ViewBindings.findChildViewById(rootView, id);
      if (postalCodeLine == null) {
        break missingId;
      }

      id = R.id.postalCodeTextInputLayout;
      TextInputLayout postalCodeTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (postalCodeTextInputLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.stateEditText;
      EditText stateEditText = ViewBindings.findChildViewById(rootView, id);
      if (stateEditText == null) {
        break missingId;
      }

      id = R.id.stateLine;
      View stateLine = ViewBindings.findChildViewById(rootView, id);
      if (stateLine == null) {
        break missingId;
      }

      id = R.id.stateTextInputLayout;
      TextInputLayout stateTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateTextInputLayout == null) {
        break missingId;
      }

      id = R.id.streetAddressEditText;
      EditText streetAddressEditText = ViewBindings.findChildViewById(rootView, id);
      if (streetAddressEditText == null) {
        break missingId;
      }

      id = R.id.streetAddressLine;
      View streetAddressLine = ViewBindings.findChildViewById(rootView, id);
      if (streetAddressLine == null) {
        break missingId;
      }

      id = R.id.streetAddressTextInputLayout;
      TextInputLayout streetAddressTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (streetAddressTextInputLayout == null) {
        break missingId;
      }

      id = R.id.streetNumberEditText;
      EditText streetNumberEditText = ViewBindings.findChildViewById(rootView, id);
      if (streetNumberEditText == null) {
        break missingId;
      }

      id = R.id.streetNumberLine;
      View streetNumberLine = ViewBindings.findChildViewById(rootView, id);
      if (streetNumberLine == null) {
        break missingId;
      }

      id = R.id.streetNumberTextInputLayout;
      TextInputLayout streetNumberTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (streetNumberTextInputLayout == null) {
        break missingId;
      }

      // The toolbar lookup sits between streetNumberTextInputLayout and unitEditText only because
      // of name order. Moving it would change which id is reported when several are missing.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.unitEditText;
      EditText unitEditText = ViewBindings.findChildViewById(rootView, id);
      if (unitEditText == null) {
        break missingId;
      }

      id = R.id.unitLine;
      View unitLine = ViewBindings.findChildViewById(rootView, id);
      if (unitLine == null) {
        break missingId;
      }

      id = R.id.unitTextInputLayout;
      TextInputLayout unitTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (unitTextInputLayout == null) {
        break missingId;
      }

      // Reached only when all 27 lookups succeed. The cast requires the inflated root to be a
      // RelativeLayout, or ClassCastException is thrown here instead of the missing-view error.
      return new ActivityAddressBinding((RelativeLayout) rootView, addressTitle, btnContinue,
          cityEditText, cityLine, cityTextInputLayout, countryEditText, countryLine,
          countryTextInputLayout, detailsLayout, nestedScrollView, postalCodeEditText,
          postalCodeLine, postalCodeTextInputLayout, progressBar, stateEditText, stateLine,
          stateTextInputLayout, streetAddressEditText, streetAddressLine,
          streetAddressTextInputLayout, streetNumberEditText, streetNumberLine,
          streetNumberTextInputLayout, toolbar, unitEditText, unitLine, unitTextInputLayout);
    }
    // id still holds the value from the failed lookup. getResourceName expands it to its full
    // resource name so the message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
