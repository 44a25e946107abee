/*
 * Holds typed references to the root RelativeLayout of the buy challenges row layout and to its
 * four named children: one CardView and three TextViews. inflate builds the tree from the layout
 * resource and hands it to bind. bind looks up each required ID in order and throws with the first
 * missing one, so every field of a returned instance is set.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class BuyChallengesRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView CardView;

  @NonNull
  public final RelativeLayout buyChallengesMainLayout;

  @NonNull
  public final TextView challengeDesc;

  @NonNull
  public final TextView challengeEarliestCancel;

  @NonNull
  public final TextView challengeName;

  /**
   * Private, and called only from bind once each lookup has found a view. buyChallengesMainLayout
   * and rootView receive the same object.
   */
  private BuyChallengesRowBinding(@NonNull RelativeLayout rootView, @NonNull CardView CardView,
      @NonNull RelativeLayout buyChallengesMainLayout, @NonNull TextView challengeDesc,
      @NonNull TextView challengeEarliestCancel, @NonNull TextView challengeName) {
    this.rootView = rootView;
    this.CardView = CardView;
    this.buyChallengesMainLayout = buyChallengesMainLayout;
    this.challengeDesc = challengeDesc;
    this.challengeEarliestCancel = challengeEarliestCancel;
    this.challengeName = challengeName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BuyChallengesRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuyChallengesRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params from it, while attaching happens through
    // the explicit addView below. That step needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.buy_challenges_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuyChallengesRowBinding bind(@NonNull View rootView) {
    // The first missing child breaks out of the block with its ID left in id.
    int id;
    missingId: {
      // The CardView lookup runs before the root is cast. So a root without that ID reports the
      // missing ID even if it is not a RelativeLayout.
      id = R.id.CardView;
      CardView CardView = ViewBindings.findChildViewById(rootView, id);
      if (CardView == null) {
        break missingId;
      }

      // No lookup here: this field is the root itself. From this point a root that is not a
      // RelativeLayout throws ClassCastException.
      RelativeLayout buyChallengesMainLayout = (RelativeLayout) rootView;

      id = R.id.challengeDesc;
      TextView challengeDesc = ViewBindings.findChildViewById(rootView, id);
      if (challengeDesc == null) {
        break missingId;
      }

      id = R.id.challengeEarliestCancel;
      TextView challengeEarliestCancel = ViewBindings.findChildViewById(rootView, id);
      if (challengeEarliestCancel == null) {
        break missingId;
      }

      id = R.id.challengeName;
      TextView challengeName = ViewBindings.findChildViewById(rootView, id);
      if (challengeName == null) {
        break missingId;
      }

      return new BuyChallengesRowBinding((RelativeLayout) rootView, CardView,
          buyChallengesMainLayout, challengeDesc, challengeEarliestCancel, challengeName);
    }
    // Example: if challengeName is absent, the message is "Missing required view with ID: "
    // followed by the package, ":id/" and "challengeName".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
