/*
 * Bridges the web player's casting plugin to the Google Cast SDK. The constructor registers this
 * object on the WebView, and most annotated methods run their work on the handler, looking up the
 * current session's RemoteMediaClient each time and doing nothing, or returning a default, when
 * there is none. setCastMediaItem turns playlist item JSON into a load request; after a successful
 * load, or for a queue-only call, attachClient installs a new CastRemoteListener and
 * CastProgressTracker and builds the caption list. The tracker's map from caption list position to
 * cast track id is shared by attachClient, setCaptionIndex and updateActiveTrack. The player must
 * arrive through onPlayerInitialized before a client is attached, because attachClient reads its
 * captions. Results reach the page as JavaScript calls on playerInstance.plugins.casting.
 */
package com.jwplayer.cast;

import android.net.Uri;
import android.os.Handler;
import android.util.SparseLongArray;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaQueueData;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.MediaSeekOptions;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.images.WebImage;
import com.jwplayer.api.json.PlaylistItemJson;
import com.jwplayer.pub.api.JWPlayer;
import com.jwplayer.pub.api.media.captions.Caption;
import com.jwplayer.pub.api.media.captions.CaptionType;
import com.jwplayer.pub.api.media.playlists.MediaSource;
import com.jwplayer.pub.api.media.playlists.PlaylistItem;
import com.longtailvideo.jwplayer.core.events.dispatch.Dispatcher;
import com.longtailvideo.jwplayer.core.events.types.PlayerEventType;
import com.longtailvideo.jwplayer.core.progress.ProgressSource;
import com.longtailvideo.jwplayer.helpers.media.MimeTypes;
import com.longtailvideo.jwplayer.utils.BlockingHandlerCall;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * Exposes Chromecast playback controls to the web player through a JavaScript interface,
 * delegating each call to the Chromecast SDK.
 */
public final class NativeCastProvider implements JWPlayer.PlayerInitializationListener {
    /**
     * Gives access to the player whose executeJavascript sends loadComplete, triggerSeeked and
     * playback rate notices back to the page.
     */
    private final CastStateBridge bridge;
    private final CastContext castContext;
    /**
     * Cast calls are posted to this handler. Seek debouncing depends on removing and re-posting
     * tasks on it, and the BlockingHandlerCall lookups are built on it.
     */
    private final Handler handler;
    private final PlaylistItemJson jsonConverter;
    private final CaptionTrackMapper captionMapper;
    private final Dispatcher<PlayerEventType> firstEventHub;
    private final Dispatcher<PlayerEventType> secondEventHub;
    private final ProgressSource stateStore;
    /**
     * Listener for the client attached most recently. attachClient unregisters it from its own
     * client before replacing it, so only one listener receives callbacks at a time. seek toggles
     * its finished flag.
     */
    private CastRemoteListener mediaListener;
    /**
     * The seek task scheduled most recently. It is kept so that a later seek call can cancel it
     * before it runs.
     */
    private Runnable pendingSeek;
    /**
     * Stays null until onPlayerInitialized runs; attachClient reads captions from it and also
     * passes it to the listener.
     */
    private JWPlayer player;
    /**
     * Tracker created in attachClient. It holds the selected caption position (lastIndex) and the
     * map from position to cast track id (lastPositions); setCaptionIndex and updateActiveTrack
     * need attachClient to have run first.
     */
    private CastProgressTracker trackState;

    public NativeCastProvider(CastContext castContext, CastStateBridge bridge, Handler handler, PlaylistItemJson jsonConverter, CaptionTrackMapper captionMapper, Dispatcher<PlayerEventType> internalEventHub, Dispatcher<PlayerEventType> playerEventHub, ProgressSource progressSource, WebView webView) {
        this.castContext = castContext;
        this.bridge = bridge;
        this.handler = handler;
        this.jsonConverter = jsonConverter;
        this.captionMapper = captionMapper;
        this.firstEventHub = internalEventHub;
        this.secondEventHub = playerEventHub;
        this.stateStore = progressSource;

        // The JavaScript name under which the page reaches this object. Registration is posted to
        // the handler rather than done inside the constructor.
        handler.post(() -> webView.addJavascriptInterface(this, "NativeCastProvider"));
    }

