/*
 * Holds the views of the native_controls layout in one object with a typed field for each view: a
 * RelativeLayout root, a bottom layout, two image buttons, a seek bar and a text view. Callers
 * either call inflate, which always ends in bind, or pass an already inflated root straight to
 * bind. bind builds the object only when all five child views are found, so every public field is
 * non-null on any instance a caller gets.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class NativeControlsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout btmLayout;

  @NonNull
  public final ImageButton fullScreenButton;

  @NonNull
  public final ImageButton playAndPauseButton;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final AppCompatTextView seekbarTextview;

  private NativeControlsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout btmLayout, @NonNull ImageButton fullScreenButton,
      @NonNull ImageButton playAndPauseButton, @NonNull SeekBar seekBar,
      @NonNull AppCompatTextView seekbarTextview) {
    this.rootView = rootView;
    this.btmLayout = btmLayout;
    this.fullScreenButton = fullScreenButton;
    this.playAndPauseButton = playAndPauseButton;
    this.seekBar = seekBar;
    this.seekbarTextview = seekbarTextview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeControlsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root has no parent and no container layout
    // params. The caller must add getRoot() to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is requested, so parent still supplies
    // layout params while addView below does the attaching. Attaching here would make inflate
    // return parent instead of the new root, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.native_controls, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this fails with a NullPointerException, so a
      // parent is required whenever attaching.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeControlsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding that view's id.
    // Lookups stop at the first miss, so only that view is reported even when later ones are also
    // absent.
    missingId: {
      id = R.id.btmLayout;
      RelativeLayout btmLayout = ViewBindings.findChildViewById(rootView, id);
      if (btmLayout == null) {
        break missingId;
      }

      id = R.id.fullScreenButton;
      ImageButton fullScreenButton = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenButton == null) {
        break missingId;
      }

      id = R.id.playAndPauseButton;
      ImageButton playAndPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (playAndPauseButton == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.seekbarTextview;
      AppCompatTextView seekbarTextview = ViewBindings.findChildViewById(rootView, id);
      if (seekbarTextview == null) {
        break missingId;
      }

      // The root is cast only after all children are found. A root that is not a RelativeLayout
      // therefore fails here with a ClassCastException rather than the missing-view error.
      return new NativeControlsBinding((RelativeLayout) rootView, btmLayout, fullScreenButton,
          playAndPauseButton, seekBar, seekbarTextview);
    }
    // Example: if btmLayout and fullScreenButton are found but the seek bar is absent, id still
    // holds R.id.seekBar. The message then carries its full resource name in package:type/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
