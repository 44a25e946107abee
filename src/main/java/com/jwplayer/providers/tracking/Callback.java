/*
 * Action with no arguments and no result, run by whoever holds it.
 */
package com.jwplayer.providers.tracking;

public interface Callback {
    void call();
}
