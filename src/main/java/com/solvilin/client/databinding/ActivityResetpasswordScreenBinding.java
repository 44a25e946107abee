/*
 * Keeps typed references to the views of the reset-password layout so a caller can reach them
 * without looking up ids again. inflate builds the view tree and passes its root to bind, which
 * finds every required child by id and only then calls the private constructor. Because of this
 * order, an instance exists only when all fourteen views were found, and its final fields are
 * never null. getRoot returns the layout's top view for the caller to attach.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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

public final class ActivityResetpasswordScreenBinding implements ViewBinding {
  /**
   * Set from the view passed to bind and cast to RelativeLayout there, so the layout's top element
   * must be a RelativeLayout or binding fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText blockEmailAddressTextInputEditText;

  @NonNull
  public final TextInputLayout blockEmailAddressTextInputLayout;

  @NonNull
  public final TextView blockEmailErrorTextview;

  @NonNull
  public final View blockEmailLine;

  @NonNull
  public final ImageView blockImageLoader;

  @NonNull
  public final Button btnResetPassword;

  @NonNull
  public final TextInputEditText emailAddressTextInputEditText;

  @NonNull
  public final TextInputLayout emailAddressTextInputLayout;

  @NonNull
  public final TextView emailErrorTextview;

  @NonNull
  public final View emailLine;

  @NonNull
  public final TextView enterTheEmail;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument; the
   * constructor itself only stores them.
   */
  private ActivityResetpasswordScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText blockEmailAddressTextInputEditText,
      @NonNull TextInputLayout blockEmailAddressTextInputLayout,
      @NonNull TextView blockEmailErrorTextview, @NonNull View blockEmailLine,
      @NonNull ImageView blockImageLoader, @NonNull Button btnResetPassword,
      @NonNull TextInputEditText emailAddressTextInputEditText,
      @NonNull TextInputLayout emailAddressTextInputLayout, @NonNull TextView emailErrorTextview,
      @NonNull View emailLine, @NonNull TextView enterTheEmail,
      @NonNull NestedScrollView nestedScrollView, @NonNull ProgressBar progressBar,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.blockEmailAddressTextInputEditText = blockEmailAddressTextInputEditText;
    this.blockEmailAddressTextInputLayout = blockEmailAddressTextInputLayout;
    this.blockEmailErrorTextview = blockEmailErrorTextview;
    this.blockEmailLine = blockEmailLine;
    this.blockImageLoader = blockImageLoader;
    this.btnResetPassword = btnResetPassword;
    this.emailAddressTextInputEditText = emailAddressTextInputEditText;
    this.emailAddressTextInputLayout = emailAddressTextInputLayout;
    this.emailErrorTextview = emailErrorTextview;
    this.emailLine = emailLine;
    this.enterTheEmail = enterTheEmail;
    this.nestedScrollView = nestedScrollView;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }

  /**
   * Returns the same root object that bind received, so adding it to a window shows exactly the
   * views these fields point at.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attachment, so the root gets no layout params from a
   * container.
   */
  @NonNull
  public static ActivityResetpasswordScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to LayoutInflater even when attaching, because with true the inflater returns the
   * parent rather than the inflated view. The parent is still passed so the root gets layout
   * params built for that container. When attachToParent is true, the root is then added to parent
   * by hand.
   */
  @NonNull
  public static ActivityResetpasswordScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_resetpassword_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the children in a fixed order and stops at the first one that is absent. If both
   * emailLine and toolbar were missing, only emailLine would be reported.
   */
  @NonNull
  public static ActivityResetpasswordScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // The labeled block works as a forward jump: each break skips the constructor call and lands
    // on the error path, with id still holding the id that failed.
    missingId: {
      // findChildViewById is generic, so the declared local type fixes the expected view class. A
      // view with this id but of another class fails with ClassCastException at the assignment,
      // not with the missing-view error.
      id = R.id.blockEmailAddressTextInputEditText;
      EditText blockEmailAddressTextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (blockEmailAddressTextInputEditText == null) {
        break missingId;
      }

      id = R.id.blockEmailAddressTextInputLayout;
      TextInputLayout blockEmailAddressTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (blockEmailAddressTextInputLayout == null) {
        break missingId;
      }

      id = R.id.blockEmailErrorTextview;
      TextView blockEmailErrorTextview = ViewBindings.findChildViewById(rootView, id);
      if (blockEmailErrorTextview == null) {
        break missingId;
      }

      id = R.id.blockEmailLine;
      View blockEmailLine = ViewBindings.findChildViewById(rootView, id);
      if (blockEmailLine == null) {
        break missingId;
      }

      id = R.id.blockImageLoader;
      ImageView blockImageLoader = ViewBindings.findChildViewById(rootView, id);
      if (blockImageLoader == null) {
        break missingId;
      }

      id = R.id.btnResetPassword;
      Button btnResetPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnResetPassword == null) {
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

      id = R.id.enterTheEmail;
      TextView enterTheEmail = ViewBindings.findChildViewById(rootView, id);
      if (enterTheEmail == null) {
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

      // Reached only after all fourteen lookups returned non-null views.
      return new ActivityResetpasswordScreenBinding((RelativeLayout) rootView,
          blockEmailAddressTextInputEditText, blockEmailAddressTextInputLayout,
          blockEmailErrorTextview, blockEmailLine, blockImageLoader, btnResetPassword,
          emailAddressTextInputEditText, emailAddressTextInputLayout, emailErrorTextview, emailLine,
          enterTheEmail, nestedScrollView, progressBar, toolbar);
    }
    // getResourceName turns the integer id into its full name, of the form package:id/entry, so
    // the message shows a readable name such as id/emailLine instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so a caller never gets a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
