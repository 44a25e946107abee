/*
 * Gives typed access to the views of the daily_progress_dynamic_layout layout, a RelativeLayout
 * with a title, two duration texts and a SeekBar. inflate builds the tree detached and passes it
 * to bind. bind resolves the children by id, reuses the root as dynamicMainLayout, and throws
 * naming the first id not found.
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

public final class DailyProgressDynamicLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout dailyProgressDynamicLayout;

  @NonNull
  public final TextView duration;

  /**
   * Same object as the root; it is filled from rootView in bind rather than looked up.
   */
  @NonNull
  public final RelativeLayout dynamicMainLayout;

  @NonNull
  public final TextView getDuration;

  @NonNull
  public final TextView progressTitle;

  @NonNull
  public final SeekBar seekBar;

  private DailyProgressDynamicLayoutBinding(@NonNull RelativeLayout rootView,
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
  public static DailyProgressDynamicLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DailyProgressDynamicLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here. Attaching is done by addView below, which requires
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.daily_progress_dynamic_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DailyProgressDynamicLayoutBinding bind(@NonNull View rootView) {
    // Holds the last id searched, so a break out of the block leaves the missing view's id for the
    // error message.
    int id;
    missingId: {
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

      // The root is cast and reused, so id is not updated. A root that is not a RelativeLayout
      // throws ClassCastException here, before getDuration, progressTitle or seekBar are searched.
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

      // Both the first argument and dynamicMainLayout are the cast root, so getRoot() and
      // dynamicMainLayout refer to one view.
      return new DailyProgressDynamicLayoutBinding((RelativeLayout) rootView,
          dailyProgressDynamicLayout, duration, dynamicMainLayout, getDuration, progressTitle,
          seekBar);
    }
    // For example, if progressTitle is the first view missing, the message gives its full resource
    // name, ending in :id/progressTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
