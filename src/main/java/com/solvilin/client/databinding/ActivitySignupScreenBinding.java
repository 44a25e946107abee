/*
 * Gives typed access to the views of the activity_signup_screen layout so callers can skip their
 * own id lookups and casts. Both inflate overloads inflate that layout and hand its root to bind,
 * and bind can also be called on a root that already exists. bind looks up every required id in a
 * fixed order and stops at the first one that is absent, throwing a NullPointerException that
 * names it. Only when every lookup succeeds does it call the private constructor, which stores
 * each view in a final field. getRoot then returns the RelativeLayout at the top of that layout.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;
import com.solvilin.client.R;

/**
 * Implements ViewBinding so code that accepts any binding can call getRoot on it. An instance
 * holds references to views that already exist and creates no views of its own.
 */
public final class ActivitySignupScreenBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, after the cast in bind; because of that cast, the layout's top
   * element must be a RelativeLayout or binding fails with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public field is final and set once by the constructor, and bind passes only references
   * it has checked for null, so a binding returned by bind or inflate never holds a null view.
   */
  @NonNull
  public final ImageView blockImageLoader;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final Button btnTryagain;

  /**
   * Its field type is a class from an outside library, so the layout must declare the view with
   * this id as exactly that class or a subclass, or the assignment in bind fails.
   */
  @NonNull
  public final CountryCodePicker ccp;

  @NonNull
  public final TextView confirmNewPasswordLengthError;

  /**
   * The line views are typed as plain View, so callers get only View methods on them; any more
   * specific class in the layout is accepted.
   */
  @NonNull
  public final View confirmPasswordLine;

  @NonNull
  public final TextInputEditText confirmPasswordTextInputEditText;

  @NonNull
  public final TextInputLayout confirmPasswordTextInputLayout;

  @NonNull
  public final TextView createNewPasswordLengthError;

  @NonNull
  public final View createPasswordLine;

  @NonNull
  public final TextInputEditText createPasswordTextInputEditText;

  @NonNull
  public final TextInputLayout createPasswordTextInputLayout;

  @NonNull
  public final TextInputEditText emailAddressTextInputEditText;

  @NonNull
  public final TextInputLayout emailAddressTextInputLayout;

  @NonNull
  public final TextView emailErrorTextview;

  @NonNull
  public final View emailLine;

  @NonNull
  public final TextView fNameErrorTextview;

  @NonNull
  public final View fNameViewLine;

  @NonNull
  public final LinearLayout firstLastNameLayout;

  @NonNull
  public final TextInputEditText firstNameTextInputEditText;

  @NonNull
  public final TextInputLayout firstNameTextInputLayout;

  @NonNull
  public final ImageView imageViewNoData;

  @NonNull
  public final TextView lNameErrorTextview;

  @NonNull
  public final View lNameViewLine;

  @NonNull
  public final TextInputEditText lastNameTextInputEditText;

  @NonNull
  public final TextInputLayout lastNameTextInputLayout;

  /**
   * A NestedScrollView from androidx.core; views nested inside it are still found by bind, because
   * each lookup searches below the root rather than only among its direct children.
   */
  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final TextView noDataTextView;

  @NonNull
  public final TextView noInternetDescription;

  @NonNull
  public final LinearLayout noInternetLayout;

  @NonNull
  public final ImageView noInternetLogo;

  @NonNull
  public final TextView noInternetTitle;

  @NonNull
  public final ProgressBar normalProgressBarLoader;

  @NonNull
  public final TextView phoneErrorTextview;

  @NonNull
  public final LinearLayout phoneLayout;

  @NonNull
  public final View phoneLine;

  @NonNull
  public final TextInputEditText phoneNumberInputEditText;

  @NonNull
  public final TextInputLayout phoneNumberInputLayout;

  /**
   * Typed as LinearLayout, not ProgressBar, so bind needs the view with this id to be a
   * LinearLayout; normalProgressBarLoader is the field typed as a ProgressBar.
   */
  @NonNull
  public final LinearLayout progressBar;

  @NonNull
  public final LinearLayout recordNotFoundLayout;

  @NonNull
  public final TextView signUpTextView;

  /**
   * This is the appcompat Toolbar, not android.widget.Toolbar, so a layout that declares the
   * platform class under this id would fail the assignment in bind.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so bind is the only way to build an instance, and bind calls it only after every
   * lookup has returned a non-null view.
   */
  private ActivitySignupScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView blockImageLoader, @NonNull Button btnNext,
      @NonNull Button btnTryagain, @NonNull CountryCodePicker ccp,
      @NonNull TextView confirmNewPasswordLengthError, @NonNull View confirmPasswordLine,
      @NonNull TextInputEditText confirmPasswordTextInputEditText,
      @NonNull TextInputLayout confirmPasswordTextInputLayout,
      @NonNull TextView createNewPasswordLengthError, @NonNull View createPasswordLine,
      @NonNull TextInputEditText createPasswordTextInputEditText,
      @NonNull TextInputLayout createPasswordTextInputLayout,
      @NonNull TextInputEditText emailAddressTextInputEditText,
      @NonNull TextInputLayout emailAddressTextInputLayout, @NonNull TextView emailErrorTextview,
      @NonNull View emailLine, @NonNull TextView fNameErrorTextview, @NonNull View fNameViewLine,
      @NonNull LinearLayout firstLastNameLayout, @NonNull TextInputEditText firstNameTextInputEditText,
      @NonNull TextInputLayout firstNameTextInputLayout, @NonNull ImageView imageViewNoData,
      @NonNull TextView lNameErrorTextview,
      @NonNull View lNameViewLine, @NonNull TextInputEditText lastNameTextInputEditText,
      @NonNull TextInputLayout lastNameTextInputLayout, @NonNull NestedScrollView nestedScrollView,
      @NonNull TextView noDataTextView,
      @NonNull TextView noInternetDescription, @NonNull LinearLayout noInternetLayout,
      @NonNull ImageView noInternetLogo,
      @NonNull TextView noInternetTitle, @NonNull ProgressBar normalProgressBarLoader,
      @NonNull TextView phoneErrorTextview, @NonNull LinearLayout phoneLayout,
      @NonNull View phoneLine, @NonNull TextInputEditText phoneNumberInputEditText,
      @NonNull TextInputLayout phoneNumberInputLayout, @NonNull LinearLayout progressBar,
      @NonNull LinearLayout recordNotFoundLayout, @NonNull TextView signUpTextView,
      @NonNull Toolbar toolbar) {
    // Each assignment copies one parameter into the field of the same name. Adding a view means
    // adding a field, a parameter, an assignment here, a lookup in bind and an argument in the
    // constructor call in bind, with the argument order matching this parameter list.
    this.rootView = rootView;
    this.blockImageLoader = blockImageLoader;
    this.btnNext = btnNext;
    this.btnTryagain = btnTryagain;
    this.ccp = ccp;
    this.confirmNewPasswordLengthError = confirmNewPasswordLengthError;
    this.confirmPasswordLine = confirmPasswordLine;
    this.confirmPasswordTextInputEditText = confirmPasswordTextInputEditText;
    this.confirmPasswordTextInputLayout = confirmPasswordTextInputLayout;
    this.createNewPasswordLengthError = createNewPasswordLengthError;
    this.createPasswordLine = createPasswordLine;
    this.createPasswordTextInputEditText = createPasswordTextInputEditText;
    this.createPasswordTextInputLayout = createPasswordTextInputLayout;
    this.emailAddressTextInputEditText = emailAddressTextInputEditText;
    this.emailAddressTextInputLayout = emailAddressTextInputLayout;
    this.emailErrorTextview = emailErrorTextview;
    this.emailLine = emailLine;
    this.fNameErrorTextview = fNameErrorTextview;
    this.fNameViewLine = fNameViewLine;
    this.firstLastNameLayout = firstLastNameLayout;
    this.firstNameTextInputEditText = firstNameTextInputEditText;
    this.firstNameTextInputLayout = firstNameTextInputLayout;
    this.imageViewNoData = imageViewNoData;
    this.lNameErrorTextview = lNameErrorTextview;
    this.lNameViewLine = lNameViewLine;
    this.lastNameTextInputEditText = lastNameTextInputEditText;
    this.lastNameTextInputLayout = lastNameTextInputLayout;
    this.nestedScrollView = nestedScrollView;
    this.noDataTextView = noDataTextView;
    this.noInternetDescription = noInternetDescription;
    this.noInternetLayout = noInternetLayout;
    this.noInternetLogo = noInternetLogo;
    this.noInternetTitle = noInternetTitle;
    this.normalProgressBarLoader = normalProgressBarLoader;
    this.phoneErrorTextview = phoneErrorTextview;
    this.phoneLayout = phoneLayout;
    this.phoneLine = phoneLine;
    this.phoneNumberInputEditText = phoneNumberInputEditText;
    this.phoneNumberInputLayout = phoneNumberInputLayout;
    this.progressBar = progressBar;
    this.recordNotFoundLayout = recordNotFoundLayout;
    this.signUpTextView = signUpTextView;
    this.toolbar = toolbar;
  }

  /**
   * Returns the same RelativeLayout that was passed to bind, typed more narrowly than the View
   * that ViewBinding declares. Callers usually hand it to the screen as its content.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. Without a parent the inflater has no container to
   * build layout params from, so layout params on the root element are not applied until something
   * adds the root to a container.
   */
  @NonNull
  public static ActivitySignupScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the code calls parent.addView
   * directly and a null parent throws a NullPointerException there. When it is false, parent may
   * be null and serves only to build the root's layout params.
   */
  @NonNull
  public static ActivitySignupScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when the caller asks to attach. LayoutInflater.inflate returns the parent
    // instead of the new layout when it attaches, and bind needs the layout's own root for its
    // RelativeLayout cast. Attaching is done by hand on the next lines.
    View root = inflater.inflate(R.layout.activity_signup_screen, parent, false);
    // addView runs before bind, so if bind then throws, the root stays attached to parent even
    // though no binding is returned.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads end here, so the checks and messages from bind apply to freshly
    // inflated views too.
    return bind(root);
  }

  /**
   * Accepts an already inflated view, for example one found inside a larger layout. Each id is
   * looked up below rootView, so rootView must be the layout's top element and not one of its
   * children. A view whose class does not match its field type fails with a ClassCastException at
   * its assignment, which is not the missing-view exception below.
   */
  @NonNull
  public static ActivitySignupScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A labeled block: each failed lookup breaks out of it, past the return, straight to the throw
    // after the block. Only the first missing id in this order is reported, and the lookups after
    // it are not tried. For example, if blockImageLoader, btnNext and btnTryagain are found but
    // ccp is absent, id holds R.id.ccp when the break runs and the message names ccp.
    missingId: {
      // The lookups follow the constructor's parameter order. That order also decides which id is
      // reported when several are absent.
      id = R.id.blockImageLoader;
      ImageView blockImageLoader = ViewBindings.findChildViewById(rootView, id);
      if (blockImageLoader == null) {
        break missingId;
      }

      id = R.id.btnNext;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnTryagain;
      Button btnTryagain = ViewBindings.findChildViewById(rootView, id);
      if (btnTryagain == null) {
        break missingId;
      }

      id = R.id.ccp;
      CountryCodePicker ccp = ViewBindings.findChildViewById(rootView, id);
      if (ccp == null) {
        break missingId;
      }

      id = R.id.confirmNewPasswordLengthError;
      TextView confirmNewPasswordLengthError = ViewBindings.findChildViewById(rootView, id);
      if (confirmNewPasswordLengthError == null) {
        break missingId;
      }

      id = R.id.confirmPasswordLine;
      View confirmPasswordLine = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordLine == null) {
        break missingId;
      }

      id = R.id.confirmPasswordTextInputEditText;
      TextInputEditText confirmPasswordTextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordTextInputEditText == null) {
        break missingId;
      }

      id = R.id.confirmPasswordTextInputLayout;
      TextInputLayout confirmPasswordTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordTextInputLayout == null) {
        break missingId;
      }

      id = R.id.createNewPasswordLengthError;
      TextView createNewPasswordLengthError = ViewBindings.findChildViewById(rootView, id);
      if (createNewPasswordLengthError == null) {
        break missingId;
      }

      id = R.id.createPasswordLine;
      View createPasswordLine = ViewBindings.findChildViewById(rootView, id);
      if (createPasswordLine == null) {
        break missingId;
      }

      id = R.id.createPasswordTextInputEditText;
      TextInputEditText createPasswordTextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (createPasswordTextInputEditText == null) {
        break missingId;
      }

      id = R.id.createPasswordTextInputLayout;
      TextInputLayout createPasswordTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (createPasswordTextInputLayout == null) {
        break missingId;
      }

      id = R.id.emailAddressTextInputEditText;
      TextInputEditText emailAddressTextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailAddressTextInputEditText == null) {
        break missingId;
      }

      id = R.id.emailAddressTextInputLayout;
      TextInputLayout emailAddressTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailAddressTextInputLayout == null) {
        break missingId;
      }

      id = R.id.emailErrorTextview;
      TextView emailErrorTextview = ViewBindings.findChildViewById(rootView, id);
      if (emailErrorTextview == null) {
        break missingId;
      }

      id = R.id.emailLine;
      View emailLine = ViewBindings.findChildViewById(rootView, id);
      if (emailLine == null) {
        break missingId;
      }

      id = R.id.fNameErrorTextview;
      TextView fNameErrorTextview = ViewBindings.findChildViewById(rootView, id);
      if (fNameErrorTextview == null) {
        break missingId;
      }

      id = R.id.fNameViewLine;
      View fNameViewLine = ViewBindings.findChildViewById(rootView, id);
      if (fNameViewLine == null) {
        break missingId;
      }

      id = R.id.firstLastNameLayout;
      LinearLayout firstLastNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLastNameLayout == null) {
        break missingId;
      }

      id = R.id.firstNameTextInputEditText;
      TextInputEditText firstNameTextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (firstNameTextInputEditText == null) {
        break missingId;
      }

      id = R.id.firstNameTextInputLayout;
      TextInputLayout firstNameTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstNameTextInputLayout == null) {
        break missingId;
      }

      id = R.id.imageViewNoData;
      ImageView imageViewNoData = ViewBindings.findChildViewById(rootView, id);
      if (imageViewNoData == null) {
        break missingId;
      }

      id = R.id.lNameErrorTextview;
      TextView lNameErrorTextview = ViewBindings.findChildViewById(rootView, id);
      if (lNameErrorTextview == null) {
        break missingId;
      }

      id = R.id.lNameViewLine;
      View lNameViewLine = ViewBindings.findChildViewById(rootView, id);
      if (lNameViewLine == null) {
        break missingId;
      }

      id = R.id.lastNameTextInputEditText;
      TextInputEditText lastNameTextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (lastNameTextInputEditText == null) {
        break missingId;
      }

      id = R.id.lastNameTextInputLayout;
      TextInputLayout lastNameTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (lastNameTextInputLayout == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.noDataTextView;
      TextView noDataTextView = ViewBindings.findChildViewById(rootView, id);
      if (noDataTextView == null) {
        break missingId;
      }

      id = R.id.noInternetDescription;
      TextView noInternetDescription = ViewBindings.findChildViewById(rootView, id);
      if (noInternetDescription == null) {
        break missingId;
      }

      id = R.id.noInternetLayout;
      LinearLayout noInternetLayout = ViewBindings.findChildViewById(rootView, id);
      if (noInternetLayout == null) {
        break missingId;
      }

      id = R.id.noInternetLogo;
      ImageView noInternetLogo = ViewBindings.findChildViewById(rootView, id);
      if (noInternetLogo == null) {
        break missingId;
      }

      id = R.id.noInternetTitle;
      TextView noInternetTitle = ViewBindings.findChildViewById(rootView, id);
      if (noInternetTitle == null) {
        break missingId;
      }

      id = R.id.normalProgressBarLoader;
      ProgressBar normalProgressBarLoader = ViewBindings.findChildViewById(rootView, id);
      if (normalProgressBarLoader == null) {
        break missingId;
      }

      id = R.id.phoneErrorTextview;
      TextView phoneErrorTextview = ViewBindings.findChildViewById(rootView, id);
      if (phoneErrorTextview == null) {
        break missingId;
      }

      id = R.id.phoneLayout;
      LinearLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.phoneLine;
      View phoneLine = ViewBindings.findChildViewById(rootView, id);
      if (phoneLine == null) {
        break missingId;
      }

      id = R.id.phoneNumberInputEditText;
      TextInputEditText phoneNumberInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberInputEditText == null) {
        break missingId;
      }

      id = R.id.phoneNumberInputLayout;
      TextInputLayout phoneNumberInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberInputLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LinearLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recordNotFoundLayout;
      LinearLayout recordNotFoundLayout = ViewBindings.findChildViewById(rootView, id);
      if (recordNotFoundLayout == null) {
        break missingId;
      }

      id = R.id.signUpTextView;
      TextView signUpTextView = ViewBindings.findChildViewById(rootView, id);
      if (signUpTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when every lookup above has found its view. The cast is the check behind
      // getRoot's RelativeLayout return type, and a root of another class throws a
      // ClassCastException here after all lookups have passed.
      return new ActivitySignupScreenBinding((RelativeLayout) rootView, blockImageLoader, btnNext,
          btnTryagain, ccp,
          confirmNewPasswordLengthError, confirmPasswordLine, confirmPasswordTextInputEditText,
          confirmPasswordTextInputLayout, createNewPasswordLengthError, createPasswordLine,
          createPasswordTextInputEditText, createPasswordTextInputLayout,
          emailAddressTextInputEditText, emailAddressTextInputLayout, emailErrorTextview, emailLine,
          fNameErrorTextview, fNameViewLine, firstLastNameLayout, firstNameTextInputEditText,
          firstNameTextInputLayout, imageViewNoData, lNameErrorTextview, lNameViewLine,
          lastNameTextInputEditText, lastNameTextInputLayout, nestedScrollView, noDataTextView,
          noInternetDescription, noInternetLayout, noInternetLogo,
          noInternetTitle, normalProgressBarLoader, phoneErrorTextview, phoneLayout, phoneLine,
          phoneNumberInputEditText, phoneNumberInputLayout, progressBar, recordNotFoundLayout,
          signUpTextView, toolbar);
    }
    // Reached only by a break, so id always holds the id of the lookup that returned null.
    // getResourceName turns that integer into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name includes package and type, for example "com.solvilin.client:id/btnNext",
    // so the message points at the exact layout id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
