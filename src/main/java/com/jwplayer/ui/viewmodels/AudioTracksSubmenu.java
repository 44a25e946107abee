/*
 * View model for the audio-track submenu in the settings UI: it keeps the track list and the
 * chosen track in the inherited items and selectedItem LiveData, plus its own flag for showing the
 * menu icon. attach hands the instance to the audio-track and playlist event sources and hides the
 * layer, and detach undoes that. Player events fill and update the list, and a user pick is turned
 * into a list index passed to the AudioTrackController. Call detach before release, since release
 * nulls the references detach uses.
 */
package com.jwplayer.ui.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.jwplayer.controller.AudioTrackController;
import com.jwplayer.pub.api.UiGroup;
import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.jwplayer.pub.api.events.AudioTrackChangedEvent;
import com.jwplayer.pub.api.events.AudioTracksEvent;
import com.jwplayer.pub.api.events.PlaylistItemEvent;
import com.jwplayer.pub.api.events.listeners.VideoPlayerEvents;
import com.jwplayer.pub.api.media.audio.AudioTrack;
import com.jwplayer.pub.ui.viewmodels.AudiotracksMenuViewModel;
import com.jwplayer.ui.ViewCallbacks;
import com.longtailvideo.jwplayer.core.events.handlers.AudioTrackEventHandler;
import com.longtailvideo.jwplayer.core.events.handlers.EventBus;
import com.longtailvideo.jwplayer.core.events.handlers.UiEventHandler;
import com.longtailvideo.jwplayer.core.events.types.AudioTrackEventType;
import com.longtailvideo.jwplayer.core.events.types.PlaylistEventType;

import java.util.List;

public final class AudioTracksSubmenu extends SubmenuViewModel implements AudiotracksMenuViewModel, VideoPlayerEvents.OnAudioTrackChangedListener, VideoPlayerEvents.OnAudioTracksListener, VideoPlayerEvents.OnPlaylistItemListener {
    /**
     * Receives the chosen index; it is set only by the constructor and cleared by release.
     */
    private AudioTrackController trackSelector;

    private EventBus playlistEvents;
    private AudioTrackEventHandler eventDispatcher;

    /**
     * Shown only when more than one track is known and, after a change event, only when the
     * reported index matched a track.
     */
    private MutableLiveData<Boolean> menuIconVisible = new MutableLiveData<>();

    public AudioTracksSubmenu(AudioTrackEventHandler eventDispatcher, EventBus playlistEvents, UiEventHandler uiEvents, ViewCallbacks viewCallbacks, AudioTrackController trackSelector) {
        super(uiEvents, UiGroup.SETTINGS_AUDIOTRACKS_SUBMENU, viewCallbacks);
        this.eventDispatcher = eventDispatcher;
        this.playlistEvents = playlistEvents;
        this.trackSelector = trackSelector;
    }

    @Override
    public final void attach(PlayerConfig config) {
        super.attach(config);

        this.eventDispatcher.a(AudioTrackEventType.AUDIO_TRACKS, this);
        this.eventDispatcher.a(AudioTrackEventType.AUDIO_TRACK_CHANGED, this);
        this.playlistEvents.a(PlaylistEventType.PLAYLIST_ITEM, this);
        this.menuIconVisible.setValue(false);
        // The submenu starts hidden on every attach, whatever it showed before.
        setUiLayerVisibility(false);
    }

    @Override
    public final void onItemSelected(AudioTrack item) {
        super.selectItem(item);
        List<AudioTrack> acItems = items.getValue();
        Integer index = null;
        // indexOf matches by equals, so the item must equal an element of the current list; a pick
        // not in the list, or made while the list is null, updates the selection but switches no
        // track.
        if (acItems != null && acItems.contains(item)) {
            index = acItems.indexOf(item);
        }
        if (index != null) {
            trackSelector.selectAudioTrack(index);
        }
    }

    @Override
    public final LiveData<Boolean> isMenuIconVisible() {
        return menuIconVisible;
    }

    @Override
    public final void selectItem(Object item) {
        // Items must be AudioTrack instances; anything else fails the cast with a
        // ClassCastException.
        onItemSelected((AudioTrack) item);
    }

    @Override
    public final void detach() {
        super.detach();

        this.eventDispatcher.b(AudioTrackEventType.AUDIO_TRACK_CHANGED, this);
        this.eventDispatcher.b(AudioTrackEventType.AUDIO_TRACKS, this);
        this.playlistEvents.b(PlaylistEventType.PLAYLIST_ITEM, this);
    }

    @Override
    public final void release() {
        super.release();

        this.playlistEvents = null;
        this.eventDispatcher = null;
        this.trackSelector = null;
    }

    @Override
    public final void onPlaylistItem(PlaylistItemEvent event) {
        // A new item's tracks are unknown until the next tracks event, so the list, the selection
        // and the icon are cleared.
        this.items.setValue(null);
        this.selectedItem.setValue(null);
        this.menuIconVisible.setValue(false);
    }

    @Override
    public final void onAudioTracks(AudioTracksEvent event) {
        this.items.setValue(event.getAudioTracks());
        this.menuIconVisible.setValue(hasMultipleTracks());
        // The selection goes to the first track that is both default and auto-select; if none is,
        // selectedItem keeps its previous value, which is null after a playlist item change.
        if (!event.getAudioTracks().isEmpty()) {
            for (AudioTrack audiotrack : event.getAudioTracks()) {
                if (audiotrack.isDefaultTrack() && audiotrack.isAutoSelect()) {
                    selectedItem.setValue(audiotrack);
                    break;
                }
            }
        }
    }

    @Override
    public final void onAudioTrackChanged(AudioTrackChangedEvent event) {
        AudioTrack audioTrack = null;
        int currentTrack = event.getCurrentTrack();
        List<AudioTrack> audioTracks = this.items.getValue();
        // The index is checked against the current list: with three tracks, index 3 or -1 leaves
        // audioTrack null, which hides the icon.
        if (audioTracks != null && currentTrack < audioTracks.size() && currentTrack >= 0) {
            audioTrack = audioTracks.get(currentTrack);
        }

        menuIconVisible.setValue(audioTrack != null && hasMultipleTracks());
        // keep the current selection when the index doesn't match a known track
        if (audioTrack != null) {
            selectedItem.setValue(audioTrack);
        }
    }

    /**
     * A single track leaves nothing to choose between, so the icon stays hidden for a null list
     * and for lists of size 0 or 1.
     */
    private boolean hasMultipleTracks() {
        return items.getValue() != null && items.getValue().size() > 1;
    }
}
