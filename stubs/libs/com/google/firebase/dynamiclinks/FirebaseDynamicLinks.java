/*
 * A stand-in for Firebase Dynamic Links: the SDK is served, but it needs a Firebase project config
 * and its link service is gone. Links are resolved here, in the process: a short link this class
 * built gives back its long link; a long link (?link=...) gives its link parameter; any other link
 * is a link to itself.
 */
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.HashMap;
import java.util.Map;

public final class FirebaseDynamicLinks {
  private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();
  private final Map<String, Uri> shortLinks = new HashMap<>();

  private FirebaseDynamicLinks() {}

  public static FirebaseDynamicLinks getInstance() { return INSTANCE; }

  /** The link that opened the app, if its intent carries one; null data otherwise. */
  public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
    return getDynamicLink(intent == null ? null : intent.getData());
  }

  public Task<PendingDynamicLinkData> getDynamicLink(Uri dynamicLink) {
    if (dynamicLink == null || dynamicLink.toString().isEmpty()) return Tasks.forResult(null);
    Uri target;
    synchronized (shortLinks) {
      target = shortLinks.get(dynamicLink.toString());
    }
    if (target == null && dynamicLink.isHierarchical() && dynamicLink.getQueryParameter("link") != null) {
      target = Uri.parse(dynamicLink.getQueryParameter("link"));
    }
    return Tasks.forResult(new PendingDynamicLinkData(target == null ? dynamicLink : target));
  }

  public DynamicLink.Builder createDynamicLink() { return new DynamicLink.Builder(this); }

  /** Gives the long link a short one under its domain prefix: the prefix and a code made from it. */
  Uri shorten(String domainUriPrefix, Uri longLink) {
    String prefix = domainUriPrefix.endsWith("/") ? domainUriPrefix : domainUriPrefix + "/";
    Uri shortLink = Uri.parse(prefix + Integer.toString(longLink.toString().hashCode() & 0x7fffffff, 36));
    synchronized (shortLinks) {
      shortLinks.put(shortLink.toString(), longLink);
    }
    return shortLink;
  }
}
