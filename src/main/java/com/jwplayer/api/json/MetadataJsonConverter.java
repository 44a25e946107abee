/*
 * Converts a player Metadata snapshot to a JSON object and back. The JSON holds a nested "video"
 * object, a nested "audio" object and an "id3" array, and parsing rebuilds a Metadata through its
 * Builder from that same layout. Both directions use the key and type constants declared at the
 * bottom, so renaming a key changes the writer and the reader together. ID3 frames are recognised
 * by runtime class when writing and by a "type" string when reading, and binary payloads travel as
 * Base64 text. Frames of any other class or type are logged and dropped on both sides.
 */
package com.jwplayer.api.json;

import android.util.Base64;
import android.util.Log;

import com.google.android.exoplayer2.metadata.id3.BinaryFrame;
import com.google.android.exoplayer2.metadata.id3.GeobFrame;
import com.google.android.exoplayer2.metadata.id3.Id3Frame;
import com.google.android.exoplayer2.metadata.id3.PrivFrame;
import com.google.android.exoplayer2.metadata.id3.TextInformationFrame;
import com.jwplayer.pub.api.media.meta.Metadata;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no state of its own, so one instance can serve any number of conversions.
 */
public class MetadataJsonConverter {

  /**
   * Builds the object section by section. If an exception is thrown partway, it is printed and
   * swallowed, so the caller gets whatever was added before it rather than an error. On Android,
   * put with a null value stores nothing, so null strings leave their keys absent.
   */
  public JSONObject toJson(Metadata metadata) {
    JSONObject jsonObject = new JSONObject();
    try {
      JSONObject video = new JSONObject();
      video.put(AV_BITRATE_TAG, metadata.mVideoBitrate);
      video.put(AV_MIMETYPE_TAG, metadata.mVideoMimeType);
      video.put(AV_ID_TAG, metadata.mVideoId);
      video.put(VIDEO_FRAMERATE_TAG, metadata.mFramerate);
      video.put(VIDEO_DROPPED_FRAMES_TAG, metadata.mDroppedFrames);
      video.put(VIDEO_WIDTH_TAG, metadata.mWidth);
      video.put(VIDEO_HEIGHT_TAG, metadata.mHeight);
      jsonObject.put(VIDEO_OBJ_TAG, video);

      JSONObject audio = new JSONObject();
      audio.put(AV_BITRATE_TAG, metadata.mAudioBitrate);
      audio.put(AV_MIMETYPE_TAG, metadata.mAudioMimeType);
      audio.put(AV_ID_TAG, metadata.mAudioId);
      audio.put(AUDIO_CHANNELS_TAG, metadata.mAudioChannels);
      audio.put(AUDIO_SAMPLING_RATE_TAG, metadata.mAudioSamplingRate);
      audio.put(AUDIO_LANGUANGE_TAG, metadata.mLanguage);
      jsonObject.put(AUDIO_OBJ_TAG, audio);

      JSONArray id3Array = new JSONArray();
      // Each supported frame adds one entry, in list order, tagged with the type string that
      // parseJson switches on.
      for (Id3Frame id3Frame : metadata.mId3Metadata) {
        JSONObject id3JSONObject = null;
        if (id3Frame instanceof TextInformationFrame) {
          id3JSONObject = new JSONObject();
          TextInformationFrame text = (TextInformationFrame) id3Frame;
          id3JSONObject.put(META_TYPE_TAG, TYPE_VALUE_TIF);
          id3JSONObject.put(META_ID_TAG, text.id);
          id3JSONObject.put(META_DESCRIPTION_TAG, text.description);
          id3JSONObject.put(META_VALUE_TAG, text.value);
        } else if (id3Frame instanceof PrivFrame) {
          id3JSONObject = new JSONObject();
          PrivFrame priv = (PrivFrame) id3Frame;
          id3JSONObject.put(META_TYPE_TAG, TYPE_VALUE_PRIV_FRAME);
          id3JSONObject.put(META_OWNER_TAG, priv.owner);
          // Base64.DEFAULT wraps its output with line breaks, so the string can contain newlines;
          // the DEFAULT decode in parseJson accepts them.
          id3JSONObject.put(META_PRIVATE_DATA_TAG, Base64.encodeToString(priv.privateData, /* flags= */ Base64.DEFAULT));
        } else if (id3Frame instanceof GeobFrame) {
          id3JSONObject = new JSONObject();
          GeobFrame geob = (GeobFrame) id3Frame;
          id3JSONObject.put(META_TYPE_TAG, TYPE_VALUE_GEOB_FRAME);
          id3JSONObject.put(META_MIMETYPE_TAG, geob.mimeType);
          id3JSONObject.put(META_FILENAME_TAG, geob.filename);
          id3JSONObject.put(META_DESCRIPTION_TAG, geob.description);
          id3JSONObject.put(META_DATA_TAG, Base64.encodeToString(geob.data, /* flags= */ Base64.DEFAULT));
        } else if (id3Frame instanceof BinaryFrame) {
          id3JSONObject = new JSONObject();
          BinaryFrame bin = (BinaryFrame) id3Frame;
          id3JSONObject.put(META_TYPE_TAG, TYPE_VALUE_BYTE_ARRAY);
          id3JSONObject.put(META_ID_TAG, bin.id);
          id3JSONObject.put(META_DATA_TAG, Base64.encodeToString(bin.data, /* flags= */ Base64.DEFAULT));
        } else {
          // The frame is skipped, so the array can be shorter than the source list and such frames
          // do not survive a round trip.
          Log.e("Metadata", "Unsupported id3Frame type: " + id3Frame.getClass());
        }
        if (id3JSONObject != null) {
          id3Array.put(id3JSONObject);
        }
      }
      jsonObject.put(ID3_ARRAY_TAG, id3Array);
    } catch (JSONException e) {
      // The partly filled object is still returned below.
      e.printStackTrace();
    }
    return jsonObject;
  }

