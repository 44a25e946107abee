/*
 * A stand-in for MediaLoader (com.vincan.medialoader), which is not served. The real library plays
 * media through a local caching proxy; here nothing is cached and the proxy URL of a media URL is
 * the URL itself, so the player reads it directly. Only the members the app calls are here.
 */
package com.vincan.medialoader;

import android.content.Context;

public final class MediaLoader {
  private static MediaLoader instance;

  private MediaLoader() {}

  public static synchronized MediaLoader getInstance(Context context) {
    if (instance == null) {
      instance = new MediaLoader();
    }
    return instance;
  }

  public String getProxyUrl(String url) {
    return url;
  }
}
