/*
 * An interface whose implementer opens a host connection, starts it, sends event bytes per MAC,
 * and closes or disconnects it.
 */
package com.norvevik.mobileaccesscore;

/**
 * A debug channel that sends reader events to a host.
 */
interface LockHelper {
    void open(String host, int port);
    void close();
    void start();
    void send(String mac, byte[] event);
    void disconnect();
}
