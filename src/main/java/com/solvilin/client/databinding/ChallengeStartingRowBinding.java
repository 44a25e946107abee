/*
 * Binds the challenge_starting_row layout to typed references for its root and six child views.
 * Both inflate overloads inflate that layout and pass the result to bind, and callers that already
 * hold an inflated view can call bind directly. bind resolves every child by id before it builds
 * an instance, so a binding exists only when all views were found. Otherwise it throws a
 * NullPointerException that names the first missing id.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class ChallengeStartingRowBinding implements ViewBinding {
  /**
   * Root of the inflated row, returned by getRoot; introOfferMainLayout holds this same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView categoryTextView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView freeTextView;

  @NonNull
  public final LinearLayout introOfferLayout;

  /**
   * Not looked up as a child: bind stores the root view here, so this field and getRoot refer to
   * one RelativeLayout.
   */
  @NonNull
  public final RelativeLayout introOfferMainLayout;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView priceTextView;

  private ChallengeStartingRowBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView categoryTextView, @NonNull TextView descriptionTextView,
      @NonNull TextView freeTextView, @NonNull LinearLayout introOfferLayout,
      @NonNull RelativeLayout introOfferMainLayout, @NonNull TextView nameTextView,
      @NonNull TextView priceTextView) {
    this.rootView = rootView;
    this.categoryTextView = categoryTextView;
    this.descriptionTextView = descriptionTextView;
    this.freeTextView = freeTextView;
    this.introOfferLayout = introOfferLayout;
    this.introOfferMainLayout = introOfferMainLayout;
    this.nameTextView = nameTextView;
    this.priceTextView = priceTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChallengeStartingRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChallengeStartingRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the row itself rather than the parent. The
    // parent, if given, only supplies the root's layout params, and attaching happens below.
    View root = inflater.inflate(R.layout.challenge_starting_row, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChallengeStartingRowBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.categoryTextView;
      TextView categoryTextView = ViewBindings.findChildViewById(rootView, id);
      if (categoryTextView == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.freeTextView;
      TextView freeTextView = ViewBindings.findChildViewById(rootView, id);
      if (freeTextView == null) {
        break missingId;
      }

      id = R.id.introOfferLayout;
      LinearLayout introOfferLayout = ViewBindings.findChildViewById(rootView, id);
      if (introOfferLayout == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so there is no null check. A root that is not a
      // RelativeLayout throws ClassCastException here.
      RelativeLayout introOfferMainLayout = (RelativeLayout) rootView;

      id = R.id.nameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.priceTextView;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      return new ChallengeStartingRowBinding((RelativeLayout) rootView, categoryTextView,
          descriptionTextView, freeTextView, introOfferLayout, introOfferMainLayout, nameTextView,
          priceTextView);
    }
    // id still holds the lookup that failed, and getResourceName expands it to its package:id/name
    // form for the message. For example, if only priceTextView is absent, the message ends with
    // that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
