package com.longtailvideo.jwplayer.vast.util;

import com.jwplayer.pub.api.media.ads.AdPosition;

public final class AdPositionMapper {

    /**
     * Maps AdPosition to the ad position type {@link com.a.a.a.a.b.a.d}
     *
     * @param position AdPosition to be mapped
     * @return the {@link com.a.a.a.a.b.a.d} value that was mapped; STANDALONE when no other fits
     */
    public static com.a.a.a.a.b.a.d toAdType(AdPosition position) {
        // Default result for any position the switch does not list.
        com.a.a.a.a.b.a.d adType = com.a.a.a.a.b.a.d.STANDALONE;

        // A null position throws NullPointerException here.
        switch (position) {
            case PRE:
                adType = com.a.a.a.a.b.a.d.PREROLL;
                break;
            case MID:
                adType = com.a.a.a.a.b.a.d.MIDROLL;
                break;
            case POST:
                adType = com.a.a.a.a.b.a.d.POSTROLL;
                break;
            // Both map to STANDALONE, the same as the default.
            case UNKNOWN:
            case API:
                adType = com.a.a.a.a.b.a.d.STANDALONE;
                break;
        }

        return adType;
    }

}
