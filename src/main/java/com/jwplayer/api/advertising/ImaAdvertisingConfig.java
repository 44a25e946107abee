/*
 * IMA advertising config that adds an ad-break schedule to the shared settings and exposes it
 * through AdvertisingWithSchedule. Instances come only from ImaAdvertisingConfigBuilder.build,
 * because the constructor is private. For Parcel transport, the parser supplied by
 * JsonParserFactory turns the whole config into one JSON string, and the CREATOR parses that
 * string back into a config.
 */
package com.jwplayer.api.advertising;

import android.os.Parcel;
import android.os.Parcelable;

import com.jwplayer.api.serialization.json.AdvertisingConfigParser;
import com.jwplayer.api.serialization.json.factories.JsonParserFactory;
import com.jwplayer.pub.api.configuration.ads.AdvertisingConfig;
import com.jwplayer.pub.api.configuration.ads.AdvertisingWithSchedule;
import com.jwplayer.pub.api.media.ads.AdBreak;
import com.jwplayer.pub.api.media.ads.AdClient;

import java.util.List;

import org.json.JSONException;

public final class ImaAdvertisingConfig extends AdvertisingConfigBase implements Parcelable, AdvertisingWithSchedule {

    public static final Creator<ImaAdvertisingConfig> CREATOR = new Creator() {
        public ImaAdvertisingConfig createFromParcel(Parcel parcel) {
            return readFromParcel(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            return new ImaAdvertisingConfig[size];
        }

        // The parsed result must be an ImaAdvertisingConfig, because only JSONException is caught
        // and the cast is not checked. Invalid JSON yields null after the stack trace is printed.
        private ImaAdvertisingConfig readFromParcel(Parcel parcel) {
            ImaAdvertisingConfig imaAdvertisingConfig = null;
            AdvertisingConfigParser parser = JsonParserFactory.advertisingConfigParser();
            String json = parcel.readString();
            try {
                imaAdvertisingConfig = (ImaAdvertisingConfig) parser.parseJsonString(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return imaAdvertisingConfig;
        }
    };

    private final List<AdBreak> schedule;

    private ImaAdvertisingConfig(ImaAdvertisingConfigBuilder builder) {
        super(builder);
        this.schedule = builder.schedule;
    }

    @Override
    public List<AdBreak> getSchedule() {
        // Returns the list reference taken from the builder at construction, not a copy, so
        // changes made through that list are visible here.
        return schedule;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        AdvertisingConfigParser parser = JsonParserFactory.advertisingConfigParser();
        dest.writeString(parser.toJson(this).toString());
    }

    public static final class ImaAdvertisingConfigBuilder extends AdvertisingConfigBaseBuilder {

        public List<AdBreak> schedule;

        public ImaAdvertisingConfigBuilder() {
            super.setAdClient(AdClient.IMA);
        }

        /**
         * Returns the concrete builder type so the call can sit in a chain without a cast. The
         * setSettings override is declared to return the base builder type.
         */
        public ImaAdvertisingConfigBuilder withSettings(AdSettings settings) {
            super.setSettings(settings);
            return this;
        }

        @Override
        public AdvertisingConfigBaseBuilder setSettings(AdSettings settings) {
            super.setSettings(settings);
            return this;
        }

        @Override
        public AdvertisingConfig build() {
            return new ImaAdvertisingConfig(this);
        }
    }
}