  /**
   * Malformed text throws JSONException from this constructor, before the other overload's handler
   * can turn it into null.
   */
  public Metadata parseJson(String jsonData) throws JSONException {
    JSONObject dataObject = new JSONObject(jsonData);
    return parseJson(dataObject);
  }

  /**
   * The video, audio and id3 sections are required: if any is absent or of the wrong kind, the
   * getter throws and the method returns null. Fields inside the sections are optional, with
   * numbers defaulting to -1 and strings to the empty string. For example,
   * {"video":{},"audio":{},"id3":[]} yields -1 bitrates, sizes and frame rate, and empty mime
   * types and ids.
   */
  public Metadata parseJson(JSONObject jsonObject) throws JSONException {
    com.jwplayer.pub.api.media.meta.Metadata.Builder metadataBuilder = new com.jwplayer.pub.api.media.meta.Metadata.Builder();
    try {
      JSONObject videoData = jsonObject.getJSONObject(VIDEO_OBJ_TAG);
      metadataBuilder
              .videoBitrate(videoData.optInt(AV_BITRATE_TAG, -1))
              .videoMimeType(videoData.optString(AV_MIMETYPE_TAG))
              .frameRate((float) videoData.optDouble(VIDEO_FRAMERATE_TAG, -1))
              .droppedFrames(videoData.optInt(VIDEO_DROPPED_FRAMES_TAG, -1))
              .videoId(videoData.optString(AV_ID_TAG))
              .width(videoData.optInt(VIDEO_WIDTH_TAG, -1))
              .height(videoData.optInt(VIDEO_HEIGHT_TAG, -1));

      JSONObject audioData = jsonObject.getJSONObject(AUDIO_OBJ_TAG);
      metadataBuilder
              .audioChannels(audioData.optInt(AUDIO_CHANNELS_TAG, -1))
              .audioBitrate(audioData.optInt(AV_BITRATE_TAG, -1))
              .audioSamplingRate(audioData.optInt(AUDIO_SAMPLING_RATE_TAG, -1))
              .audioMimeType(audioData.optString(AV_MIMETYPE_TAG))
              .audioId(audioData.optString(AV_ID_TAG))
              .language(audioData.optString(AUDIO_LANGUANGE_TAG));

      // Frames are appended in array order, so they keep the order toJson wrote them in.
      List<Id3Frame> id3FrameList = new ArrayList<>();
      JSONArray id3Data = jsonObject.getJSONArray(ID3_ARRAY_TAG);
      for (int i = 0; i < id3Data.length(); i++) {
        JSONObject arrayItemJSONObject = id3Data.getJSONObject(i);
        // Every entry needs a type; a missing one throws, and the whole parse returns null.
        String type = arrayItemJSONObject.getString(META_TYPE_TAG);
        switch (type) {
          case TYPE_VALUE_TIF: {
            // For text frames only the description is optional, defaulting to the empty string; a
            // missing value or id fails the parse.
            String desc = arrayItemJSONObject.optString(META_DESCRIPTION_TAG);
            String value = arrayItemJSONObject.getString(META_VALUE_TAG);
            String id = arrayItemJSONObject.getString(META_ID_TAG);
            id3FrameList.add(new TextInformationFrame(id, desc, value));
            break;
          }
          case TYPE_VALUE_PRIV_FRAME: {
            String owner = arrayItemJSONObject.getString(META_OWNER_TAG);
            // Text that is not valid Base64 makes Base64.decode throw IllegalArgumentException,
            // which is not a JSONException and so reaches the caller.
            byte[] data = Base64.decode(arrayItemJSONObject.getString(META_PRIVATE_DATA_TAG), /* flags= */ Base64.DEFAULT);
            id3FrameList.add(new PrivFrame(owner, data));
            break;
          }
          case TYPE_VALUE_GEOB_FRAME: {
            String mimeType = arrayItemJSONObject.getString(META_MIMETYPE_TAG);
            String filename = arrayItemJSONObject.getString(META_FILENAME_TAG);
            // Unlike a text frame, a GEOB entry must carry a description, as well as a mime type,
            // a filename and data.
            String desc = arrayItemJSONObject.getString(META_DESCRIPTION_TAG);
            byte[] data = Base64.decode(arrayItemJSONObject.getString(META_DATA_TAG), /* flags= */ Base64.DEFAULT);
            id3FrameList.add(new GeobFrame(mimeType, filename, desc, data));
            break;
          }
          case TYPE_VALUE_BYTE_ARRAY: {
            String id = arrayItemJSONObject.getString(META_ID_TAG);
            byte[] data = Base64.decode(arrayItemJSONObject.getString(META_DATA_TAG), /* flags= */ Base64.DEFAULT);
            id3FrameList.add(new BinaryFrame(id, data));
            break;
          }
          // An unknown type is logged and skipped rather than failing the parse.
          default: {
            Log.e("Metadata", "Unsupported metadata type: " + type);
            break;
          }
        }
      }
      metadataBuilder.id3Metadata(id3FrameList);
    } catch (JSONException e) {
      // A missing required key discards the builder and yields null instead of a partial Metadata.
      e.printStackTrace();
      return null;
    }
    return metadataBuilder.build();
  }

