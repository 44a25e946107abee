/*
 * Fetches the chapters track of each playlist item with Volley, parses the response with the
 * supplied VttParser, and publishes the cue list plus the current chapter's title and visibility
 * as LiveData. A new playlist item or a reset clears all chapter state, and a new item then starts
 * one request per chapters track. Time and seek events feed the playback position into
 * updateActiveCue, which keeps the current cue while the position stays inside it and otherwise
 * searches the list. A counter ties each response to the item that asked for it, so late replies
 * are ignored.
 */
package com.jwplayer.ui.util.chapters;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.jwplayer.player.events.setup.SetupEvent;
import com.jwplayer.player.events.setup.listeners.OnSetupListener;
import com.jwplayer.pub.api.events.PlaylistItemEvent;
import com.jwplayer.pub.api.events.SeekEvent;
import com.jwplayer.pub.api.events.TimeEvent;
import com.jwplayer.pub.api.events.listeners.VideoPlayerEvents;
import com.jwplayer.pub.api.media.captions.Caption;
import com.jwplayer.pub.api.media.captions.CaptionType;
import com.jwplayer.pub.ui.models.VttCue;
import com.longtailvideo.jwplayer.core.events.handlers.EventBus;
import com.longtailvideo.jwplayer.core.events.handlers.SetupEventHandler;
import com.longtailvideo.jwplayer.core.events.handlers.TimeEventHandler;
import com.longtailvideo.jwplayer.core.events.types.PlaylistEventType;
import com.longtailvideo.jwplayer.core.events.types.SetupEventType;
import com.longtailvideo.jwplayer.core.events.types.TimeEventType;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class ChapterManager implements OnSetupListener, VideoPlayerEvents.OnPlaylistItemListener, VideoPlayerEvents.OnSeekListener, VideoPlayerEvents.OnTimeListener {
    private VttParser vttParser;
    private TimeEventHandler playerEvents;
    private EventBus playlistEvents;
    private RequestQueue requestQueue;

    /**
     * Published state: whether a chapter title should show, its text, and the parsed cues; all
     * three are reset together whenever chapter state is cleared.
     */
    public MutableLiveData<Boolean> chapterVisible = new MutableLiveData<>();
    public MutableLiveData<String> chapterText = new MutableLiveData<>();
    public MutableLiveData<List<VttCue>> chapters = new MutableLiveData<>();

    /**
     * The cue that covered the last checked position, or null when none covers it or none has been
     * found yet.
     */
    private VttCue activeCue;
    private SetupEventHandler setupEvents;
    /**
     * Bumped once per playlist item; each request captures the value at that moment and its
     * callbacks act only while it is still current.
     */
    private int chapterRequestId;

    public ChapterManager(RequestQueue requestQueue, EventBus playlistEvents, TimeEventHandler playerEvents, SetupEventHandler setupEvents, VttParser vttParser) {
        this.requestQueue = requestQueue;
        this.playlistEvents = playlistEvents;
        this.playerEvents = playerEvents;
        this.setupEvents = setupEvents;
        this.vttParser = vttParser;

        playlistEvents.a(PlaylistEventType.PLAYLIST_ITEM, this);
        this.playerEvents.a(TimeEventType.TIME, this);
        this.playerEvents.a(TimeEventType.SEEK, this);
        this.setupEvents.a(SetupEventType.SETUP, this);
        chapters.setValue(new ArrayList<>());
        activeCue = null;
        chapterText.setValue("");
        chapterVisible.setValue(false);

    }

    @Override
    public final void onPlaylistItem(PlaylistItemEvent event) {
        chapters.setValue(new ArrayList<>());
        activeCue = null;
        chapterText.setValue("");
        chapterVisible.setValue(false);

        // If items switch twice quickly, the first item's requests hold id 1 while the counter is
        // 2, so their responses and errors are dropped.
        final int requestId = ++chapterRequestId;
        for (Caption it : event.getPlaylistItem().getTracks()) {
            if (it.getKind() == CaptionType.CHAPTERS && it.getFile() != null) {
                String file = it.getFile();
                // Protocol-relative URLs starting with "//" get an https scheme so the request has
                // a full URL.
                if (file.startsWith("//")) {
                    file = "https:" + file;
                }
                // With several chapters tracks, each response replaces the cue list, so the last
                // one to arrive wins.
                requestQueue.add(new StringRequest(Request.Method.GET, file, response -> {
                    if (requestId == chapterRequestId) {
                        loadChapters(response);
                    }
                }, error -> {
                    // The error is logged even for a stale request, but only a current one clears
                    // chapter state.
                    Log.e("JWPlayer", "Error loading chapter data: " + error.getLocalizedMessage());
                    if (requestId != chapterRequestId) {
                        return;
                    }

                    chapters.setValue(new ArrayList<>());
                    activeCue = null;
                    chapterText.setValue("");
                    chapterVisible.setValue(false);
                }));
            }
        }
    }

    private void loadChapters(String responseText) {
        // The string Volley produced is re-encoded as UTF-8 because the parser takes bytes.
        byte[] bytes = responseText.getBytes(StandardCharsets.UTF_8);
        List<VttCue> cues = vttParser.parse(bytes);
        // activeCue is left untouched here; it is already null after the item change, so the next
        // time or seek event runs a fresh search.
        chapters.setValue(cues);
    }

    @Override
    public final void onTime(TimeEvent event) {

        updateActiveCue(event.getPosition());
    }

    private void updateActiveCue(double position) {
        boolean chaptersAvailable = false;
        if (chapters.getValue() != null) {
            if (!chapters.getValue().isEmpty()) {
                chaptersAvailable = true;
            }
        }
        // Only search again when the current cue no longer covers the position
        boolean noActiveChapter = false;
        if (activeCue == null) {
            noActiveChapter = true;
        } else {
            // The end bound is inclusive here but exclusive in the search below: with a cue from 0
            // to 30, position 30 keeps it active, while a search at 30 would not pick it.
            if (position > activeCue.getEndTime() || position < activeCue.getStartTime()) {
                noActiveChapter = true;
            }
        }

        // With no cues loaded nothing changes, so the title state stays as it is until the next
        // clear.
        if (chaptersAvailable && noActiveChapter) {
            for (VttCue cue : chapters.getValue()) {
                // If cues overlap, the first one in list order that contains the position wins.
                if (position >= cue.getStartTime() && position < cue.getEndTime()) {
                    activeCue = cue;
                    chapterText.setValue(cue.getText());
                    chapterVisible.setValue(true);
                    return;
                }
            }

            // A gap between cues hides the title and clears the active cue, so the next event
            // searches again.
            activeCue = null;
            chapterText.setValue("");
            chapterVisible.setValue(false);
        }
    }

    @Override
    public final void onSeek(SeekEvent event) {
        // The seek's offset is the target position, so the title moves to the destination before
        // time events resume.
        updateActiveCue(event.getOffset());
    }

    @Override
    public final void onReset(SetupEvent event) {
        chapters.setValue(new ArrayList<>());
        activeCue = null;
        chapterText.setValue("");
        chapterVisible.setValue(false);

    }
}
