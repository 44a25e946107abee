/*
 * Gives typed access to the views of the activate_challenge_row_layout layout, two text views, a
 * CardView, a Button and a title, under a LinearLayout root. The inflate methods inflate the
 * layout and pass its root to bind. bind finds each of the five children by id and either builds
 * the binding or throws a NullPointerException naming the first missing id.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/**
 * A view binding object class for the {@link R.layout.activate_challenge_row_layout}
 * layout file, providing direct access to its views.
 *
 * <p>Instances of this class can be inflated using the {@code inflate} methods. Use
 * {@code bind} to get a binding object for an already-inflated view hierarchy.
 */
public final class ActivateChallengeRowLayoutBinding implements ViewBinding {
  /**
   * The LinearLayout at the top of the layout, returned by getRoot; bind casts the given view to
   * this type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView activateChallenge;

  @NonNull
  public final CardView activateChallengeCardView;

  @NonNull
  public final Button btnActivateChallenges;

  @NonNull
  public final TextView challengeMembershipName;

  @NonNull
  public final TextView challengeTitle;

  /**
   * Private, so instances come only from bind after all five lookups have succeeded, and every
   * field is non-null.
   */
  private ActivateChallengeRowLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView activateChallenge, @NonNull CardView activateChallengeCardView,
      @NonNull Button btnActivateChallenges, @NonNull TextView challengeMembershipName,
      @NonNull TextView challengeTitle) {
    this.rootView = rootView;
    this.activateChallenge = activateChallenge;
    this.activateChallengeCardView = activateChallengeCardView;
    this.btnActivateChallenges = btnActivateChallenges;
    this.challengeMembershipName = challengeMembershipName;
    this.challengeTitle = challengeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivateChallengeRowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the layout parameters from the XML root are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivateChallengeRowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes layout parameters here; the root is attached afterwards
    // only if attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activate_challenge_row_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivateChallengeRowLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each of the five lookups sets id first, so a break leaves id pointing at the view that is
    // missing.
    missingId: {
      id = R.id.activateChallenge;
      TextView activateChallenge = ViewBindings.findChildViewById(rootView, id);
      if (activateChallenge == null) {
        break missingId;
      }

      id = R.id.activateChallengeCardView;
      CardView activateChallengeCardView = ViewBindings.findChildViewById(rootView, id);
      if (activateChallengeCardView == null) {
        break missingId;
      }

      id = R.id.btnActivateChallenges;
      // The lookup is typed as Button, so the view with this id is expected to be a Button.
      Button btnActivateChallenges = ViewBindings.findChildViewById(rootView, id);
      if (btnActivateChallenges == null) {
        break missingId;
      }

      id = R.id.challengeMembershipName;
      TextView challengeMembershipName = ViewBindings.findChildViewById(rootView, id);
      if (challengeMembershipName == null) {
        break missingId;
      }

      id = R.id.challengeTitle;
      TextView challengeTitle = ViewBindings.findChildViewById(rootView, id);
      if (challengeTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root given to bind is not a LinearLayout.
      return new ActivateChallengeRowLayoutBinding((LinearLayout) rootView, activateChallenge,
          activateChallengeCardView, btnActivateChallenges, challengeMembershipName,
          challengeTitle);
    }
    // The full resource name of the missing id goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
