/*
 * Gives typed access to the views of the activate_challenge_layout layout, a header text, a
 * RecyclerView, a LinearLayout of dots and a HorizontalScrollView, under a RelativeLayout root.
 * The inflate methods inflate the layout and hand its root to bind. bind checks that each of the
 * four children exists and throws a NullPointerException naming the first missing id.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/**
 * A view binding object class for the {@link R.layout.activate_challenge_layout}
 * layout file, providing direct access to its views.
 *
 * <p>Instances of this class can be inflated using the {@code inflate} methods. Use
 * {@code bind} to get a binding object for an already-inflated view hierarchy.
 */
public final class ActivateChallengeLayoutBinding implements ViewBinding {
  /**
   * The RelativeLayout at the top of the layout, returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView activateChallengesHeaderText;

  @NonNull
  public final RecyclerView activateRecyclerView;

  @NonNull
  public final LinearLayout challengesCountDots;

  @NonNull
  public final HorizontalScrollView horizontalScrollView;

  /**
   * Private, so bind is the only way to create an instance, and only after all four lookups have
   * returned views.
   */
  private ActivateChallengeLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView activateChallengesHeaderText,
      @NonNull RecyclerView activateRecyclerView, @NonNull LinearLayout challengesCountDots,
      @NonNull HorizontalScrollView horizontalScrollView) {
    this.rootView = rootView;
    this.activateChallengesHeaderText = activateChallengesHeaderText;
    this.activateRecyclerView = activateRecyclerView;
    this.challengesCountDots = challengesCountDots;
    this.horizontalScrollView = horizontalScrollView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivateChallengeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the layout parameters of the XML root are dropped during inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivateChallengeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, then adds the root itself; attachToParent set to
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.activate_challenge_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivateChallengeLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order; the first one to return null breaks out with id still set to
    // its resource id.
    missingId: {
      id = R.id.activateChallengesHeaderText;
      TextView activateChallengesHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (activateChallengesHeaderText == null) {
        break missingId;
      }

      id = R.id.activateRecyclerView;
      RecyclerView activateRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (activateRecyclerView == null) {
        break missingId;
      }

      id = R.id.challengesCountDots;
      LinearLayout challengesCountDots = ViewBindings.findChildViewById(rootView, id);
      if (challengesCountDots == null) {
        break missingId;
      }

      // The lookup uses the XML id horizontal_scroll_view, while the field is named
      // horizontalScrollView; renaming the field doesn't change which view is found.
      id = R.id.horizontal_scroll_view;
      HorizontalScrollView horizontalScrollView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollView == null) {
        break missingId;
      }

      // Casting here throws ClassCastException if the given root is not a RelativeLayout.
      return new ActivateChallengeLayoutBinding((RelativeLayout) rootView,
          activateChallengesHeaderText, activateRecyclerView, challengesCountDots,
          horizontalScrollView);
    }
    // getResourceName gives the full name of the id that failed, which goes into the message so it
    // points at the broken layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
