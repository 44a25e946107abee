/*
 * IMA DAI advertising config holding DAI settings and an AdSettings value, built only through its
 * nested builder. It extends AdvertisingConfig directly rather than AdvertisingConfigBase. As a
 * result it keeps its own settings field, and its builder selects the IMA_DAI client. Parceling
 * writes the config as one JSON string from the shared advertising config parser, and the CREATOR
 * parses that string back.
 */
package com.jwplayer.api.advertising;

import android.os.Parcel;
import android.os.Parcelable;

import com.jwplayer.api.serialization.json.AdvertisingConfigParser;
import com.jwplayer.api.serialization.json.factories.JsonParserFactory;
import com.jwplayer.pub.api.configuration.ads.AdvertisingConfig;
import com.jwplayer.pub.api.media.ads.AdClient;
import com.jwplayer.pub.api.media.ads.dai.ImaDaiSettings;

import org.json.JSONException;

public final class ImaDaiAdvertisingConfig extends AdvertisingConfig implements Parcelable {

    public static final Creator<ImaDaiAdvertisingConfig> CREATOR = new Creator() {
        public ImaDaiAdvertisingConfig createFromParcel(Parcel parcel) {
            return readFromParcel(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            return new ImaDaiAdvertisingConfig[size];
        }

        // Invalid JSON returns null after the stack trace is printed. The cast assumes the parser
        // produced an ImaDaiAdvertisingConfig, and only JSONException is caught.
        private ImaDaiAdvertisingConfig readFromParcel(Parcel parcel) {
            ImaDaiAdvertisingConfig imaDaiAdvertisingConfig = null;
            AdvertisingConfigParser parser = JsonParserFactory.advertisingConfigParser();
            String json = parcel.readString();
            try {
                imaDaiAdvertisingConfig = (ImaDaiAdvertisingConfig) parser.parseJsonString(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return imaDaiAdvertisingConfig;
        }
    };

    public final ImaDaiSettings daiSettings;

    public final AdSettings settings;

    private ImaDaiAdvertisingConfig(ImaDaiAdvertisingConfigBuilder builder) {
        super(builder);
        this.daiSettings = builder.daiSettings;
        this.settings = builder.settings;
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

    public static final class ImaDaiAdvertisingConfigBuilder extends Builder {

        public ImaDaiSettings daiSettings;
        /**
         * Both fields are public and are read directly by the private config constructor at build
         * time; a field that was never set stays null on the built config.
         */
        public AdSettings settings;

        public ImaDaiAdvertisingConfigBuilder() {
            super.setAdClient(AdClient.IMA_DAI);
        }

        @Override
        public AdvertisingConfig build() {
            return new ImaDaiAdvertisingConfig(this);
        }
    }
}
