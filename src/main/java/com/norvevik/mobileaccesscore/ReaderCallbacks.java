package com.norvevik.mobileaccesscore;

import android.content.Context;

/**
 * Callback interface given to a Reader instance to send commands to the reader controller.
 */
interface ReaderCallbacks
{
    /**
     * connects to the reader
     * @param context context.
     * @param connectionListener receive connection status.
     */
    void connect(Context context, ConnectionEvents.ConnectionListener connectionListener);

    /**
     * Send a message to the reader
     * @param message string message to send
     * @param messageListener receive messages from reader
     */
    void sendRequest(String message, ConnectionEvents.MessageListener messageListener);

    /**
     * disconnects from the reader
     * @param context context.
     * @param connectionListener receive disconnection status.
     */
    void disconnect(Context context, ConnectionEvents.ConnectionListener connectionListener);

    /**
     * Start delivering what the readers report.
     */
    void start();

    /**
     * Close the reader connection and resources.
     */
    void close();
}
