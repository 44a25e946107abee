/*
 * Immutable value object for one ad settings entry that crosses Parcel boundaries as a single JSON
 * string. writeToParcel serializes it with AdSettingsParser.toJson, and the CREATOR reads that
 * string back through parseJsonString. Both sides must keep writing and reading exactly one string
 * in the same format.
 */
package com.jwplayer.api.advertising;

import android.os.Parcel;
import android.os.Parcelable;

import com.jwplayer.api.serialization.json.AdSettingsParser;

import org.json.JSONException;

public class AdSettings implements Parcelable {

    public static final Creator<AdSettings> CREATOR = new Creator() {
        public AdSettings createFromParcel(Parcel parcel) {
            return readFromParcel(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            return new AdSettings[size];
        }

        // If the string does not parse as JSON, the stack trace is printed and null is returned
        // instead of an exception being thrown, so the caller gets a null entry.
        private AdSettings readFromParcel(Parcel parcel) {
            AdSettings adSettings = null;
            AdSettingsParser parser = new AdSettingsParser();
            String json = parcel.readString();
            try {
                adSettings = parser.parseJsonString(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return adSettings;
        }
    };

    public final String type;

    public final String id;

    public final int priority;

    public final String label;

    public final boolean enabled;

    public final String description;

    public final String language;

    public final boolean required;

    public final boolean muted;

    public AdSettings(String type, String id, int priority, String label, boolean enabled, String description, String language, boolean required, boolean muted) {
        this.type = type;
        this.id = id;
        this.priority = priority;
        this.label = label;
        this.enabled = enabled;
        this.description = description;
        this.language = language;
        this.required = required;
        this.muted = muted;
    }

    @Override
    public int describeContents() {
        // Only a string is written and no file descriptors, so no content flags apply.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        AdSettingsParser parser = new AdSettingsParser();
        dest.writeString(parser.toJson(this).toString());
    }
}
