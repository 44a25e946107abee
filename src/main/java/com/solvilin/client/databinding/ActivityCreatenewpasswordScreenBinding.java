/*
 * Holds typed references to the views of R.layout.activity_createnewpassword_screen so callers
 * reach them without their own lookups. Both inflate overloads build the view tree and pass it to
 * bind. bind looks up each of the seventeen required child views by id in a fixed order and calls
 * the private constructor only after all of them are found. If any lookup fails, bind throws a
 * NullPointerException naming that id, so a returned binding never holds a null field, and its
 * root must be a RelativeLayout because bind casts it.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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
import com.solvilin.client.R;

public final class ActivityCreatenewpasswordScreenBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which returns it with its concrete
   * RelativeLayout type rather than plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public field is final and assigned once in the constructor, so these references stay
   * fixed for the life of the binding.
   */
  @NonNull
  public final ImageView blockImageLoader;

  @NonNull
  public final Button btnSaveAndContinue;

  @NonNull
  public final View confirmNewPassLine;

  @NonNull
  public final TextView confirmNewPasswordLengthError;

  /**
   * Both the text field and its enclosing TextInputLayout are bound, so callers can reach either
   * one without walking the hierarchy.
   */
  @NonNull
  public final TextInputEditText confirmNewPasswordTextInputEditText;

  @NonNull
  public final TextInputLayout confirmNewPasswordTextInputLayout;

  @NonNull
  public final View createNewPassLine;

  @NonNull
  public final TextView createNewPasswordLengthError;

  @NonNull
  public final TextInputEditText createNewPasswordTextInputEditText;

  @NonNull
  public final TextInputLayout createNewPasswordTextInputLayout;

  @NonNull
  public final TextView createNewPasswwordTextView;

  @NonNull
  public final TextView createPasswordText;

  @NonNull
  public final TextView logOut;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView yourPassword;

  /**
   * Private, so an instance can only come from bind, which inflate also goes through; it stores
   * views that bind has already checked and does no checks of its own.
   */
  private ActivityCreatenewpasswordScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView blockImageLoader, @NonNull Button btnSaveAndContinue,
      @NonNull View confirmNewPassLine, @NonNull TextView confirmNewPasswordLengthError,
      @NonNull TextInputEditText confirmNewPasswordTextInputEditText,
      @NonNull TextInputLayout confirmNewPasswordTextInputLayout,
      @NonNull View createNewPassLine, @NonNull TextView createNewPasswordLengthError,
      @NonNull TextInputEditText createNewPasswordTextInputEditText,
      @NonNull TextInputLayout createNewPasswordTextInputLayout,
      @NonNull TextView createNewPasswwordTextView, @NonNull TextView createPasswordText,
      @NonNull TextView logOut, @NonNull NestedScrollView nestedScrollView,
      @NonNull ProgressBar progressBar, @NonNull Toolbar toolbar, @NonNull TextView yourPassword) {
    this.rootView = rootView;
    this.blockImageLoader = blockImageLoader;
    this.btnSaveAndContinue = btnSaveAndContinue;
    this.confirmNewPassLine = confirmNewPassLine;
    this.confirmNewPasswordLengthError = confirmNewPasswordLengthError;
    this.confirmNewPasswordTextInputEditText = confirmNewPasswordTextInputEditText;
    this.confirmNewPasswordTextInputLayout = confirmNewPasswordTextInputLayout;
    this.createNewPassLine = createNewPassLine;
    this.createNewPasswordLengthError = createNewPasswordLengthError;
    this.createNewPasswordTextInputEditText = createNewPasswordTextInputEditText;
    this.createNewPasswordTextInputLayout = createNewPasswordTextInputLayout;
    this.createNewPasswwordTextView = createNewPasswwordTextView;
    this.createPasswordText = createPasswordText;
    this.logOut = logOut;
    this.nestedScrollView = nestedScrollView;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.yourPassword = yourPassword;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passing a null parent means the inflated root gets no parent-derived layout params and is left
   * detached, so the caller must attach it.
   */
  @NonNull
  public static ActivityCreatenewpasswordScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreatenewpasswordScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned View is the layout root itself and not
    // the parent; when given, the parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_createnewpassword_screen, parent, false);
    // Attachment is done by hand after inflation, so attachToParent true needs a non-null parent
    // because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a required view is missing, the root has already been added
    // to the parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Also accepts a view inflated elsewhere; rootView must be a RelativeLayout that has every
   * required id among its descendants.
   */
  @NonNull
  public static ActivityCreatenewpasswordScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is declared outside the labeled block so it stays in scope after a break, still holding
    // the id whose lookup failed.
    missingId: {
      id = R.id.blockImageLoader;
      // findChildViewById searches the root's descendants for the id and returns null when none
      // matches; the check below turns that null into an early exit.
      ImageView blockImageLoader = ViewBindings.findChildViewById(rootView, id);
      if (blockImageLoader == null) {
        break missingId;
      }

      // Lookups run in a fixed order, so only the first missing view is reported. For example, if
      // both btnSaveAndContinue and toolbar are absent, id equals R.id.btnSaveAndContinue at the
      // break, and toolbar is never looked up.
      id = R.id.btnSaveAndContinue;
      Button btnSaveAndContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveAndContinue == null) {
        break missingId;
      }

      id = R.id.confirmNewPassLine;
      View confirmNewPassLine = ViewBindings.findChildViewById(rootView, id);
      if (confirmNewPassLine == null) {
        break missingId;
      }

      id = R.id.confirmNewPasswordLengthError;
      TextView confirmNewPasswordLengthError = ViewBindings.findChildViewById(rootView, id);
      if (confirmNewPasswordLengthError == null) {
        break missingId;
      }

      id = R.id.confirmNewPasswordTextInputEditText;
      TextInputEditText confirmNewPasswordTextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (confirmNewPasswordTextInputEditText == null) {
        break missingId;
      }

      id = R.id.confirmNewPasswordTextInputLayout;
      TextInputLayout confirmNewPasswordTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmNewPasswordTextInputLayout == null) {
        break missingId;
      }

      id = R.id.createNewPassLine;
      View createNewPassLine = ViewBindings.findChildViewById(rootView, id);
      if (createNewPassLine == null) {
        break missingId;
      }

      id = R.id.createNewPasswordLengthError;
      TextView createNewPasswordLengthError = ViewBindings.findChildViewById(rootView, id);
      if (createNewPasswordLengthError == null) {
        break missingId;
      }

      id = R.id.createNewPasswordTextInputEditText;
      TextInputEditText createNewPasswordTextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (createNewPasswordTextInputEditText == null) {
        break missingId;
      }

      id = R.id.createNewPasswordTextInputLayout;
      TextInputLayout createNewPasswordTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (createNewPasswordTextInputLayout == null) {
        break missingId;
      }

      id = R.id.createNewPasswwordTextView;
      TextView createNewPasswwordTextView = ViewBindings.findChildViewById(rootView, id);
      if (createNewPasswwordTextView == null) {
        break missingId;
      }

      id = R.id.createPasswordText;
      TextView createPasswordText = ViewBindings.findChildViewById(rootView, id);
      if (createPasswordText == null) {
        break missingId;
      }

      id = R.id.logOut;
      TextView logOut = ViewBindings.findChildViewById(rootView, id);
      if (logOut == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.yourPassword;
      TextView yourPassword = ViewBindings.findChildViewById(rootView, id);
      if (yourPassword == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeed; the cast still throws ClassCastException
      // if rootView is not a RelativeLayout.
      return new ActivityCreatenewpasswordScreenBinding((RelativeLayout) rootView, blockImageLoader,
          btnSaveAndContinue, confirmNewPassLine, confirmNewPasswordLengthError,
          confirmNewPasswordTextInputEditText, confirmNewPasswordTextInputLayout, createNewPassLine,
          createNewPasswordLengthError, createNewPasswordTextInputEditText,
          createNewPasswordTextInputLayout, createNewPasswwordTextView, createPasswordText, logOut,
          nestedScrollView, progressBar, toolbar, yourPassword);
    }
    // getResourceName turns the numeric id into a readable name of the form package:type/entry for
    // the message; it throws Resources.NotFoundException if rootView's resources do not know the
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps the @NonNull return contract, so a layout
    // without a required view fails at bind time rather than at first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
