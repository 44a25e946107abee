/*
 * Holds typed references to the views of the activity_video_player layout: a RelativeLayout root
 * that contains a JWPlayerView, a ProgressBar, an ImageView, two nested containers and six
 * buttons. Either inflate overload inflates that layout and passes its root to bind, and bind can
 * also be called on a view inflated elsewhere. bind looks up each required child by id in a fixed
 * order. It throws a NullPointerException naming the first id it cannot find, so every public
 * field of a returned binding is set.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jwplayer.pub.view.JWPlayerView;
import com.solvilin.client.R;

public final class ActivityVideoPlayerBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot. It is the same object that was passed to bind, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView blockImageLoader;

  @NonNull
  public final RelativeLayout blockLayout;

  @NonNull
  public final NestedScrollView blockLayoutOverlay;

  @NonNull
  public final Button btnBlock1;

  @NonNull
  public final Button btnBlock2;

  @NonNull
  public final Button btnBlock3;

  @NonNull
  public final Button btnBlock4;

  @NonNull
  public final Button btnBlock5;

  @NonNull
  public final Button btnBlock6;

  @NonNull
  public final JWPlayerView jwplayer;

  @NonNull
  public final ProgressBar progressBar;

  private ActivityVideoPlayerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView blockImageLoader, @NonNull RelativeLayout blockLayout,
      @NonNull NestedScrollView blockLayoutOverlay, @NonNull Button btnBlock1,
      @NonNull Button btnBlock2, @NonNull Button btnBlock3, @NonNull Button btnBlock4,
      @NonNull Button btnBlock5, @NonNull Button btnBlock6, @NonNull JWPlayerView jwplayer,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.blockImageLoader = blockImageLoader;
    this.blockLayout = blockLayout;
    this.blockLayoutOverlay = blockLayoutOverlay;
    this.btnBlock1 = btnBlock1;
    this.btnBlock2 = btnBlock2;
    this.btnBlock3 = btnBlock3;
    this.btnBlock4 = btnBlock4;
    this.btnBlock5 = btnBlock5;
    this.btnBlock6 = btnBlock6;
    this.jwplayer = jwplayer;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attaching. It then uses parent only to build layout
    // params and returns the layout's own root; with true it would return parent, and bind would
    // receive the wrong view.
    View root = inflater.inflate(R.layout.activity_video_player, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPlayerBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the id of the
    // view that was not found.
    int id;
    missingId: {
      id = R.id.blockImageLoader;
      // findChildViewById searches only the descendants of rootView, never rootView itself. It
      // yields null when the id is absent or when rootView is not a ViewGroup.
      ImageView blockImageLoader = ViewBindings.findChildViewById(rootView, id);
      if (blockImageLoader == null) {
        break missingId;
      }

      id = R.id.blockLayout;
      RelativeLayout blockLayout = ViewBindings.findChildViewById(rootView, id);
      if (blockLayout == null) {
        break missingId;
      }

      id = R.id.blockLayoutOverlay;
      NestedScrollView blockLayoutOverlay = ViewBindings.findChildViewById(rootView, id);
      if (blockLayoutOverlay == null) {
        break missingId;
      }

      id = R.id.btnBlock1;
      Button btnBlock1 = ViewBindings.findChildViewById(rootView, id);
      if (btnBlock1 == null) {
        break missingId;
      }

      id = R.id.btnBlock2;
      Button btnBlock2 = ViewBindings.findChildViewById(rootView, id);
      if (btnBlock2 == null) {
        break missingId;
      }

      id = R.id.btnBlock3;
      Button btnBlock3 = ViewBindings.findChildViewById(rootView, id);
      if (btnBlock3 == null) {
        break missingId;
      }

      id = R.id.btnBlock4;
      Button btnBlock4 = ViewBindings.findChildViewById(rootView, id);
      if (btnBlock4 == null) {
        break missingId;
      }

      id = R.id.btnBlock5;
      Button btnBlock5 = ViewBindings.findChildViewById(rootView, id);
      if (btnBlock5 == null) {
        break missingId;
      }

      id = R.id.btnBlock6;
      Button btnBlock6 = ViewBindings.findChildViewById(rootView, id);
      if (btnBlock6 == null) {
        break missingId;
      }

      id = R.id.jwplayer;
      JWPlayerView jwplayer = ViewBindings.findChildViewById(rootView, id);
      if (jwplayer == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded. The cast throws ClassCastException if the
      // given root is not a RelativeLayout.
      return new ActivityVideoPlayerBinding((RelativeLayout) rootView, blockImageLoader,
          blockLayout, blockLayoutOverlay, btnBlock1, btnBlock2, btnBlock3, btnBlock4, btnBlock5,
          btnBlock6, jwplayer, progressBar);
    }
    // Lookups stop at the first miss. For example, if btnBlock1 and btnBlock2 exist but btnBlock3
    // does not, id still holds R.id.btnBlock3 here. getResourceName turns it into its full
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
