/*
 * Binds one row of the feedback_questions_row layout: a rating bar with its star layout and
 * question title, plus a Material text input. A row is made through inflate, or bind is called on
 * a view that was already inflated. The RelativeLayout root and five required children are then
 * exposed as final fields.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.solvilin.client.R;

public final class FeedbackQuestionsRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final LinearLayout starLayout;

  @NonNull
  public final TextView starQuestionTitle;

  @NonNull
  public final EditText textInputEditText;

  /**
   * The Material TextInputLayout wrapper; the EditText inside it is looked up separately as
   * textInputEditText, by its own ID.
   */
  @NonNull
  public final TextInputLayout textInputLayout;

  private FeedbackQuestionsRowBinding(@NonNull RelativeLayout rootView,
      @NonNull RatingBar ratingBar, @NonNull LinearLayout starLayout,
      @NonNull TextView starQuestionTitle, @NonNull EditText textInputEditText,
      @NonNull TextInputLayout textInputLayout) {
    this.rootView = rootView;
    this.ratingBar = ratingBar;
    this.starLayout = starLayout;
    this.starQuestionTitle = starQuestionTitle;
    this.textInputEditText = textInputEditText;
    this.textInputLayout = textInputLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackQuestionsRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackQuestionsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so the root gets matching layout params. With attachToParent true the row
    // is added immediately, which a list item created inside an adapter would not want.
    View root = inflater.inflate(R.layout.feedback_questions_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackQuestionsRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // The five lookups run in field order. The first null result breaks out with id still set to
    // the ID that failed, and none of the later views are searched.
    missingId: {
      id = R.id.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.starLayout;
      LinearLayout starLayout = ViewBindings.findChildViewById(rootView, id);
      if (starLayout == null) {
        break missingId;
      }

      id = R.id.starQuestionTitle;
      TextView starQuestionTitle = ViewBindings.findChildViewById(rootView, id);
      if (starQuestionTitle == null) {
        break missingId;
      }

      id = R.id.textInputEditText;
      EditText textInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (textInputEditText == null) {
        break missingId;
      }

      id = R.id.textInputLayout;
      TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      // The rootView must be a RelativeLayout, or this cast throws ClassCastException even after
      // every child was found.
      return new FeedbackQuestionsRowBinding((RelativeLayout) rootView, ratingBar, starLayout,
          starQuestionTitle, textInputEditText, textInputLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a row layout without starQuestionTitle stops at the third lookup, and the
    // message ends with that ID's full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
