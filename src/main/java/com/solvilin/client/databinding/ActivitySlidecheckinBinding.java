/*
 * Binds the slide-to-check-in layout, the largest in this package, to thirteen typed fields:
 * session details text, navigation buttons, a progress bar and a slider area built around a
 * SeekBar. inflate builds the layout and passes its root to bind. bind walks the ids in
 * declaration order and stops at the first missing one with a NullPointerException that names it.
 * Every public field is therefore set to a found view before any caller can read it.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/** Typed handles to the views of activity_slidecheckin. */
public final class ActivitySlidecheckinBinding implements ViewBinding {
  /**
   * Holds the outermost view returned by getRoot. bind casts to RelativeLayout, so the layout root
   * must be that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout mainView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageButton backBtn;

  @NonNull
  public final ImageButton close;

  @NonNull
  public final TextView sessionName;

  @NonNull
  public final TextView instructorName;

  @NonNull
  public final TextView locationName;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView duration;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout sliderLayout;

  @NonNull
  public final TextView sliderCheckInMsg;

  /**
   * The check-in control is a SeekBar, so callers react to it through SeekBar change listeners
   * rather than click listeners.
   */
  @NonNull
  public final SeekBar sliderCheckInBtn;

  /**
   * Private, with every parameter already checked as non-null by bind. Adding a field means
   * changing this constructor, bind's lookups and the constructor call together.
   */
  private ActivitySlidecheckinBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout mainView, @NonNull Toolbar toolbar, @NonNull ImageButton backBtn, @NonNull ImageButton close, @NonNull TextView sessionName, @NonNull TextView instructorName, @NonNull TextView locationName, @NonNull TextView timeText, @NonNull TextView duration, @NonNull ProgressBar progressBar, @NonNull RelativeLayout sliderLayout, @NonNull TextView sliderCheckInMsg, @NonNull SeekBar sliderCheckInBtn) {
    this.rootView = rootView;
    this.mainView = mainView;
    this.toolbar = toolbar;
    this.backBtn = backBtn;
    this.close = close;
    this.sessionName = sessionName;
    this.instructorName = instructorName;
    this.locationName = locationName;
    this.timeText = timeText;
    this.duration = duration;
    this.progressBar = progressBar;
    this.sliderLayout = sliderLayout;
    this.sliderCheckInMsg = sliderCheckInMsg;
    this.sliderCheckInBtn = sliderCheckInBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySlidecheckinBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root has no parent layout params until the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySlidecheckinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root. When a parent is given, it
    // only supplies layout params here.
    View root = inflater.inflate(R.layout.activity_slidecheckin, parent, false);
    // If true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySlidecheckinBinding bind(@NonNull View rootView) {
    // Set before each of the thirteen lookups, so it always names the view whose lookup ran last.
    int id;
    // Each null result breaks out of this block. Only a full pass reaches the constructor call at
    // its end.
    missingId: {
      id = R.id.mainView;
      RelativeLayout mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.backBtn;
      ImageButton backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.close;
      ImageButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.sessionName;
      TextView sessionName = ViewBindings.findChildViewById(rootView, id);
      if (sessionName == null) {
        break missingId;
      }

      id = R.id.instructorName;
      TextView instructorName = ViewBindings.findChildViewById(rootView, id);
      if (instructorName == null) {
        break missingId;
      }

      id = R.id.locationName;
      TextView locationName = ViewBindings.findChildViewById(rootView, id);
      if (locationName == null) {
        break missingId;
      }

      id = R.id.timeText;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.sliderLayout;
      RelativeLayout sliderLayout = ViewBindings.findChildViewById(rootView, id);
      if (sliderLayout == null) {
        break missingId;
      }

      id = R.id.sliderCheckInMsg;
      TextView sliderCheckInMsg = ViewBindings.findChildViewById(rootView, id);
      if (sliderCheckInMsg == null) {
        break missingId;
      }

      id = R.id.sliderCheckInBtn;
      SeekBar sliderCheckInBtn = ViewBindings.findChildViewById(rootView, id);
      if (sliderCheckInBtn == null) {
        break missingId;
      }

      // All thirteen references are non-null at this point. The cast throws ClassCastException if
      // the root is not a RelativeLayout.
      return new ActivitySlidecheckinBinding((RelativeLayout) rootView, mainView, toolbar, backBtn, close, sessionName, instructorName, locationName, timeText, duration, progressBar, sliderLayout, sliderCheckInMsg, sliderCheckInBtn);
    }
    // Example: if the first twelve views are found but sliderCheckInBtn is not, id holds
    // R.id.sliderCheckInBtn, and getResourceName returns its package-qualified name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a partial binding, so a layout edit that removes or renames one
    // of these ids fails when the binding is created rather than later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
