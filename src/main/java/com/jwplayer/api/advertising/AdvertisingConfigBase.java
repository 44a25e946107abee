/*
 * Shared base for IMA advertising configs that takes an AdSettings value from its builder; the
 * base builder defaults the ad client to IMA.
 */
package com.jwplayer.api.advertising;

import com.jwplayer.pub.api.configuration.ads.AdvertisingConfig;
import com.jwplayer.pub.api.media.ads.AdClient;

public abstract class AdvertisingConfigBase extends AdvertisingConfig {

    public final AdSettings settings;

    /**
     * The constructor is package-private, so subclasses must live in this package.
     */
    AdvertisingConfigBase(AdvertisingConfigBaseBuilder builder) {
        super(builder);
        this.settings = builder.settings;
    }

    public static abstract class AdvertisingConfigBaseBuilder extends AdvertisingConfig.Builder {

        private AdSettings settings;

        public AdvertisingConfigBaseBuilder() {
            super.setAdClient(AdClient.IMA);
        }

        public AdvertisingConfigBaseBuilder setSettings(AdSettings settings) {
            this.settings = settings;
            return this;
        }
    }
}
