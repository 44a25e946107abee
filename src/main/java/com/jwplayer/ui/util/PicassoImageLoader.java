/*
 * Loads a thumbnail into an ImageView with Picasso, using a no-image drawable for a null, empty or
 * failed URL and treating bare relative paths as app assets.
 */
package com.jwplayer.ui.util;

import android.widget.ImageView;

import com.longtailvideo.jwplayer.R;
import com.squareup.picasso.Picasso;

public final class PicassoImageLoader implements ImageLoader {
    @Override
    public final void load(final ImageView imageView, final String thumbnailUrl) {
        // The work is posted to the view's message queue, so it runs on the UI thread.
        imageView.post(() -> {
            String url = thumbnailUrl == null ? "" : thumbnailUrl;
            if (url.isEmpty()) {
                Picasso.get().load(R.drawable.bg_jw_no_image).into(imageView);
                return;
            }
            // Relative paths are loaded from the app's assets
            if (!url.startsWith("/") && !url.contains("//")) {
                url = "file:///android_asset/".concat(String.valueOf(url));
            }
            imageView.setVisibility(0);
            Picasso.get().load(url).error(R.drawable.bg_jw_no_image).noPlaceholder().into(imageView);
        });
    }
}
