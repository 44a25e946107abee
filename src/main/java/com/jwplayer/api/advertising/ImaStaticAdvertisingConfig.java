/*
 * IMA advertising config that adds a single ad tag string to the shared settings. It is built only
 * through its nested builder, because the constructor is private. Parceling turns the whole config
 * into one JSON string through the parser from JsonParserFactory, and the CREATOR reverses this,
 * so writer and reader must stay symmetric.
 */
package com.jwplayer.api.advertising;

import android.os.Parcel;
import android.os.Parcelable;

import com.jwplayer.api.serialization.json.AdvertisingConfigParser;
import com.jwplayer.api.serialization.json.factories.JsonParserFactory;
import com.jwplayer.pub.api.configuration.ads.AdvertisingConfig;
import com.jwplayer.pub.api.media.ads.AdClient;

import org.json.JSONException;

public final class ImaStaticAdvertisingConfig extends AdvertisingConfigBase implements Parcelable {

    public static final Creator<ImaStaticAdvertisingConfig> CREATOR = new Creator() {
        public ImaStaticAdvertisingConfig createFromParcel(Parcel parcel) {
            return readFromParcel(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            return new ImaStaticAdvertisingConfig[size];
        }

        // Returns null when the string fails to parse as JSON. The cast assumes the parser
        // produced an ImaStaticAdvertisingConfig, and exceptions other than JSONException are not
        // caught.
        private ImaStaticAdvertisingConfig readFromParcel(Parcel parcel) {
            ImaStaticAdvertisingConfig imaStaticAdvertisingConfig = null;
            AdvertisingConfigParser parser = JsonParserFactory.advertisingConfigParser();
            String json = parcel.readString();
            try {
                imaStaticAdvertisingConfig = (ImaStaticAdvertisingConfig) parser.parseJsonString(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return imaStaticAdvertisingConfig;
        }
    };

    public final String adTag;

    private ImaStaticAdvertisingConfig(ImaStaticAdvertisingConfigBuilder builder) {
        super(builder);
        this.adTag = builder.adTag;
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

    public static final class ImaStaticAdvertisingConfigBuilder extends AdvertisingConfigBaseBuilder {

        /**
         * Public field that is set directly before build; if no tag is set, adTag is null on the
         * built config.
         */
        public String adTag;

        public ImaStaticAdvertisingConfigBuilder() {
            super.setAdClient(AdClient.IMA);
        }

        /**
         * Does the same as setSettings but returns this builder's own type, so the result can be
         * used as an ImaStaticAdvertisingConfigBuilder without a cast.
         */
        public ImaStaticAdvertisingConfigBuilder withSettings(AdSettings settings) {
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
            return new ImaStaticAdvertisingConfig(this);
        }
    }
}
