/*
 * Turns the coach/athlete filter block into an object holding typed references. The block is a
 * RelativeLayout root holding a title TextView, the RelativeLayout around that title, and a
 * RecyclerView. inflate creates the view without attaching it and hands it to bind. bind looks up
 * the three children in order and returns a binding with every field set, or throws a
 * NullPointerException naming the first absent ID.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class BlockCoachAthleteFilterBinding implements ViewBinding {
  /**
   * Root of the block, private and returned through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView coachAthleteFilterTitle;

  @NonNull
  public final RelativeLayout coachAthleteFilterTitleLayout;

  @NonNull
  public final RecyclerView coachAthleteRecyclerView;

  /**
   * Only bind calls this, after all three lookups have succeeded, so every field is non-null.
   */
  private BlockCoachAthleteFilterBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView coachAthleteFilterTitle,
      @NonNull RelativeLayout coachAthleteFilterTitleLayout,
      @NonNull RecyclerView coachAthleteRecyclerView) {
    this.rootView = rootView;
    this.coachAthleteFilterTitle = coachAthleteFilterTitle;
    this.coachAthleteFilterTitleLayout = coachAthleteFilterTitleLayout;
    this.coachAthleteRecyclerView = coachAthleteRecyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockCoachAthleteFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToRoot false and added to parent only on request; that path
   * requires parent to be non-null.
   */
  @NonNull
  public static BlockCoachAthleteFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.block_coach_athlete_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockCoachAthleteFilterBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its ID below.
    int id;
    // The lookup order is title, then title layout, then RecyclerView. If only the RecyclerView is
    // missing, the two title views are found and the message names coachAthleteRecyclerView.
    missingId: {
      id = R.id.coachAthleteFilterTitle;
      TextView coachAthleteFilterTitle = ViewBindings.findChildViewById(rootView, id);
      if (coachAthleteFilterTitle == null) {
        break missingId;
      }

      id = R.id.coachAthleteFilterTitleLayout;
      RelativeLayout coachAthleteFilterTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (coachAthleteFilterTitleLayout == null) {
        break missingId;
      }

      id = R.id.coachAthleteRecyclerView;
      RecyclerView coachAthleteRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (coachAthleteRecyclerView == null) {
        break missingId;
      }

      // The cast assumes the block's top element is a RelativeLayout; a different root type throws
      // ClassCastException.
      return new BlockCoachAthleteFilterBinding((RelativeLayout) rootView, coachAthleteFilterTitle,
          coachAthleteFilterTitleLayout, coachAthleteRecyclerView);
    }
    // Runs only after a break, using the ID left in id to build the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
