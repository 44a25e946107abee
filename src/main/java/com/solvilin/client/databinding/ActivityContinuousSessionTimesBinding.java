/*
 * Binds the activity_continuous_session_times layout, exposing its RecyclerView, toolbar and
 * toolbar title as typed final fields. inflate builds the tree and delegates to bind, which checks
 * the three ids in order and returns an instance only when all of them exist.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class ActivityContinuousSessionTimesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewContinuousSession;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  private ActivityContinuousSessionTimesBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerViewContinuousSession, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.recyclerViewContinuousSession = recyclerViewContinuousSession;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContinuousSessionTimesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContinuousSessionTimesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so root is the inflated layout, not parent; attaching, when
    // requested, needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_continuous_session_times, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With only three lookups, the first missing one decides the message: a layout lacking both
   * toolbar and toolbarTitle reports toolbar.
   */
  @NonNull
  public static ActivityContinuousSessionTimesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.recyclerViewContinuousSession;
      RecyclerView recyclerViewContinuousSession = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewContinuousSession == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with ClassCastException after all
      // three lookups pass.
      return new ActivityContinuousSessionTimesBinding((RelativeLayout) rootView,
          recyclerViewContinuousSession, toolbar, toolbarTitle);
    }
    // id holds the value that failed its check, turned into a resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
