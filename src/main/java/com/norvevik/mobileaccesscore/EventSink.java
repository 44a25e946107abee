/*
 * Callbacks the reader manager fires about reader connections. LockdownManager posts the
 * advertisement and response callbacks through getHandler, so implementations run on that
 * handler's thread. Advertised always precedes discovered, and onApiResponse carries the request
 * id being answered.
 */
package com.norvevik.mobileaccesscore;

import android.os.Handler;

/**
 * What the reader manager reports about the readers, on the handler it asks for.
 */
abstract class EventSink {
    public abstract Handler getHandler();

    public abstract void onTlsConnected(ReaderConnection reader);

    public abstract void onTouch(ReaderConnection reader, int movement);

    public abstract void onReaderDiscovered(ReaderConnection reader);

    public abstract void onReaderLost(ReaderConnection reader);

    public abstract void onAutoUnlock(ReaderConnection reader, int movement);

    public abstract void onApiResponse(ReaderConnection reader, int requestId, String response);

    abstract void onReaderAdvertised(ReaderConnection reader);

    abstract void onConnectError(ReaderConnection reader);

    abstract void onScanError();
}
