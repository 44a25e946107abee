/*
 * Receives ad lifecycle notifications, with one method per event kind, and each call carries a
 * session string.
 */
package com.longtailvideo.jwplayer.ads;

public interface AdEventDispatcher {
    void adComplete(String session);

    void adPlay(String session);

    void adPause(String session);

    void adClick(String session);

    void adSkipped(String session);

    void adImpression(String session);

    void adViewableImpression(String session);

    void adTime(String session);

    void adError(String session);

    void adRequest(String session);

    void adBreakStart(String session);

    void adBreakEnd(String session);
}