    @JavascriptInterface
    public void setCastMediaItem(String json, int index, long time, boolean queueOnly) {
        // The whole load is built and sent on the handler. A JSON parse error is only printed, and
        // it leaves item null, which ends the call without loading anything.
        handler.post(() -> {
            PlaylistItem item = null;
            try {
                item = jsonConverter.parseJson_2(json);
            } catch (JSONException err) {
                err.printStackTrace();
            }

            if (item == null) {
                return;
            }
            // A queue-only call loads nothing. It only re-attaches listeners and captions to the
            // current client, if there is one.
            if (queueOnly) {
                SessionManager sessionManager = castContext.getSessionManager();
                CastSession castSession = sessionManager.getCurrentCastSession();
                RemoteMediaClient remoteMediaClient = castSession != null ? castSession.getRemoteMediaClient() : null;
                if (remoteMediaClient != null) {
                    attachClient(remoteMediaClient);
                }
                return;
            }

            String file = null;
            if (item != null) {
                file = item.getFile();
                // With no direct file, the sources are sorted so that default sources come first.
                // Collections.sort is stable, so sources with equal default status keep their
                // order, and the first entry after sorting is used. For example, sources [a,
                // b(default)] give b.
                if (file == null || file.isEmpty()) {
                    List<MediaSource> sources = item.getSources();
                    Collections.sort(sources, (mediaSource, mediaSource2) -> {
                        if (!mediaSource.getDefault() && mediaSource2.getDefault()) {
                            return 1;
                        }
                        if (mediaSource.getDefault() && !mediaSource2.getDefault()) {
                            return -1;
                        }
                        return 0;
                    });
                    file = sources.get(0).getFile();
                }
            }
            // The MIME type sent to the receiver comes from MimeTypes and is based on the chosen
            // URL.
            String contentType = MimeTypes.getContentType(Uri.parse(file));

            MediaInfo.Builder mediaInfoBuilder = new MediaInfo.Builder(
                    file)
                    .setContentType(contentType)
                    .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED);

            MediaMetadata metadata = new MediaMetadata();
            if (item != null) {
                String title = item.getTitle();
                String image = item.getImage();
                String description = item.getDescription();
                // Text fields from the page can hold null, an empty string or the literal
                // "undefined"; in those cases the field is left out of the metadata.
                if (title != null && !(title.isEmpty() || "undefined".equals(title))) {
                    metadata.putString(MediaMetadata.KEY_TITLE, title);
                }
                if (description != null && !(description.isEmpty() || "undefined".equals(description))) {
                    metadata.putString(MediaMetadata.KEY_SUBTITLE, description);
                }
                if (image != null && !(image.isEmpty() || "undefined".equals(image))) {
                    metadata.addImage(new WebImage(Uri.parse(image)));
                }
                // The playlist position is stored in the cast metadata so that getCurrentItemIndex
                // can read it back from whatever item the receiver is playing.
                metadata.putInt("index", index);
            }

            // The full item is sent as custom data, and its captions become cast media tracks
            // through the caption mapper. attachClient later maps those tracks back to captions.
            MediaInfo mediaInfo = mediaInfoBuilder
                    .setMetadata(metadata)
                    .setCustomData(this.jsonConverter.toJson(item))
                    .setMediaTracks(this.captionMapper.getMediaTracks(item))
                    .build();

            MediaQueueData.Builder queueBuilder = new MediaQueueData.Builder();
            queueBuilder.setRepeatMode(2);

            MediaLoadRequestData.Builder queueDataBuilder = new MediaLoadRequestData.Builder();
            queueDataBuilder.setQueueData(queueBuilder.build());

            // Playback starts automatically at the given time, which arrives in seconds and is
            // scaled to milliseconds; for example, time 30 becomes 30000.
            MediaLoadRequestData loadRequestData = new MediaLoadRequestData.Builder()
                    .setMediaInfo(mediaInfo)
                    .setAutoplay(Boolean.TRUE)
                    .setQueueData(queueDataBuilder.build().getQueueData())
                    .setCurrentTime(1000L * time)
                    .build();

            SessionManager sessionManager = castContext.getSessionManager();
            CastSession castSession = sessionManager.getCurrentCastSession();
            RemoteMediaClient remoteMediaClient = castSession != null ? castSession.getRemoteMediaClient() : null;
            if (remoteMediaClient != null) {
                // attachClient runs only when the load reports success, so a failed load leaves
                // the previous listener and tracker in place.
                PendingResult<RemoteMediaClient.MediaChannelResult> result = remoteMediaClient.load(loadRequestData);
                result.addStatusListener(status -> {
                    if (status.isSuccess()) {
                        attachClient(remoteMediaClient);
                    }
                });
            }
        });
    }

    /**
     * Replaces the listener and tracker for the given client, then builds the caption list shown
     * by the player. The client's media status and media info must be available here, and player
     * must already be set.
     */
    private void attachClient(RemoteMediaClient remoteMediaClient) {
        CastRemoteListener currentListener = mediaListener;
        if (currentListener != null) {
            currentListener.remoteClient.unregisterCallback(currentListener);
            currentListener.remoteClient.removeProgressListener(currentListener);
        }

        mediaListener = new CastRemoteListener(castContext, remoteMediaClient, bridge, firstEventHub, secondEventHub, new CastStatusHandler(), player);
        trackState = new CastProgressTracker(this, captionMapper, stateStore);

        // Prepare Captions
        List<MediaTrack> tracks = remoteMediaClient.getMediaStatus().getMediaInfo().getMediaTracks();
        CastProgressTracker progressTracker = trackState;
        List<Caption> captions = player.getCaptionsList();
        long[] activeTrackIds = remoteMediaClient.getMediaStatus().getActiveTrackIds();
        if (captions == null) captions = new ArrayList<>();
        // Keys are positions in loadedCaptions and values are cast track ids, so a caption index
        // from the page can be turned into a track id.
        progressTracker.lastPositions = new SparseLongArray(captions.size());
        List<Caption> loadedCaptions = new ArrayList<>();
        // Position 0 always holds a synthetic "Off" entry, so real captions start at position 1. A
        // lastIndex of 0 therefore means no active track.
        loadedCaptions.add(
                new Caption.Builder()
                        .file("off")
                        .kind(CaptionType.CAPTIONS)
                        .label("Off")
                        .isDefault(false)
                        .build());
        Caption captionToSet = null;
        int index = 0;
        // Only tracks that fromMediaTrack maps to a caption are added. For example, tracks with
        // ids 7 and 9 that both map give [Off, c7, c9] and the entries {1→7, 2→9}. If the active
        // ids contain 9, index becomes 2. When several tracks are active, the last match wins.
        for (int i = 0, tracksSize = tracks.size(); i < tracksSize; i++) {
            MediaTrack mediaTrack = tracks.get(i);
            Caption caption = progressTracker.trackMapper.fromMediaTrack(captions, mediaTrack);
            if (caption != null) {
                for (int j = 0; j < activeTrackIds.length; j++) {
                    if (activeTrackIds[j] == mediaTrack.getId()) {
                        index = loadedCaptions.size();
                    }
                }
                progressTracker.lastPositions.append(loadedCaptions.size(), mediaTrack.getId());
                loadedCaptions.add(caption);
            }
        }
        // The player's current caption overrides the receiver's active track, but only for a value
        // above 0 that is within the player's list. If that caption is missing from
        // loadedCaptions, indexOf gives -1 and the max clamps the index to 0 (Off).
        int currentCaptions = player.getCurrentCaptions();
        if (currentCaptions > 0 && currentCaptions < captions.size()) {
            captionToSet = captions.get(currentCaptions);
        }
        if (captionToSet != null) {
            index = Math.max(0, loadedCaptions.indexOf(captionToSet));
        }
        // The caption list and selection are published first. The chosen index is then stored as
        // lastIndex so that the posted updateActiveTrack applies the same selection on the
        // receiver.
        progressTracker.eventSink.setCaptions(loadedCaptions, index);
        NativeCastProvider provider = progressTracker.channel;
        provider.trackState.lastIndex = index;
        provider.handler.post(provider::updateActiveTrack);

        // Tells the page's casting plugin that the media is loaded and the listeners are attached.
        bridge.player.executeJavascript("playerInstance.plugins.casting.".concat("loadComplete();"), true, true);
    }

    @JavascriptInterface
    public void play() {
        handler.post(() -> {
            SessionManager sessionManager = castContext.getSessionManager();
            CastSession castSession = sessionManager.getCurrentCastSession();
            RemoteMediaClient remoteMediaClient = castSession != null ? castSession.getRemoteMediaClient() : null;
            // Like the other controls, the command is sent only while the client has a media
            // session; otherwise the call does nothing.
            if (remoteMediaClient != null &&
                    remoteMediaClient.hasMediaSession()) {
                remoteMediaClient.play();
            }
        });
    }

    @JavascriptInterface
    public void pause() {
        handler.post(() -> {
            SessionManager sessionManager = castContext.getSessionManager();
            CastSession castSession = sessionManager.getCurrentCastSession();
            RemoteMediaClient remoteMediaClient = castSession != null ? castSession.getRemoteMediaClient() : null;
            if (remoteMediaClient != null &&
                    remoteMediaClient.hasMediaSession()) {
                remoteMediaClient.pause();
            }
        });
    }

    @JavascriptInterface
    public void seek(double position) {
        // Debounce repeated seek requests
        handler.removeCallbacks(pendingSeek);
        pendingSeek = new SeekTask(position);
        handler.postDelayed(pendingSeek, 100);

        // Flag the listener while the seek is pending
        if (mediaListener != null) {
            // The flag stays set until SeekTask's status listener clears it, which happens whether
            // the seek succeeds or fails.
            mediaListener.finished = true;
        }
    }

    @JavascriptInterface
    public void stop() {
        handler.post(() -> {
            SessionManager sessionManager = castContext.getSessionManager();
            CastSession castSession = sessionManager.getCurrentCastSession();
            RemoteMediaClient remoteMediaClient = castSession != null ? castSession.getRemoteMediaClient() : null;
            if (remoteMediaClient != null && remoteMediaClient.hasMediaSession()) {
                remoteMediaClient.stop();
            }
        });
    }

    @JavascriptInterface
    public void mute(boolean state) {
        handler.post(() -> {
            SessionManager sessionManager = castContext.getSessionManager();
            CastSession castSession = sessionManager.getCurrentCastSession();
            RemoteMediaClient remoteMediaClient = castSession != null ? castSession.getRemoteMediaClient() : null;
            if (remoteMediaClient != null &&
                    remoteMediaClient.hasMediaSession()) {
                remoteMediaClient.setStreamMute(state);
            }
        });
    }

    /**
     * The lookup is handed to BlockingHandlerCall with the handler, and its result is returned
     * from get(). With no client or no media status the answer is false.
     */
    @JavascriptInterface
    public boolean isMuted() {
        BlockingHandlerCall<Boolean> valueHandler = new BlockingHandlerCall<>(handler, () -> {
            SessionManager sessionManager = castContext.getSessionManager();
            CastSession castSession = sessionManager.getCurrentCastSession();
            RemoteMediaClient remoteMediaClient = castSession != null ? castSession.getRemoteMediaClient() : null;
            if (remoteMediaClient != null && remoteMediaClient.getMediaStatus() != null) {
                return remoteMediaClient.getMediaStatus().isMute();
            }
            return false;
        });
        return valueHandler.get();
    }

    @JavascriptInterface
    public void volume(double level) {
        handler.post(() -> {
            SessionManager sessionManager = castContext.getSessionManager();
            CastSession castSession = sessionManager.getCurrentCastSession();
            RemoteMediaClient remoteMediaClient = castSession != null ? castSession.getRemoteMediaClient() : null;
            if (remoteMediaClient != null &&
                    remoteMediaClient.hasMediaSession()) {
                remoteMediaClient.setStreamVolume(level / 100);
            }
        });
    }

    @JavascriptInterface
    public double getVolume() {
        BlockingHandlerCall<Double> valueHandler = new BlockingHandlerCall<>(handler, () -> {
            SessionManager sessionManager = castContext.getSessionManager();
            CastSession castSession = sessionManager.getCurrentCastSession();
            RemoteMediaClient remoteMediaClient = castSession != null ? castSession.getRemoteMediaClient() : null;
            if (remoteMediaClient != null && remoteMediaClient.getMediaStatus() != null) {
                return remoteMediaClient.getMediaStatus().getStreamVolume() * 100;
            }
            return 100d;
        });
        return valueHandler.get();
    }

    @JavascriptInterface
    public void next() {
        handler.post(() -> {
            SessionManager sessionManager = castContext.getSessionManager();
            CastSession castSession = sessionManager.getCurrentCastSession();
            RemoteMediaClient remoteMediaClient = castSession != null ? castSession.getRemoteMediaClient() : null;
            if (remoteMediaClient != null &&
                    remoteMediaClient.hasMediaSession()) {
                // Moves to the next queue item with no custom data. This is sent only when the
                // client has a media session.
                remoteMediaClient.queueNext(null);
            }
        });
    }

    /**
     * Returns the live seekable window as "start" and "end". When the end is reported as 0, the
     * stream duration is used in its place. For example, start 0 and end 0 with duration 600000
     * give {start 0, end 600000}.
     */
    private static Map<String, Long> getSeekableRange(RemoteMediaClient client) {
        long start = client.getApproximateLiveSeekableRangeStart();
        long end = client.getApproximateLiveSeekableRangeEnd();
        if (end == 0) {
            end = client.getStreamDuration();
        }
        Map<String, Long> range = new HashMap<>();
        range.put("start", start);
        range.put("end", end);
        return range;
    }

    @JavascriptInterface
    public long getPosition() {
        BlockingHandlerCall<Long> valueHandler = new BlockingHandlerCall<>(handler, () -> {
            SessionManager sessionManager = castContext.getSessionManager();
            CastSession castSession = sessionManager.getCurrentCastSession();
            RemoteMediaClient remoteMediaClient = castSession != null ? castSession.getRemoteMediaClient() : null;
            if (remoteMediaClient != null) {
                long stream = remoteMediaClient.getApproximateStreamPosition();
                long duration = remoteMediaClient.getStreamDuration();
                // Treat a non-zero seekable range start or a negative duration as a live stream
                if (remoteMediaClient.getApproximateLiveSeekableRangeStart() == 0 && duration >= 0) {
                    return stream;
                } else {
                    Map<String, Long> range = getSeekableRange(remoteMediaClient);
                    // When the window is wider than 120, the position is made relative to the
                    // window's end, so it is zero or negative. For example, start 1000, end 5000
                    // and stream 4000 give -1000. Narrower windows return the raw position.
                    return (Math.abs(range.get("end") - range.get("start")) > 120) ?
                            // For a wide seekable range, report the position relative to its end
                            (stream - range.get("end")) :
                            stream;
                }
            }
            return 0L;
        });
        return valueHandler.get();
    }

    @JavascriptInterface
    public long getCurrentTime() {
        // The absolute value turns the negative, end-relative live position into a distance; for
        // example, -1000 becomes 1000. Ordinary media positions are already non-negative.
        return Math.abs(getPosition());
    }

    @JavascriptInterface
    public long getItems() {
        // Counts the items in the client's media queue, or 0 without a client. The Integer result
        // is widened to long on return.
        BlockingHandlerCall<Integer> valueHandler = new BlockingHandlerCall<>(handler, () -> {
            SessionManager sessionManager = castContext.getSessionManager();
            CastSession castSession = sessionManager.getCurrentCastSession();
            RemoteMediaClient remoteMediaClient = castSession != null ? castSession.getRemoteMediaClient() : null;

            if (remoteMediaClient != null) {
                return remoteMediaClient.getMediaQueue().getItemCount();
            }
            return 0;
        });
        return valueHandler.get();
    }

    @JavascriptInterface
    public long getDuration() {
        BlockingHandlerCall<Long> valueHandler = new BlockingHandlerCall<>(handler, () -> {
            SessionManager sessionManager = castContext.getSessionManager();
            CastSession castSession = sessionManager.getCurrentCastSession();
            RemoteMediaClient remoteMediaClient = castSession != null ? castSession.getRemoteMediaClient() : null;
            if (remoteMediaClient != null) {
                long duration = remoteMediaClient.getStreamDuration();
                // Treat a non-zero seekable range start or a negative duration as a live stream
                if (remoteMediaClient.getApproximateLiveSeekableRangeStart() == 0 && duration >= 0) {
                    return duration;
                } else {
                    Map<String, Long> range = getSeekableRange(remoteMediaClient);
                    long diff = range.get("end") - range.get("start");
                    // A live window wider than 120 is reported as its negated width, for example
                    // start 1000 and end 5000 give -4000. A narrower window is reported as -1, and
                    // a negative result marks live content for the page.
                    return (Math.abs(diff) > 120) ? -diff : -1;
                }
            }
            return 0L;
        });
        return valueHandler.get();
    }

    /**
     * Stores the chosen position in the caption list, where 0 means Off, and posts
     * updateActiveTrack. trackState must already exist, that is, attachClient must have run.
     */
    public void setCaptionIndex(int index) {
        trackState.lastIndex = index;
        handler.post(this::updateActiveTrack);
    }

    /**
     * Turns lastIndex into a cast track id through lastPositions and makes that track the only
     * active one. Index 0, or a position with no mapped track, sends an empty array and so turns
     * all tracks off. With {1→7, 2→9}, index 2 activates only track 9.
     */
    private void updateActiveTrack() {
        SessionManager sessionManager = castContext.getSessionManager();
        CastSession castSession = sessionManager.getCurrentCastSession();
        RemoteMediaClient remoteMediaClient = castSession != null ? castSession.getRemoteMediaClient() : null;
        if (remoteMediaClient != null &&
                remoteMediaClient.hasMediaSession()) {
            List<Long> ids = new ArrayList<>();
            CastProgressTracker progressTracker = trackState;
            Long activeTrackId = progressTracker.lastIndex > 0 && progressTracker.lastPositions.indexOfKey(progressTracker.lastIndex) >= 0 ? progressTracker.lastPositions.get(progressTracker.lastIndex) : null;
            if (activeTrackId != null) {
                ids.add(activeTrackId);
            }
            long[] primitive = new long[ids.size()];
            for (int i = 0, idsSize = ids.size(); i < idsSize; i++) {
                primitive[i] = ids.get(i);
            }
            remoteMediaClient.setActiveMediaTracks(primitive);
        }
    }

    /**
     * Unlike the page-facing controls, this method is not posted to the handler; it runs on the
     * caller's thread and returns early without a client.
     */
    public void setPlaybackRate(final float rate) {
        SessionManager sessionManager = castContext.getSessionManager();
        CastSession castSession = sessionManager.getCurrentCastSession();
        RemoteMediaClient remoteMediaClient = castSession != null ? castSession.getRemoteMediaClient() : null;
        if (remoteMediaClient == null) {
            return;
        }
        remoteMediaClient.setPlaybackRate(rate).addStatusListener(mediaChannelResult -> {
            if (mediaChannelResult.isSuccess()) {
                CastStateBridge castStateBridge = bridge;
                // On success the page is told the new rate; for example, rate 1.5 produces
                // triggerPlaybackRateChanged(1.5);.
                String bridgeMessage = "triggerPlaybackRateChanged(" + rate + ");";
                castStateBridge.player.executeJavascript("playerInstance.plugins.casting.".concat(String.valueOf(bridgeMessage)), true, true);
            }
        });
    }

    @Override
    public void onPlayerInitialized(JWPlayer player) {
        this.player = player;
    }

    /**
     * Reads back the "index" that setCastMediaItem stored in the current item's metadata. If there
     * is no client, no current item, no metadata, or reading the key throws, the result is 0.
     */
    public Integer getCurrentItemIndex() {
        int indexToSet = 0;
        SessionManager sessionManager = castContext.getSessionManager();
        CastSession castSession = sessionManager.getCurrentCastSession();
        RemoteMediaClient remoteMediaClient = castSession != null ? castSession.getRemoteMediaClient() : null;
        if (remoteMediaClient != null) {
            MediaQueueItem curReq = remoteMediaClient.getCurrentItem();
            MediaInfo curMedia = curReq != null ? curReq.getMedia() : null;
            MediaMetadata meta = curMedia != null ? curMedia.getMetadata() : null;
            try {
                if (meta != null) {
                    indexToSet = meta.getInt("index");
                }
            } catch (Exception err) {
                // fall back to index 0
            }
        }
        return indexToSet;
    }

    /**
     * The delayed seek that seek schedules. It looks up the client when it runs, not when it is
     * scheduled, so it uses whichever session is current after the delay.
     */
    final class SeekTask implements Runnable {
        private final double position;

        public SeekTask(double position) {
            this.position = position;
        }

        @Override
        public void run() {
            SessionManager sessionManager = castContext.getSessionManager();
            CastSession castSession = sessionManager.getCurrentCastSession();
            RemoteMediaClient remoteMediaClient = castSession != null ? castSession.getRemoteMediaClient() : null;
            if (remoteMediaClient != null && remoteMediaClient.hasMediaSession()) {
                // The cast happens before the multiplication, so fractional seconds are dropped
                // before scaling; for example, 12.7 becomes 12000 ms.
                long p = (long) position * 1000L;
                MediaSeekOptions options = new MediaSeekOptions.Builder()
                        .setPosition(p)
                        .setResumeState(MediaSeekOptions.RESUME_STATE_PLAY)
                        .build();
                PendingResult<RemoteMediaClient.MediaChannelResult> seekResult = remoteMediaClient.seek(options);
                seekResult.addStatusListener(status -> {
                    // The pending-seek flag is cleared for any result, but the page hears
                    // triggerSeeked only when the seek succeeds.
                    mediaListener.finished = false;
                    if (status.isSuccess()) {
                        bridge.player.executeJavascript("playerInstance.plugins.casting.".concat("triggerSeeked();"), true, true);
                    }
                });
            }
        }
    }
}
