package com.jwplayer.providers.tracking;

/**
 * Remembers the scheme of the last absolute http(s) URL and applies it to protocol-relative URLs.
 */
public final class ProtocolResolver {

    private String defaultScheme;

    public ProtocolResolver() {
        defaultScheme = "https:";
    }

    /**
     * Null is returned as null, and a URL with any other scheme passes through unchanged.
     */
    public final String resolveUrl(String url) {
        if (url == null) {
            return null;
        }
        if (url.startsWith("//")) {
            return defaultScheme + url;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            defaultScheme = url.substring(0, url.indexOf("://") + 1);
        }
        return url;
    }
}
