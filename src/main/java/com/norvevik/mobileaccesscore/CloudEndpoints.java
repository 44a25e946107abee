/*
 * Rewrites a cloud address to point at the door.cloudUrl host, and leaves it unchanged when the
 * property or the address is null.
 */
package com.norvevik.mobileaccesscore;

/**
 * The door cloud's addresses. The system property door.cloudUrl ("https://host:port") points
 * every one of them (its API, its unlock API and its MQTT broker) at another host, such as a
 * stand-in on this machine; without it the given addresses stay.
 */
class CloudEndpoints {
    static String resolve(String url) {
        String cloudUrl = System.getProperty("door.cloudUrl");
        if (cloudUrl == null || url == null) {
            return url;
        }
        String scheme = url.startsWith("wss://") ? "wss://" : "https://";
        return scheme + cloudUrl.replaceFirst("^https?://", "").replaceAll("/$", "")
                + url.replaceFirst("^[a-z]+://[^/]+", "");
    }
}
