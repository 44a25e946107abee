/*
 * Wraps the activity_changepassword_screen layout. inflate builds the view tree, and bind resolves
 * 17 required views beneath its RelativeLayout root before passing them to a private constructor
 * that stores each in a public final field. Three input groups each pair a TextInputEditText with
 * a TextInputLayout under separate ids. Each half is looked up on its own, so the layout must give
 * every one its own id. A missing id stops the lookup and throws, so no binding is ever returned
 * with a null field.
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

/**
 * Instances come only from bind; the fields never change after construction.
 */
public final class ActivityChangepasswordScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView blockImageLoader;

  @NonNull
  public final Button btnChangePassword;

  /**
   * Typed as plain View, so any view class under this id is accepted; the same holds for
   * newPassLine and oldPassLine.
   */
  @NonNull
  public final View confirmNewPassLine;

  @NonNull
  public final TextView confirmNewPasswordLengthError;

  /**
   * Held apart from the TextInputLayout below. Neither reference is derived from the other; each
   * comes from its own id.
   */
  @NonNull
  public final TextInputEditText confirmNewPasswordTextInputEditText;

  @NonNull
  public final TextInputLayout confirmNewPasswordTextInputLayout;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final View newPassLine;

  @NonNull
  public final TextView newPasswordLengthError;

  @NonNull
  public final TextInputEditText newPasswordTextInputEditText;

  @NonNull
  public final TextInputLayout newPasswordTextInputLayout;

  @NonNull
  public final View oldPassLine;

  @NonNull
  public final TextInputEditText oldPasswordTextInputEditText;

  @NonNull
  public final TextInputLayout oldPasswordTextInputLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Must match bind's argument list in order. Many parameters share a type (three View, three
   * TextInputEditText, three TextInputLayout), so a swap would still compile but bind the wrong
   * views.
   */
  private ActivityChangepasswordScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView blockImageLoader, @NonNull Button btnChangePassword,
      @NonNull View confirmNewPassLine, @NonNull TextView confirmNewPasswordLengthError,
      @NonNull TextInputEditText confirmNewPasswordTextInputEditText,
      @NonNull TextInputLayout confirmNewPasswordTextInputLayout,
      @NonNull NestedScrollView nestedScrollView, @NonNull View newPassLine,
      @NonNull TextView newPasswordLengthError,
      @NonNull TextInputEditText newPasswordTextInputEditText,
      @NonNull TextInputLayout newPasswordTextInputLayout, @NonNull View oldPassLine,
      @NonNull TextInputEditText oldPasswordTextInputEditText,
      @NonNull TextInputLayout oldPasswordTextInputLayout, @NonNull ProgressBar progressBar,
      @NonNull TextView title, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.blockImageLoader = blockImageLoader;
    this.btnChangePassword = btnChangePassword;
    this.confirmNewPassLine = confirmNewPassLine;
    this.confirmNewPasswordLengthError = confirmNewPasswordLengthError;
    this.confirmNewPasswordTextInputEditText = confirmNewPasswordTextInputEditText;
    this.confirmNewPasswordTextInputLayout = confirmNewPasswordTextInputLayout;
    this.nestedScrollView = nestedScrollView;
    this.newPassLine = newPassLine;
    this.newPasswordLengthError = newPasswordLengthError;
    this.newPasswordTextInputEditText = newPasswordTextInputEditText;
    this.newPasswordTextInputLayout = newPasswordTextInputLayout;
    this.oldPassLine = oldPassLine;
    this.oldPasswordTextInputEditText = oldPasswordTextInputEditText;
    this.oldPasswordTextInputLayout = oldPasswordTextInputLayout;
    this.progressBar = progressBar;
    this.title = title;
    this.toolbar = toolbar;
  }

  /**
   * Returns the root as RelativeLayout rather than ViewBinding's View, so no cast is needed.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangepasswordScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing; the caller attaches the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangepasswordScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the layout's own root is returned. A non-null parent
    // still supplies LayoutParams for it.
    View root = inflater.inflate(R.layout.activity_changepassword_screen, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so on a missing view the root is already in parent when the
    // exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ActivityChangepasswordScreenBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    // Each id is assigned before its lookup, so when the block is left, id names the view that
    // failed.
    missingId: {
      // Lookups follow field order. If both blockImageLoader and toolbar are absent, the first
      // check fails and the message names blockImageLoader.
      id = R.id.blockImageLoader;
      ImageView blockImageLoader = ViewBindings.findChildViewById(rootView, id);
      if (blockImageLoader == null) {
        break missingId;
      }

      id = R.id.btnChangePassword;
      // Typed as Button, so a view with this id of another class throws ClassCastException at this
      // assignment.
      Button btnChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (btnChangePassword == null) {
        break missingId;
      }

      id = R.id.confirmNewPassLine;
      // Declared as View, so this lookup can fail only on absence, never on type.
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

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.newPassLine;
      View newPassLine = ViewBindings.findChildViewById(rootView, id);
      if (newPassLine == null) {
        break missingId;
      }

      id = R.id.newPasswordLengthError;
      TextView newPasswordLengthError = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordLengthError == null) {
        break missingId;
      }

      id = R.id.newPasswordTextInputEditText;
      TextInputEditText newPasswordTextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordTextInputEditText == null) {
        break missingId;
      }

      id = R.id.newPasswordTextInputLayout;
      TextInputLayout newPasswordTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordTextInputLayout == null) {
        break missingId;
      }

      id = R.id.oldPassLine;
      View oldPassLine = ViewBindings.findChildViewById(rootView, id);
      if (oldPassLine == null) {
        break missingId;
      }

      id = R.id.oldPasswordTextInputEditText;
      TextInputEditText oldPasswordTextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (oldPasswordTextInputEditText == null) {
        break missingId;
      }

      id = R.id.oldPasswordTextInputLayout;
      TextInputLayout oldPasswordTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (oldPasswordTextInputLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The RelativeLayout cast runs after all 17 lookups succeed, so a wrong root type surfaces
      // here.
      return new ActivityChangepasswordScreenBinding((RelativeLayout) rootView, blockImageLoader,
          btnChangePassword, confirmNewPassLine, confirmNewPasswordLengthError,
          confirmNewPasswordTextInputEditText, confirmNewPasswordTextInputLayout, nestedScrollView,
          newPassLine, newPasswordLengthError, newPasswordTextInputEditText,
          newPasswordTextInputLayout, oldPassLine, oldPasswordTextInputEditText,
          oldPasswordTextInputLayout, progressBar, title, toolbar);
    }
    // getResourceName gives the id's package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is reported as a NullPointerException, and inflate passes it straight to its
    // callers.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
