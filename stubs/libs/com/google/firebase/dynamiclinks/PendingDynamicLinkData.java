/*
 * A stand-in for Firebase Dynamic Links: the SDK is served, but it needs a Firebase project config
 * and its link service is gone. Links are resolved here, in the process: a short link this class
 * built gives back its long link; a long link (?link=...) gives its link parameter; any other link
 * is a link to itself.
 */
package com.google.firebase.dynamiclinks;

import android.net.Uri;

/** What a dynamic link leads to: its deep link. */
public class PendingDynamicLinkData {
  private final Uri link;

  PendingDynamicLinkData(Uri link) { this.link = link; }

  /**
   * The SDK also gives the click time and minimum app version.
   */
  public Uri getLink() { return link; }
}
