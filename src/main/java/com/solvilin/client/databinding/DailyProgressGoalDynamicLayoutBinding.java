/*
 * Binds the views of the daily_progress_goal_dynamic_layout tree to final fields, so callers can
 * use them without repeated lookups. Both inflate overloads build the tree and pass its root to
 * bind, and callers can also call bind directly on a tree they already have. bind looks up each
 * required descendant in a fixed order and builds the instance only when all of them exist.
 * Otherwise it throws, naming the first missing one. The root has to be a RelativeLayout.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class DailyProgressGoalDynamicLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout dailyProgressDynamicLayout;

  @NonNull
  public final TextView duration;

  /**
   * This is the same object as the root returned by getRoot, not a separate child found by id.
   */
  @NonNull
  public final RelativeLayout dynamicMainLayout;

  @NonNull
  public final TextView getDuration;

  @NonNull
  public final TextView progressTitle;

  @NonNull
  public final SeekBar seekBar;

  private DailyProgressGoalDynamicLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout dailyProgressDynamicLayout, @NonNull TextView duration,
      @NonNull RelativeLayout dynamicMainLayout, @NonNull TextView getDuration,
      @NonNull TextView progressTitle, @NonNull SeekBar seekBar) {
    this.rootView = rootView;
    this.dailyProgressDynamicLayout = dailyProgressDynamicLayout;
    this.duration = duration;
    this.dynamicMainLayout = dynamicMainLayout;
    this.getDuration = getDuration;
    this.progressTitle = progressTitle;
    this.seekBar = seekBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DailyProgressGoalDynamicLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DailyProgressGoalDynamicLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attach, so the inflated root comes back instead of the
    // parent, and a given parent only supplies layout params. If attachToParent is true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.daily_progress_goal_dynamic_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DailyProgressGoalDynamicLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned before each lookup so that after a break it still holds the failing id. For
      // example, if dailyProgressDynamicLayout exists but duration does not, the message names
      // duration, and getDuration, progressTitle and seekBar are never searched.
      id = R.id.dailyProgressDynamicLayout;
      RelativeLayout dailyProgressDynamicLayout = ViewBindings.findChildViewById(rootView, id);
      if (dailyProgressDynamicLayout == null) {
        break missingId;
      }
      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      // If the root is not a RelativeLayout, this cast throws ClassCastException before any of the
      // later ids are checked.
      RelativeLayout dynamicMainLayout = (RelativeLayout) rootView;

      id = R.id.getDuration;
      TextView getDuration = ViewBindings.findChildViewById(rootView, id);
      if (getDuration == null) {
        break missingId;
      }

      id = R.id.progressTitle;
      TextView progressTitle = ViewBindings.findChildViewById(rootView, id);
      if (progressTitle == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      return new DailyProgressGoalDynamicLayoutBinding((RelativeLayout) rootView,
          dailyProgressDynamicLayout, duration, dynamicMainLayout, getDuration, progressTitle,
          seekBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
