/*
 * Sends byte events over UDP to a configured host and port, doing all socket work on its own
 * background HandlerThread. start must come first, because open, send and disconnect post to the
 * handler it creates. open resolves the host, binds and connects a socket, and sets connected.
 * send transmits only when the UDP_DEBUG feature flag is on and connected is set, and close tears
 * down the socket and the thread under lock.
 */
package com.norvevik.mobileaccesscore;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;

class UdpServer implements LockHelper {
    private final String tag = UdpServer.class.getName();
    private final String threadName = "udp_server";
    private final Object lock = new Object();
    private DatagramSocket socket;
    private Handler handler;
    private HandlerThread handlerThread;
    private InetAddress address;
    private int port;
    /**
     * Set on the handler thread and read by send on the caller's thread.
     */
    private boolean connected;

    /**
     * Binds the local socket to the same port number it connects to. Failures such as an
     * unresolvable host or a port already in use are only logged and leave connected false.
     */
    @Override
    public void open(String host, int port) {
        // Without start the handler is null, so the call is logged and dropped.
        if (!isNotNull(handler)) return;
        handler.post(() -> {
            try {
                address = InetAddress.getByName(host);
                this.port = port;
                socket = new DatagramSocket(this.port);
                socket.connect(address, port);
                connected = true;
            } catch (Exception e) {
                OpenpathLogging.e("create socket exception", e);
            }
        });
    }

    @Override
    public void close() {
        boolean closed = false;
        synchronized (lock) {
            if(isNotNull(socket)) {
                socket.close();
                socket = null;
            }
            if(handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            if (handlerThread != null) {
                closed = handlerThread.quitSafely();
                handlerThread.interrupt();
            }
            handler = null;
            handlerThread = null;
            connected = false;
        }
        OpenpathLogging.d("closed " + closed);
    }

    @Override
    public void start() {
        synchronized (lock) {
            handlerThread = new HandlerThread(threadName, Process.THREAD_PRIORITY_BACKGROUND);
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }
    }

    /**
     * connected is read on the calling thread before posting, so a send made right after open is
     * dropped if open's task has not run yet.
     */
    @Override
    public void send(String mac, byte[] event) {
        if (!FeatureFlag.UDP_DEBUG.isEnabled()) return;
        if (!connected) return;
        handler.post(() -> {
            try {
                // header: mac, payload length and a NUL terminator
                byte[] header = (mac + event.length + "\0").getBytes();
                ByteBuffer buffer = ByteBuffer.wrap(new byte[header.length + event.length]);
                buffer.put(header);
                buffer.put(event);
                DatagramPacket packet = new DatagramPacket(buffer.array(), buffer.array().length, address, port);
                if(socket.isConnected()) {
                    socket.send(packet);
                } else {
                    OpenpathLogging.d("socket is disconnected");
                }
            } catch (Exception e) {
                OpenpathLogging.e("send data exception", e);
            }
        });
    }

    /**
     * Closes the socket but keeps the thread and handler, so open can be called again later
     * without another start.
     */
    @Override
    public void disconnect() {
        if (!isNotNull(handler)) return;
        handler.post(() -> {
            try {
                socket.disconnect();
                socket.close();
                connected = false;
            } catch (Exception e) {
                OpenpathLogging.e("create socket exception", e);
            }
        });
    }

    /**
     * Logs each null it finds, so a dropped call leaves a trace.
     */
    private <T> boolean isNotNull(T object) {
        if (object == null) {
            OpenpathLogging.d("object is null");
            return false;
        }
        return true;
    }
}
