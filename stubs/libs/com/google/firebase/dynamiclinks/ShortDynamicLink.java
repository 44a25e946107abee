/*
 * A stand-in for Firebase Dynamic Links: the SDK is served, but it needs a Firebase project config
 * and its link service is gone. Links are resolved here, in the process: a short link this class
 * built gives back its long link; a long link (?link=...) gives its link parameter; any other link
 * is a link to itself.
 */
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public interface ShortDynamicLink {
  /**
   * The SDK adds getPreviewLink and getWarnings.
   */
  Uri getShortLink();
}
