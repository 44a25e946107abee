/*
 * Gives typed access to the challenge goals row layout: a root RelativeLayout with an
 * AppCompatCheckBox, a RelativeLayout and a TextView below it. inflate builds the tree from the
 * layout resource and calls bind. bind finds the three IDs in order and throws on the first one
 * missing, so any instance it returns has all fields set.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class ChallengeGoalsRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatCheckBox challengesCheckBox;

  @NonNull
  public final RelativeLayout checkedLayout;

  @NonNull
  public final TextView goalsName;

  /**
   * Private; bind creates instances only after each of the three lookups found a view.
   */
  private ChallengeGoalsRowBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatCheckBox challengesCheckBox, @NonNull RelativeLayout checkedLayout,
      @NonNull TextView goalsName) {
    this.rootView = rootView;
    this.challengesCheckBox = challengesCheckBox;
    this.checkedLayout = checkedLayout;
    this.goalsName = goalsName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChallengeGoalsRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChallengeGoalsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for the root's layout params only. Attaching is done by addView below,
    // which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.challenge_goals_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChallengeGoalsRowBinding bind(@NonNull View rootView) {
    // The first missing child breaks out of the block with its ID left in id.
    int id;
    missingId: {
      id = R.id.challengesCheckBox;
      // The lookup returns null if no view below the root has this ID. A view with the ID but of
      // another type throws ClassCastException at this assignment.
      AppCompatCheckBox challengesCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (challengesCheckBox == null) {
        break missingId;
      }

      id = R.id.checkedLayout;
      RelativeLayout checkedLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkedLayout == null) {
        break missingId;
      }

      id = R.id.goalsName;
      TextView goalsName = ViewBindings.findChildViewById(rootView, id);
      if (goalsName == null) {
        break missingId;
      }

      return new ChallengeGoalsRowBinding((RelativeLayout) rootView, challengesCheckBox,
          checkedLayout, goalsName);
    }
    // For example, if goalsName is absent, the message is "Missing required view with ID: "
    // followed by the package, ":id/" and "goalsName".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
