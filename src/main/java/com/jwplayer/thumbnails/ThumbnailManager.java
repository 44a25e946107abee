/*
 * When a playlist item event arrives, fetches that item's WebVTT thumbnail tracks with Volley and
 * parses them into cues. Each distinct image is then downloaded into a bitmap map keyed by URL.
 * getThumbnail finds the first cue that covers a position and whose image has arrived, and crops
 * the image when the cue has a sprite region. One lazily created queue serves both the track and
 * the image requests.
 */
package com.jwplayer.thumbnails;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.jwplayer.player.factory.EventDispatcher;
import com.jwplayer.pub.api.events.PlaylistItemEvent;
import com.jwplayer.pub.api.events.listeners.VideoPlayerEvents;
import com.jwplayer.pub.api.media.captions.Caption;
import com.jwplayer.pub.api.media.captions.CaptionType;
import com.longtailvideo.jwplayer.core.events.dispatch.EventBus;
import com.longtailvideo.jwplayer.core.events.types.EventType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ThumbnailManager implements VideoPlayerEvents.OnPlaylistItemListener {

    private final Context context;
    private final EventBus playerEvents;
    private final EventDispatcher eventBus;
    private final ThumbnailParser parser;
    /**
     * Filled asynchronously by image responses and cleared on each new playlist item, so lookups
     * return null until an image has loaded.
     */
    private HashMap<String, Bitmap> bitmaps = new HashMap<>();
    private List<ThumbnailCue> cues = new ArrayList<>();
    private String currentUrl;
    private RequestQueue requestQueue;

    public ThumbnailManager(Context context, EventBus playerEvents, EventDispatcher eventBus,
                            ThumbnailParser thumbnailParser) {
        this.context = context;
        this.playerEvents = playerEvents;
        this.eventBus = eventBus;
        this.parser = thumbnailParser;
        playerEvents.addListener(EventType.PLAYLIST_ITEM, this);
    }

    public final Bitmap getThumbnail(double position) {
        for (ThumbnailCue cue : cues) {
            // Cue bounds are inclusive, so at 5.0, shared by 0–5 and 5–10, the earlier cue in list
            // order wins.
            if (position >= cue.start && position <= cue.end && bitmaps.containsKey(cue.url)) {
                Bitmap finalImage = bitmaps.get(cue.url);
                if (cue.crop != null) {
                    CropRect crop = cue.crop;
                    // The crop must lie fully inside the image: on a 320x180 sprite, x 160 with
                    // width 160 passes because 160 <= 320-160, but x 161 returns null.
                    if (finalImage == null || crop.x < 0 || crop.y < 0 || crop.width <= 0 || crop.height <= 0
                            || crop.x > finalImage.getWidth() - crop.width
                            || crop.y > finalImage.getHeight() - crop.height) {
                        return null;
                    }
                    finalImage = Bitmap.createBitmap(finalImage, crop.x, crop.y, crop.width, crop.height);
                }
                return finalImage;
            }
        }
        return null;
    }

    public final void loadThumbnails(String body) {
        String url = currentUrl;
        ArrayList<ThumbnailCue> cues = new ArrayList<>();
        // The parsed cues replace the whole list rather than being added to it, so cues from an
        // earlier track are discarded.
        ThumbnailParser.parseCues(body, url, cues);
        this.cues = cues;
        List<String> urls = new ArrayList<>();
        for (ThumbnailCue cue : this.cues) {
            // An image shared by several sprite cues is requested only once.
            if (!urls.contains(cue.url)) {
                urls.add(cue.url);
            }
        }
        for (final String url2 : urls) {

            RequestQueue queue = getRequestQueue();

            // A width and height of 0 ask Volley for the image at its decoded size; a failure is
            // only logged, and that URL stays out of the map.
            ImageRequest request = new ImageRequest(url2,
                    bitmap -> bitmaps.put(url2, bitmap), 0, 0,
                    ImageView.ScaleType.CENTER, null,
                    error -> Log.e("JWPlayer", "Error requesting image for thumbnails from url: " + url2));

            queue.add(request);
        }
    }

    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        return requestQueue;
    }

    public final void onVttError(VolleyError error) {
        Log.e("JWPlayer", "Error loading webVttData for: " + currentUrl);
    }

    @Override
    public final void onPlaylistItem(PlaylistItemEvent event) {
        List<Caption> tracks = event.getPlaylistItem().getTracks();

        bitmaps.clear();
        for (Caption track : tracks) {
            if (track.getKind() == CaptionType.THUMBNAILS) {
                // Each thumbnail track gets its own request, but currentUrl keeps only the last
                // one, and loadThumbnails uses it as the base URL for every response.
                currentUrl = track.getFile();
                RequestQueue queue = getRequestQueue();
                StringRequest request = new StringRequest(
                        Request.Method.GET,
                        currentUrl,
                        this::loadThumbnails,
                        this::onVttError
                );
                queue.add(request);
            }
        }
    }
}
