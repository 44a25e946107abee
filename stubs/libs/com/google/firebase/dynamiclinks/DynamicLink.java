/*
 * A stand-in for Firebase Dynamic Links: the SDK is served, but it needs a Firebase project config
 * and its link service is gone. Links are resolved here, in the process: a short link this class
 * built gives back its long link; a long link (?link=...) gives its link parameter; any other link
 * is a link to itself.
 */
package com.google.firebase.dynamiclinks;

import android.net.Uri;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** A link to be shared: its deep link, the domain it is served under, and how it shows elsewhere. */
public final class DynamicLink {
  private DynamicLink() {}

  public static final class Builder {
    private final FirebaseDynamicLinks links;
    private Uri link;
    private String domainUriPrefix;

    Builder(FirebaseDynamicLinks links) { this.links = links; }

    public Builder setLink(Uri link) { this.link = link; return this; }
    public Builder setDomainUriPrefix(String prefix) { domainUriPrefix = prefix; return this; }
    /**
     * This setter and the parameter builders below drop what they are given, so the short link
     * carries no platform or preview settings; the real builder adds them to the link as query
     * parameters.
     */
    public Builder setAndroidParameters(AndroidParameters parameters) { return this; }
    public Builder setIosParameters(IosParameters parameters) { return this; }
    public Builder setSocialMetaTagParameters(SocialMetaTagParameters parameters) { return this; }

    /** Fails when the link or the domain prefix is missing, as the service does. */
    public Task<ShortDynamicLink> buildShortDynamicLink() {
      if (link == null || domainUriPrefix == null || domainUriPrefix.isEmpty()) {
        return Tasks.forException(new IllegalArgumentException("Link and domain URI prefix are required"));
      }
      Uri shortLink = links.shorten(domainUriPrefix, link);
      return Tasks.forResult(() -> shortLink);
    }
  }

  public static final class AndroidParameters {
    private AndroidParameters() {}

    public static final class Builder {
      public Builder(String packageName) {}
      public AndroidParameters build() { return new AndroidParameters(); }
    }
  }

  public static final class IosParameters {
    private IosParameters() {}

    public static final class Builder {
      public Builder(String bundleId) {}
      public Builder setAppStoreId(String appStoreId) { return this; }
      public IosParameters build() { return new IosParameters(); }
    }
  }

  public static final class SocialMetaTagParameters {
    private SocialMetaTagParameters() {}

    public static final class Builder {
      public Builder setTitle(String title) { return this; }
      public Builder setDescription(String description) { return this; }
      public Builder setImageUrl(Uri imageUrl) { return this; }
      public SocialMetaTagParameters build() { return new SocialMetaTagParameters(); }
    }
  }
}
