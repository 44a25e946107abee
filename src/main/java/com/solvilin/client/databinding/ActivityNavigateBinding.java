/*
 * Gives typed access to the two views of the navigate layout: a RelativeLayout container and the
 * ProgressBar inside the layout. inflate builds the layout and passes its root to bind. bind looks
 * up both ids and throws, naming the missing one, if either is absent.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solvilin.client.R;

/** Typed view references for the layout shown while the member's site is loaded after start. */
public final class ActivityNavigateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Despite its name, this is typed as RelativeLayout, so ProgressBar methods are not available on
   * it. Those belong to normalProgressBarLoader.
   */
  @NonNull
  public final RelativeLayout progressBar;

  @NonNull
  public final ProgressBar normalProgressBarLoader;

  private ActivityNavigateBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout progressBar, @NonNull ProgressBar normalProgressBarLoader) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.normalProgressBarLoader = normalProgressBarLoader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNavigateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNavigateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is this layout's root, which bind needs.
    View root = inflater.inflate(R.layout.activity_navigate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNavigateBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block skips construction and falls through to the exception below.
    missingId: {
      id = R.id.progressBar;
      RelativeLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.normalProgressBarLoader;
      ProgressBar normalProgressBarLoader = ViewBindings.findChildViewById(rootView, id);
      if (normalProgressBarLoader == null) {
        break missingId;
      }

      return new ActivityNavigateBinding((RelativeLayout) rootView, progressBar, normalProgressBarLoader);
    }
    // id still holds whichever of the two lookups returned null, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