  /**
   * Keys used by both toJson and parseJson; the AV_ keys appear in both the video and the audio
   * objects.
   */
  public static final String VIDEO_OBJ_TAG = "video";
  public static final String VIDEO_FRAMERATE_TAG = "frameRate";
  public static final String VIDEO_DROPPED_FRAMES_TAG = "droppedFrames";
  public static final String VIDEO_WIDTH_TAG = "width";
  public static final String VIDEO_HEIGHT_TAG = "height";

  public static final String AUDIO_OBJ_TAG = "audio";
  public static final String AUDIO_CHANNELS_TAG = "channels";
  public static final String AUDIO_SAMPLING_RATE_TAG = "samplingRate";
  public static final String AUDIO_LANGUANGE_TAG = "language";

  public static final String AV_BITRATE_TAG = "bitrate";
  public static final String AV_MIMETYPE_TAG = "mimeType";
  public static final String AV_ID_TAG = "id";

  public static final String ID3_ARRAY_TAG = "id3";
  public static final String META_TYPE_TAG = "type";
  public static final String META_OWNER_TAG = "owner";
  public static final String META_PRIVATE_DATA_TAG = "privateData";
  public static final String META_MIMETYPE_TAG = "mimeType";
  public static final String META_FILENAME_TAG = "filename";
  public static final String META_DESCRIPTION_TAG = "description";
  public static final String META_DATA_TAG = "data";
  public static final String META_ID_TAG = "id";
  public static final String META_VALUE_TAG = "value";

  /**
   * Values of the type key; each maps to one frame class in both directions.
   */
  public static final String TYPE_VALUE_PRIV_FRAME = "PRIV";
  public static final String TYPE_VALUE_TIF = "TIF";
  public static final String TYPE_VALUE_GEOB_FRAME = "GEOB";
  public static final String TYPE_VALUE_BYTE_ARRAY = "BYTE_ARRAY";
}
