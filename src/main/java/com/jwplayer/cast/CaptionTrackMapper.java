/*
 * Converts captions to Cast media tracks and back. Going out, only CAPTIONS-kind captions whose
 * file ends in .vtt become text tracks, and each track carries the whole caption as JSON in its
 * custom data. Coming back, a text/vtt track is rebuilt from that JSON when it is present.
 * Otherwise it is matched against a given caption list by label or by a "subs:" file name, and if
 * nothing matches a new caption is created. The injected converter handles JSON in both
 * directions.
 */
package com.jwplayer.cast;

import android.net.Uri;
import android.util.Log;

import com.google.android.gms.cast.MediaTrack;
import com.jwplayer.api.json.CaptionJsonConverter;
import com.jwplayer.pub.api.media.captions.Caption;
import com.jwplayer.pub.api.media.captions.CaptionType;
import com.jwplayer.pub.api.media.playlists.PlaylistItem;
import com.longtailvideo.jwplayer.utils.Strings;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class CaptionTrackMapper {

    private final CaptionJsonConverter serializer;

    public CaptionTrackMapper(CaptionJsonConverter serializer) {
        this.serializer = serializer;
    }

    /**
     * A null item returns null; otherwise the list may be shorter than the item's tracks, because
     * captions of other kinds and non-WebVTT files are left out.
     */
    public final List<MediaTrack> getMediaTracks(PlaylistItem item) {
        if (item == null) {
            return null;
        }

        List<MediaTrack> tracks = new ArrayList<>();
        for (int i = 0; i < item.getTracks().size(); i++) {
            Caption caption = item.getTracks().get(i);
            MediaTrack track = (caption.getKind() == CaptionType.CAPTIONS) ? this.toMediaTrack(caption) : null;
            if (track != null) {
                tracks.add(track);
            }
        }

        return tracks;
    }

    private MediaTrack toMediaTrack(Caption caption) {
        boolean captionsAndWebVtt = this.isWebVtt(caption);
        if (!captionsAndWebVtt) {
            Log.w("JWPlayer", "Dropping unsupported captions track: " + caption.getFile() + " is not a supported filetype");
            return null;
        }
        MediaTrack.Builder builder = new MediaTrack.Builder(caption.hashCode(), MediaTrack.TYPE_TEXT);
        builder.setName(caption.getLabel());
        try {
            // If serialization throws, the error is only printed and the track is built without
            // custom data, so fromMediaTrack falls back to label matching for it.
            builder.setCustomData(new JSONObject().put("captionJson", serializer.toJson(caption)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        builder.setContentId(caption.getFile());
        builder.setContentType("text/vtt");
        builder.setSubtype(MediaTrack.SUBTYPE_CAPTIONS);
        return builder.build();
    }

    private boolean isWebVtt(Caption caption) {
        String file = caption.getFile();
        if (file == null) {
            return false;
        }
        Uri captionUri = Uri.parse(file);
        // Only the last path segment is checked, case-insensitively, so a query is ignored:
        // "/a/subs.VTT?x=1" has last segment "subs.VTT" and passes.
        return captionUri.getLastPathSegment() != null && captionUri.getLastPathSegment()
                .toLowerCase(Locale.US)
                .endsWith(".vtt");
    }

    public final Caption fromMediaTrack(List<Caption> captions, MediaTrack track) {
        if (!"text/vtt".equals(track.getContentType())) {
            return null;
        }
        // Restore the full Caption object, when available
        if (track.getCustomData() != null) {
            JSONObject customData = track.getCustomData();
            JSONObject jsonObject = customData.optJSONObject("captionJson");
            if (jsonObject != null) {
                try {
                    return serializer.parseJson(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // When the track has no name, the label comes from its language, with "Unknown CC" as the
        // default.
        String label = track.getName() != null ? track.getName() :
                Strings.valueOrDefault(track.getLanguage(), "Unknown CC");
        for (Caption caption : captions) {
            boolean sameLabel = label.equals(caption.getLabel());
            // A caption matches by label, or by a file of "subs:" plus the label, which is the
            // form created below; the first match in list order is returned.
            boolean sameFile = caption.getFile() != null && caption.getFile().equals("subs:" + label);
            if (sameFile || sameLabel) {
                return caption;
            }
        }
        boolean isDefault = false;
        if (track.getRoles() != null) {
            // Only a track with the forced_subtitle role becomes the default caption; a null role
            // list leaves it non-default.
            isDefault = track.getRoles().contains("forced_subtitle");
        }
        return new Caption.Builder()
                .file("subs:" + label)
                .label(label)
                .isDefault(isDefault)
                .kind(CaptionType.CAPTIONS)
                .build();

    }
}
