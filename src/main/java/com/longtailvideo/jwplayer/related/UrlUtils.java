package com.longtailvideo.jwplayer.related;

/**
 * Basic utility functions for checking URL types
 */
public final class UrlUtils {

  /**
   * Check the url and return whether the url is an xml notation false - not an XML url true - a
   * valid XML url
   */
  public static boolean isXmlUrl(String url) {
    // Only the part after the last dot counts; "feed.xml?x=1" gives ".xml?x=1", which still
    // matches.
    String extension = null;
    if (url.contains(".")) {
      extension = url.substring(url.lastIndexOf("."));
    }
    return url.contains(".") && extension.contains(".xml");
  }
}
