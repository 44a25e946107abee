/*
 * Keeps one UI state value, held in LiveData, in step with player lifecycle events, and tracks
 * whether an ad break is in progress. The constructor seeds the state as UNSET and hands this
 * instance, paired with each setup, player, playlist and ad event type it handles, to the four
 * event sources it receives. Each callback then overwrites the state or the ad flag outright, with
 * no check of the state before it, so the value reflects the most recent event seen.
 */
package com.jwplayer.ui.state;

import androidx.lifecycle.MutableLiveData;

import com.jwplayer.player.events.setup.SetupEvent;
import com.jwplayer.player.events.setup.listeners.OnSetupListener;
import com.jwplayer.pub.api.UiState;
import com.jwplayer.pub.api.events.AdBreakEndEvent;
import com.jwplayer.pub.api.events.AdBreakStartEvent;
import com.jwplayer.pub.api.events.BufferEvent;
import com.jwplayer.pub.api.events.ErrorEvent;
import com.jwplayer.pub.api.events.IdleEvent;
import com.jwplayer.pub.api.events.PauseEvent;
import com.jwplayer.pub.api.events.PlayEvent;
import com.jwplayer.pub.api.events.PlaylistCompleteEvent;
import com.jwplayer.pub.api.events.PlaylistItemEvent;
import com.jwplayer.pub.api.events.SetupErrorEvent;
import com.jwplayer.pub.api.events.listeners.AdvertisingEvents;
import com.jwplayer.pub.api.events.listeners.VideoPlayerEvents;
import com.longtailvideo.jwplayer.core.events.handlers.AdEventHandler;
import com.longtailvideo.jwplayer.core.events.handlers.EventBus;
import com.longtailvideo.jwplayer.core.events.handlers.PlayerEventHandler;
import com.longtailvideo.jwplayer.core.events.handlers.SetupEventHandler;
import com.longtailvideo.jwplayer.core.events.types.AdEventType;
import com.longtailvideo.jwplayer.core.events.types.PlayerEventType;
import com.longtailvideo.jwplayer.core.events.types.PlaylistEventType;
import com.longtailvideo.jwplayer.core.events.types.SetupEventType;

public final class UiStateController implements OnSetupListener, AdvertisingEvents.OnAdBreakEndListener, AdvertisingEvents.OnAdBreakStartListener, VideoPlayerEvents.OnBufferListener, VideoPlayerEvents.OnErrorListener, VideoPlayerEvents.OnIdleListener, VideoPlayerEvents.OnPauseListener, VideoPlayerEvents.OnPlayListener, VideoPlayerEvents.OnPlaylistCompleteListener, VideoPlayerEvents.OnPlaylistItemListener, VideoPlayerEvents.OnSetupErrorListener {
    /**
     * Observable current state; every update goes through setValue, so updates must happen on the
     * main thread.
     */
    public MutableLiveData<UiState> uiState;
    /**
     * True from an ad break start until the break ends, a new playlist item arrives or a reset
     * happens; no method here reads it.
     */
    public boolean adBreakActive;

    public UiStateController(SetupEventHandler setupEvents, PlayerEventHandler playerEvents, EventBus playlistEvents, AdEventHandler adEvents) {
        MutableLiveData<UiState> mutableLiveData = new MutableLiveData<UiState>();
        this.uiState = mutableLiveData;
        // Seeding with UNSET gives observers a defined value before any player event arrives.
        mutableLiveData.setValue(UiState.UNSET);
        setupEvents.a(SetupEventType.SETUP_ERROR, this);
        setupEvents.a(SetupEventType.SETUP, this);
        playerEvents.a(PlayerEventType.ERROR, this);
        playerEvents.a(PlayerEventType.PLAY, this);
        playerEvents.a(PlayerEventType.PAUSE, this);
        playerEvents.a(PlayerEventType.IDLE, this);
        playerEvents.a(PlayerEventType.BUFFER, this);
        playlistEvents.a(PlaylistEventType.PLAYLIST_ITEM, this);
        playlistEvents.a(PlaylistEventType.PLAYLIST_COMPLETE, this);
        adEvents.a(AdEventType.AD_BREAK_START, this);
        adEvents.a(AdEventType.AD_BREAK_END, this);
    }

    @Override
    public final void onSetupError(SetupErrorEvent event) {
        this.uiState.setValue(UiState.ERROR);
    }

    @Override
    public final void onAdBreakStart(AdBreakStartEvent event) {
        // Only the flag changes here; the visible state stays whatever the last player event set.
        this.adBreakActive = true;
    }

    @Override
    public final void onAdBreakEnd(AdBreakEndEvent event) {
        this.adBreakActive = false;
        // Ending a break always reports PLAYING, even if playback was paused or idle just before.
        this.uiState.setValue(UiState.PLAYING);
    }

    @Override
    public final void onPlaylistItem(PlaylistItemEvent event) {
        // A new item clears a stale ad flag without touching the displayed state.
        this.adBreakActive = false;
    }

    @Override
    public final void onPlay(PlayEvent event) {
        this.uiState.setValue(UiState.PLAYING);
    }

    @Override
    public final void onPause(PauseEvent event) {
        this.uiState.setValue(UiState.PAUSED);
    }

    @Override
    public final void onReset(SetupEvent event) {
        this.uiState.setValue(UiState.IDLE);
        // A reset returns both values to a starting point, but the state becomes IDLE rather than
        // UNSET.
        this.adBreakActive = false;
    }

    @Override
    public final void onIdle(IdleEvent event) {
        this.uiState.setValue(UiState.IDLE);
    }

    @Override
    public final void onError(ErrorEvent event) {
        this.uiState.setValue(UiState.ERROR);
    }

    @Override
    public final void onPlaylistComplete(PlaylistCompleteEvent event) {
        this.uiState.setValue(UiState.COMPLETE);
    }

    @Override
    public final void onBuffer(BufferEvent event) {
        // Buffering shows as LOADING until a play, pause, idle, error or completion event replaces
        // it.
        this.uiState.setValue(UiState.LOADING);
    }
}
