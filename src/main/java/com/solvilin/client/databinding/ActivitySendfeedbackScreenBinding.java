/*
 * Binds the nine required views of the activity_sendfeedback_screen layout into one immutable
 * holder. The inflate overloads inflate the layout and pass its root to bind. bind resolves each
 * id in turn and either builds the holder or throws, naming the first id it could not find. The
 * text input views are held only: reading or checking their content is left to the caller.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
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
 * Instances exist only after bind has found every view, because the constructor is private.
 */
public final class ActivitySendfeedbackScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnSendFeedback;

  @NonNull
  public final TextInputEditText commentsTextInputEditText;

  @NonNull
  public final TextInputLayout commentsTextInputLayout;

  /**
   * Declared as plain View, so any view class with this id satisfies the lookup. Only its presence
   * is checked.
   */
  @NonNull
  public final View emailLine;

  @NonNull
  public final LinearLayout layoutFeedback;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final TextView sendFeedback;

  @NonNull
  public final TextView sendYourRating;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Stores the arguments unchanged, in the same order bind supplies them.
   */
  private ActivitySendfeedbackScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnSendFeedback, @NonNull TextInputEditText commentsTextInputEditText,
      @NonNull TextInputLayout commentsTextInputLayout, @NonNull View emailLine,
      @NonNull LinearLayout layoutFeedback, @NonNull NestedScrollView nestedScrollView,
      @NonNull TextView sendFeedback, @NonNull TextView sendYourRating,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnSendFeedback = btnSendFeedback;
    this.commentsTextInputEditText = commentsTextInputEditText;
    this.commentsTextInputLayout = commentsTextInputLayout;
    this.emailLine = emailLine;
    this.layoutFeedback = layoutFeedback;
    this.nestedScrollView = nestedScrollView;
    this.sendFeedback = sendFeedback;
    this.sendYourRating = sendYourRating;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySendfeedbackScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySendfeedbackScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here. Attaching, when requested, is done
    // separately below.
    View root = inflater.inflate(R.layout.activity_sendfeedback_screen, parent, false);
    // attachToParent true with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySendfeedbackScreenBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves its id in id and breaks here, skipping the constructor call.
    missingId: {
      id = R.id.btnSendFeedback;
      Button btnSendFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btnSendFeedback == null) {
        break missingId;
      }

      id = R.id.commentsTextInputEditText;
      // Lookups go by id only. If the layout places the edit text inside the TextInputLayout, both
      // are still found, because the search covers nested views.
      TextInputEditText commentsTextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (commentsTextInputEditText == null) {
        break missingId;
      }

      id = R.id.commentsTextInputLayout;
      TextInputLayout commentsTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentsTextInputLayout == null) {
        break missingId;
      }

      id = R.id.emailLine;
      View emailLine = ViewBindings.findChildViewById(rootView, id);
      if (emailLine == null) {
        break missingId;
      }

      id = R.id.layoutFeedback;
      LinearLayout layoutFeedback = ViewBindings.findChildViewById(rootView, id);
      if (layoutFeedback == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.sendFeedback;
      TextView sendFeedback = ViewBindings.findChildViewById(rootView, id);
      if (sendFeedback == null) {
        break missingId;
      }

      id = R.id.sendYourRating;
      TextView sendYourRating = ViewBindings.findChildViewById(rootView, id);
      if (sendYourRating == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws a ClassCastException.
      return new ActivitySendfeedbackScreenBinding((RelativeLayout) rootView, btnSendFeedback,
          commentsTextInputEditText, commentsTextInputLayout, emailLine, layoutFeedback,
          nestedScrollView, sendFeedback, sendYourRating, toolbar);
    }
    // For example, if toolbar is absent, the message ends with ":id/toolbar", and the lookups
    // before it have already passed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
