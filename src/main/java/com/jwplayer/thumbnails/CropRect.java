/*
 * Pixel rectangle in source-image coordinates, read from a sprite's #xywh fragment.
 */
package com.jwplayer.thumbnails;

public final class CropRect {

    public int x;
    public int y;
    public int width;
    public int height;

}
