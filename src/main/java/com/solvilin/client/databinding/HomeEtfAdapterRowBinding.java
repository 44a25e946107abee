/*
 * Gives typed access to the views of the home_etf_adapter_row layout. Either inflate overload
 * loads that layout and passes its root to bind. bind looks up eight required child views by id in
 * a fixed order and builds an instance only when all of them are found. The root must be a
 * RelativeLayout, and every field is final, so an instance keeps pointing at the tree it was bound
 * to. When a required view is absent, binding fails with a NullPointerException that names the
 * first missing id.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class HomeEtfAdapterRowBinding implements ViewBinding {
  /**
   * Holds the same object that bind received. It is kept private and exposed only through getRoot,
   * typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dateValueTextView;

  @NonNull
  public final CardView etfPodWorkoutDetailCardView;

  @NonNull
  public final RelativeLayout etfPodWorkoutDetailLayout;

  @NonNull
  public final RelativeLayout etfPodWorkoutDetailMainLayout;

  @NonNull
  public final TextView workOutDetailTextView;

  @NonNull
  public final ImageButton workOutHistoryIcon;

  @NonNull
  public final LinearLayout workOutHistoryIconAndProgressBarLayout;

  @NonNull
  public final ProgressBar workOutHistoryProgressBar;

  /**
   * The constructor is private, so instances come only from bind, which has already checked that
   * every argument is non-null.
   */
  private HomeEtfAdapterRowBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView dateValueTextView, @NonNull CardView etfPodWorkoutDetailCardView,
      @NonNull RelativeLayout etfPodWorkoutDetailLayout,
      @NonNull RelativeLayout etfPodWorkoutDetailMainLayout,
      @NonNull TextView workOutDetailTextView, @NonNull ImageButton workOutHistoryIcon,
      @NonNull LinearLayout workOutHistoryIconAndProgressBarLayout,
      @NonNull ProgressBar workOutHistoryProgressBar) {
    this.rootView = rootView;
    this.dateValueTextView = dateValueTextView;
    this.etfPodWorkoutDetailCardView = etfPodWorkoutDetailCardView;
    this.etfPodWorkoutDetailLayout = etfPodWorkoutDetailLayout;
    this.etfPodWorkoutDetailMainLayout = etfPodWorkoutDetailMainLayout;
    this.workOutDetailTextView = workOutDetailTextView;
    this.workOutHistoryIcon = workOutHistoryIcon;
    this.workOutHistoryIconAndProgressBarLayout = workOutHistoryIconAndProgressBarLayout;
    this.workOutHistoryProgressBar = workOutHistoryProgressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeEtfAdapterRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeEtfAdapterRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToRoot false, even when attaching is requested. The
    // parent is used only to build layout params. Attaching is done separately so that inflate
    // returns the row root rather than the parent, and bind gets the row.
    View root = inflater.inflate(R.layout.home_etf_adapter_row, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, otherwise addView throws
    // a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeEtfAdapterRowBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed.
    int id;
    missingId: {
      // Each lookup searches only the descendants of rootView, never rootView itself. Because the
      // checks run in this order, the view reported is the first missing one in this sequence,
      // even if later ones are also absent.
      id = R.id.dateValueTextView;
      TextView dateValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateValueTextView == null) {
        break missingId;
      }

      id = R.id.etfPodWorkoutDetailCardView;
      CardView etfPodWorkoutDetailCardView = ViewBindings.findChildViewById(rootView, id);
      if (etfPodWorkoutDetailCardView == null) {
        break missingId;
      }

      id = R.id.etfPodWorkoutDetailLayout;
      RelativeLayout etfPodWorkoutDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (etfPodWorkoutDetailLayout == null) {
        break missingId;
      }

      id = R.id.etfPodWorkoutDetailMainLayout;
      RelativeLayout etfPodWorkoutDetailMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (etfPodWorkoutDetailMainLayout == null) {
        break missingId;
      }

      id = R.id.workOutDetailTextView;
      TextView workOutDetailTextView = ViewBindings.findChildViewById(rootView, id);
      if (workOutDetailTextView == null) {
        break missingId;
      }

      id = R.id.workOutHistoryIcon;
      ImageButton workOutHistoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (workOutHistoryIcon == null) {
        break missingId;
      }

      id = R.id.workOutHistoryIconAndProgressBarLayout;
      LinearLayout workOutHistoryIconAndProgressBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (workOutHistoryIconAndProgressBarLayout == null) {
        break missingId;
      }

      id = R.id.workOutHistoryProgressBar;
      ProgressBar workOutHistoryProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (workOutHistoryProgressBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout. It runs
      // only after all eight lookups succeed.
      return new HomeEtfAdapterRowBinding((RelativeLayout) rootView, dateValueTextView,
          etfPodWorkoutDetailCardView, etfPodWorkoutDetailLayout, etfPodWorkoutDetailMainLayout,
          workOutDetailTextView, workOutHistoryIcon, workOutHistoryIconAndProgressBarLayout,
          workOutHistoryProgressBar);
    }
    // Reached only through a break. Example: dateValueTextView is found but
    // etfPodWorkoutDetailCardView is not. id then still holds R.id.etfPodWorkoutDetailCardView,
    // and getResourceName returns it in package:type/entry form ending in
    // id/etfPodWorkoutDetailCardView, which becomes the message suffix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
