/*
 * A thumbnail time range in seconds with its image URL; crop is null when the whole image is used.
 */
package com.jwplayer.thumbnails;

public final class ThumbnailCue {

    CropRect crop;
    double start;
    double end;
    String url;
    public ThumbnailCue(double start, double end, CropRect crop, String url) {
        this.crop = crop;
        this.start = start;
        this.end = end;
        this.url = url;
    }

}
