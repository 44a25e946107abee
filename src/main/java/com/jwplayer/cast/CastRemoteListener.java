/*
 * Mirrors a Cast receiver's playback into the player. The constructor registers this object on the
 * RemoteMediaClient. Status callbacks are reduced to state changes and forwarded as setState calls
 * through the casting plugin. A finished item either advances the playlist or, on the last item,
 * ends the session. While playing, a 100 ms progress listener turns receiver progress into TIME
 * events on both dispatchers, plus a triggerTime call that carries the seekable range.
 */
package com.jwplayer.cast;

import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.jwplayer.pub.api.JWPlayer;
import com.jwplayer.pub.api.PlayerState;
import com.jwplayer.pub.api.events.TimeEvent;
import com.longtailvideo.jwplayer.core.events.dispatch.Dispatcher;
import com.longtailvideo.jwplayer.core.events.types.PlayerEventType;

import org.json.JSONException;
import org.json.JSONObject;

public final class CastRemoteListener extends RemoteMediaClient.Callback
        implements RemoteMediaClient.ProgressListener {

    /**
     * Both start at 0, which equals PLAYER_STATE_UNKNOWN and IDLE_REASON_NONE, so the first known
     * state counts as a change.
     */
    private int lastState = 0;
    private int lastIdleReason = 0;
    final RemoteMediaClient remoteClient;
    /**
     * While true, state changes still update the stored state and remove the progress listener,
     * but nothing is sent to the player.
     */
    boolean finished;
    private final CastContext castContext;
    private final CastStateBridge bridge;
    private final CastStatusHandler statusHandler;
    private final JWPlayer player;
    private final Dispatcher<PlayerEventType> eventsDispatcher;
    private final Dispatcher<PlayerEventType> secondaryDispatcher;

    public CastRemoteListener(CastContext castContext, RemoteMediaClient remoteClient,
                              CastStateBridge bridge,
                              Dispatcher<PlayerEventType> eventsDispatcher,
                              Dispatcher<PlayerEventType>  secondaryDispatcher,
                              CastStatusHandler statusHandler, JWPlayer player) {
        this.castContext = castContext;
        this.remoteClient = remoteClient;
        this.bridge = bridge;
        this.statusHandler = statusHandler;
        this.player = player;
        this.eventsDispatcher = eventsDispatcher;
        this.secondaryDispatcher = secondaryDispatcher;
        remoteClient.registerCallback(this);
    }

    @Override
    public final void onStatusUpdated() {
        super.onStatusUpdated();
        CastStatusHandler.onMediaStatus(remoteClient.getMediaStatus());
        int currentState = remoteClient.getPlayerState();
        int currentIdleReason = remoteClient.getIdleReason();
        // Repeated states are ignored, except IDLE. IDLE is handled again whenever its reason
        // changes so that a finished reason arriving later still counts.
        if (lastState == currentState && (currentState != MediaStatus.PLAYER_STATE_IDLE
                || currentIdleReason == lastIdleReason)) {
            return;
        }
        lastState = currentState;
        lastIdleReason = currentIdleReason;

        // The listener is removed on every state change and added back only for PLAYING, so TIME
        // events stop while paused, buffering or idle.
        remoteClient.removeProgressListener(this);

        if (finished) {
            return;
        }
        switch (currentState) {
            case MediaStatus.PLAYER_STATE_IDLE:
                int idleReason = remoteClient.getIdleReason();
                if (idleReason == MediaStatus.IDLE_REASON_FINISHED) {
                    bridge.player.executeJavascript(
                            "playerInstance.plugins.casting." + "triggerComplete();",true, true);
                    // On a 3-item playlist at index 2, nextIndex is 3, which equals the size, so
                    // background audio is turned off and the session ends; at index 1 the plugin
                    // is told to play item 2.
                    int nextIndex = player.getPlaylistIndex() + 1;
                    if (nextIndex == player.getPlaylist().size()) {
                        player.allowBackgroundAudio(false);
                        castContext.getSessionManager().endCurrentSession(true);
                    } else {
                        CastStateBridge bridge = this.bridge;
                        String instruction = "playlistItem(" + nextIndex + ");";
                        bridge.player.executeJavascript("playerInstance.plugins.casting." + instruction,true, true);
                    }
                } else {
                    bridge.sendState(PlayerState.IDLE);
                }
                break;
            case MediaStatus.PLAYER_STATE_PLAYING:
                bridge.sendState(PlayerState.PLAYING);
                remoteClient.addProgressListener(this, 100);
                player.allowBackgroundAudio(true);
                break;
            case MediaStatus.PLAYER_STATE_PAUSED:
                bridge.sendState(PlayerState.PAUSED);
                break;
            case MediaStatus.PLAYER_STATE_BUFFERING:
                bridge.sendState(PlayerState.BUFFERING);
                break;
        }
    }

    @Override
    public final void onProgressUpdated(long progressMs, long durationMs) {
        long seekableStart = remoteClient.getApproximateLiveSeekableRangeStart();
        long seekableEnd = remoteClient.getApproximateLiveSeekableRangeEnd();

        // Milliseconds become fractional seconds, so 12345 ms gives 12.345.
        double time = progressMs / 1000.000D;
        double duration = durationMs / 1000.000D;

        eventsDispatcher.dispatch(PlayerEventType.TIME, new TimeEvent(player, time, duration));

        JSONObject seekableRange = new JSONObject();
        try {
            seekableRange.put("start", seekableStart);
            // An end of 0 is replaced by the duration in seconds, for example 90.0 when durationMs
            // is 90000.
            seekableRange.put("end", seekableEnd == 0 ? duration : seekableEnd);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        CastStateBridge bridge = this.bridge;
        String instruction = "triggerTime(" + time + "," + duration + "," + seekableRange.toString() + ");";
        bridge.player.executeJavascript("playerInstance.plugins.casting.".concat(String.valueOf(instruction)), true, true);

        // The same time goes first to the main dispatcher, then to the plugin, then to the
        // secondary dispatcher, and each dispatcher gets its own TimeEvent.
        secondaryDispatcher.dispatch(PlayerEventType.TIME, new TimeEvent(player, time, duration));
    }

}
