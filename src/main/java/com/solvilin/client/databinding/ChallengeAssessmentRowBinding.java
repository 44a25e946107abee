/*
 * Binds the challenge assessment row layout: a root RelativeLayout holding a Material
 * TextInputLayout with its TextInputEditText, two TextViews and one plain View. inflate creates
 * the tree from the layout resource and passes it to bind. bind checks five IDs in a fixed order
 * and throws with the first missing one, and only when all are found does the private constructor
 * store them with the root.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.solvilin.client.R;

public final class ChallengeAssessmentRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so a view of any type with this ID passes the lookup.
   */
  @NonNull
  public final View emailLine;

  @NonNull
  public final TextView itemErrorTextview;

  @NonNull
  public final TextInputEditText textInputEditText;

  @NonNull
  public final TextInputLayout textInputHintLayout;

  @NonNull
  public final TextView textViewUnit;

  /**
   * Private, so bind is the only caller, and it calls this only after all five lookups returned a
   * view.
   */
  private ChallengeAssessmentRowBinding(@NonNull RelativeLayout rootView, @NonNull View emailLine,
      @NonNull TextView itemErrorTextview, @NonNull TextInputEditText textInputEditText,
      @NonNull TextInputLayout textInputHintLayout, @NonNull TextView textViewUnit) {
    this.rootView = rootView;
    this.emailLine = emailLine;
    this.itemErrorTextview = itemErrorTextview;
    this.textInputEditText = textInputEditText;
    this.textInputHintLayout = textInputHintLayout;
    this.textViewUnit = textViewUnit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChallengeAssessmentRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChallengeAssessmentRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for the root's layout params. Whether the root
    // joins the parent is decided by attachToParent below.
    View root = inflater.inflate(R.layout.challenge_assessment_row, parent, false);
    // A true attachToParent with a null parent fails here, because addView is called on parent
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChallengeAssessmentRowBinding bind(@NonNull View rootView) {
    // The first missing child breaks out of the block with its ID left in id.
    int id;
    missingId: {
      id = R.id.emailLine;
      View emailLine = ViewBindings.findChildViewById(rootView, id);
      if (emailLine == null) {
        break missingId;
      }

      id = R.id.itemErrorTextview;
      TextView itemErrorTextview = ViewBindings.findChildViewById(rootView, id);
      if (itemErrorTextview == null) {
        break missingId;
      }

      id = R.id.textInputEditText;
      // findChildViewById is generic in its return type. A view with this ID that is not a
      // TextInputEditText throws ClassCastException at this assignment instead of returning null.
      TextInputEditText textInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (textInputEditText == null) {
        break missingId;
      }

      id = R.id.textInputHintLayout;
      TextInputLayout textInputHintLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputHintLayout == null) {
        break missingId;
      }

      id = R.id.textViewUnit;
      TextView textViewUnit = ViewBindings.findChildViewById(rootView, id);
      if (textViewUnit == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after all lookups, so a root of another type
      // fails at this point.
      return new ChallengeAssessmentRowBinding((RelativeLayout) rootView, emailLine,
          itemErrorTextview, textInputEditText, textInputHintLayout, textViewUnit);
    }
    // getResourceName yields "package:id/name", so a missing textViewUnit gives a message that
    // ends in ":id/textViewUnit".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
