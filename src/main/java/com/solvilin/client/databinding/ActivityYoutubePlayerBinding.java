/*
 * Holds typed references to the three child views of the activity_youtube_player layout, a
 * ProgressBar, a WebView and a YouTubePlayerView, under a RelativeLayout root. inflate creates the
 * layout and passes its root to bind. bind looks the children up by id and throws a
 * NullPointerException naming the first one missing.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public final class ActivityYoutubePlayerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final WebView vimeoWebView;

  @NonNull
  public final YouTubePlayerView youTubePlayerView;

  private ActivityYoutubePlayerBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull WebView vimeoWebView,
      @NonNull YouTubePlayerView youTubePlayerView) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.vimeoWebView = vimeoWebView;
    this.youTubePlayerView = youTubePlayerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityYoutubePlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYoutubePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the layout root, so bind sees this layout and not parent.
    View root = inflater.inflate(R.layout.activity_youtube_player, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYoutubePlayerBinding bind(@NonNull View rootView) {
    // Outlives the labelled block so the failing id is still known after a break.
    int id;
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.vimeoWebView;
      WebView vimeoWebView = ViewBindings.findChildViewById(rootView, id);
      if (vimeoWebView == null) {
        break missingId;
      }

      id = R.id.youTubePlayerView;
      YouTubePlayerView youTubePlayerView = ViewBindings.findChildViewById(rootView, id);
      if (youTubePlayerView == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded. The cast requires the given root to be a
      // RelativeLayout.
      return new ActivityYoutubePlayerBinding((RelativeLayout) rootView, progressBar, vimeoWebView,
          youTubePlayerView);
    }
    // If progressBar is found but vimeoWebView is not, id is R.id.vimeoWebView here. Its full
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
