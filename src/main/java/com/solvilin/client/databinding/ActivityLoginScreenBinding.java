/*
 * Looks up each view of the login layout once and keeps it as a typed final field, so callers need
 * no repeated findViewById calls or casts. An instance is made in one of two ways: inflate builds
 * the layout and passes its root to bind, or a caller calls bind on a root it already has. bind
 * checks the required ids in a fixed order and stops at the first one it cannot find.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;
import com.solvilin.client.R;

/** Typed view references for the login layout. */
public final class ActivityLoginScreenBinding implements ViewBinding {
  /**
   * The layout's top view. It stays private and is reached through getRoot. bind casts it to
   * RelativeLayout, so the layout's root must be of that type or bind throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextInputEditText emailAddressTextInputEditText;

  /**
   * Typed only as View because bind asks for no narrower type, so only View methods can be called
   * on it without a cast.
   */
  @NonNull
  public final View emailLine;

  @NonNull
  public final TextView emailErrorTextview;

  @NonNull
  public final TextInputEditText passwordTextInputEditText;

  @NonNull
  public final TextView resetPasswordTextview;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Private, so instances come only from bind, which passes every argument already checked as
   * non-null.
   */
  private ActivityLoginScreenBinding(@NonNull RelativeLayout rootView, @NonNull Toolbar toolbar, @NonNull TextInputEditText emailAddressTextInputEditText, @NonNull View emailLine, @NonNull TextView emailErrorTextview, @NonNull TextInputEditText passwordTextInputEditText, @NonNull TextView resetPasswordTextview, @NonNull Button btnLogin, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.emailAddressTextInputEditText = emailAddressTextInputEditText;
    this.emailLine = emailLine;
    this.emailErrorTextview = emailErrorTextview;
    this.passwordTextInputEditText = passwordTextInputEditText;
    this.resetPasswordTextview = resetPasswordTextview;
    this.btnLogin = btnLogin;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null and attachToParent is false, so the root gets no layout params from a
    // parent and stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root. Passing false keeps the
    // inflater from attaching the view, and so from returning the parent instead of the layout's
    // root. Any attach happens below, after the root is in hand.
    View root = inflater.inflate(R.layout.activity_login_screen, parent, false);
    // When this is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginScreenBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so that after a failed lookup the code below the
    // block can name exactly that view.
    int id;
    // Each break leaves this labeled block early. Reaching the return at its end means all eight
    // views were found.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.emailAddressTextInputEditText;
      TextInputEditText emailAddressTextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailAddressTextInputEditText == null) {
        break missingId;
      }

      id = R.id.emailLine;
      View emailLine = ViewBindings.findChildViewById(rootView, id);
      if (emailLine == null) {
        break missingId;
      }

      id = R.id.emailErrorTextview;
      TextView emailErrorTextview = ViewBindings.findChildViewById(rootView, id);
      if (emailErrorTextview == null) {
        break missingId;
      }

      id = R.id.passwordTextInputEditText;
      TextInputEditText passwordTextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordTextInputEditText == null) {
        break missingId;
      }

      id = R.id.resetPasswordTextview;
      TextView resetPasswordTextview = ViewBindings.findChildViewById(rootView, id);
      if (resetPasswordTextview == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new ActivityLoginScreenBinding((RelativeLayout) rootView, toolbar, emailAddressTextInputEditText, emailLine, emailErrorTextview, passwordTextInputEditText, resetPasswordTextview, btnLogin, progressBar);
    }
    // Example: if toolbar and emailAddressTextInputEditText are found but emailLine is not, id
    // still holds R.id.emailLine. getResourceName turns it into the package-qualified name,
    // "package:id/emailLine", that appears in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
