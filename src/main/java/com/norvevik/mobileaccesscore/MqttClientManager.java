/*
 * Keeps one MQTT connection to an AWS IoT endpoint and runs its scheduled work on a dedicated
 * background HandlerThread. start creates the thread and handler, which connect, disconnect,
 * reconnect and stop all use, so start must come first. connect picks a stored client certificate
 * or a signed websocket URL, and the Paho callbacks post their follow-up work back onto the
 * handler. Every failure and disconnect path ends in onDisconnected, which closes the client,
 * reports ConnectionLost and, while shouldReconnect is set, schedules reconnectTask with a delay
 * that doubles up to 15 minutes.
 */
package com.norvevik.mobileaccesscore;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import com.amazonaws.internal.StaticCredentialsProvider;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.util.StringUtils;
import com.instacart.library.truetime.TrueTime;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.UUID;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

class MqttClientManager {
    /**
     * Guards only start and stop. connect, disconnect and reconnect synchronize on the instance
     * instead, so the two locks do not exclude each other.
     */
    private final Object lock = new Object();
    private HandlerThread workerThread;
    private Handler handler;
    private OpenpathForegroundService service;
    private MqttListener listener;
    private boolean started = false;
    private boolean shouldReconnect;
    private DeviceCredentialStore settings;
    private MqttAsyncClient mqttClient;
    private String thingName;
    private Region region;
    private String endpoint;
    private StaticCredentialsProvider credentials;
    private DataUsageTracker metrics;
    /**
     * Backoff before the next retry. Starting from 5000, the first retry waits 5 s and
     * reconnectTask then doubles the value to 10000, so the following retries wait 10 s, then 20
     * s, 40 s, and so on, capped at 900000. resetBackoffTask restores 5000, and reconnect sets 0
     * for an immediate retry.
     */
    private int reconnectDelayMs = 5000;

    MqttClientManager(OpenpathForegroundService service, MqttListener listener, DeviceCredentialStore settings) {
        this.service = service;
        this.listener = listener;
        this.settings = settings;
        metrics = DataUsageTracker.getInstance();
    }

    /**
     * Set by updateCredentials and cleared by clearCredentials. It lets connect proceed without a
     * stored certificate.
     */
    boolean hasCredentials = false;
    /**
     * True from the start of a connect attempt until the connect callback or onDisconnected. It
     * stops a second connect attempt from overlapping the first.
     */
    boolean connecting;

    /**
     * Paho runs these callbacks on its own thread, so the follow-up work is posted to the handler.
     * The backoff reset is only scheduled: if the link drops within 60 s, onDisconnected cancels
     * it and the doubled delay carries over to the next retry.
     */
    private IMqttActionListener connectListener = new IMqttActionListener() {
        @Override
        public void onSuccess(IMqttToken iMqttToken) {
            OpenpathLogging.v("mqtt connect successful");
            connecting = false;
            handler.postDelayed(resetBackoffTask, 60 * 1000);
            // Starts the 20-minute keep-alive chain, which matches the 1200-second keepalive
            // interval set in connect.
            handler.postDelayed(keepAliveTask, (1000 * 60 * 20));
            handler.postDelayed(() -> {
                listener.onConnectionStateChanged(MqttConnectionState.Connected);
            }, 200);
        }

        @Override
        public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
            OpenpathLogging.e("mqtt connection failed", throwable);
            // The error goes to the listener at once. Cleanup and any retry run later on the
            // handler through onDisconnected.
            listener.onError(throwable);
            handler.postDelayed(() -> {
                onDisconnected();
            }, 200);
        }
    };

    /**
     * Used only by reconnect. Success and failure both lead to onDisconnected, so the immediate
     * retry is scheduled either way.
     */
    private IMqttActionListener disconnectListener = new IMqttActionListener() {
        @Override
        public void onSuccess(IMqttToken iMqttToken) {
            OpenpathLogging.v("mqtt disconnect successful");
            handler.postDelayed(() -> {
                onDisconnected();
            }, 200);
        }

        @Override
        public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
            OpenpathLogging.v("mqtt disconnect failed");
            handler.postDelayed(() -> {
                onDisconnected();
            }, 200);
        }
    };

    private IMqttActionListener subscribeListener = new IMqttActionListener() {
        @Override
        public void onSuccess(IMqttToken iMqttToken) {
            OpenpathLogging.v("mqtt subscribe successful");
        }

        @Override
        public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
            OpenpathLogging.v("mqtt subscribe failed", throwable);
        }
    };

    private MqttCallback mqttCallback = new MqttCallback() {
        @Override
        public void connectionLost(Throwable cause) {
            OpenpathLogging.v("mqtt connection lost", cause);
            handler.postDelayed(() -> {
                onDisconnected();
            }, 200);
        }

        @Override
        public void messageArrived(String topic, MqttMessage mqttMessage) {
            try {
                // Decoded as UTF-8. The figure recorded is the character length of the decoded
                // string, not the raw payload byte count.
                String encoded = new String(mqttMessage.getPayload(), "UTF-8");

                metrics.recordBytesReceived(encoded.length());

                listener.onMessage(topic, encoded);
            } catch (UnsupportedEncodingException e) {
                OpenpathLogging.e("encoding error in mqtt callback", e);
            } catch (Exception e) {
                OpenpathLogging.e("error in mqtt callback", e);
            }
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken iMqttDeliveryToken) {
        }
    };

    private Runnable resetBackoffTask = () -> {
        reconnectDelayMs = 5 * 1000;
    };

    /**
     * Does nothing while MQTT is disabled or the network is down, and then leaves no further retry
     * scheduled. Otherwise it grows the delay for the next failure before it attempts to connect.
     */
    private Runnable reconnectTask = () -> {
        OpenpathLogging.v("mqtt reconnect " + service.isMqttEnabled() + " " +  service.isNetworkConnected());

        if (service.isMqttEnabled() && service.isNetworkConnected()) {
            // 0 appears only after reconnect(). Resetting it to 5000 before doubling makes the
            // next failure wait 10000 ms rather than 0.
            if (reconnectDelayMs == 0) {
                reconnectDelayMs = 5000;
            }

            reconnectDelayMs *= 2;

            // 15 minute max
            if (reconnectDelayMs > (15 * 60 * 1000)) {
                reconnectDelayMs = 15 * 60 * 1000;
            }

            connect();
        }
    };

    /**
     * checkPing makes the client send a ping now. The task reposts itself only while connected, so
     * the chain ends once the connection is gone.
     */
    private Runnable keepAliveTask = new Runnable() {
        @Override
        public void run() {
            OpenpathLogging.v("keep alive " + isConnected());

            if (isConnected()) {
                try {
                    mqttClient.checkPing(null, null);
                } catch (MqttException e) {
                    OpenpathLogging.e("keep alive exception", e);
                }
                handler.postDelayed(keepAliveTask, 1000 * 60 * 20);
            }
        }
    };

    /**
     * Shared teardown for every failure, loss and disconnect path, run on the handler or under the
     * instance lock. Removing the pending reset, keep-alive and reconnect tasks stops stale runs
     * from firing against a later client.
     */
    private void onDisconnected() {
        OpenpathLogging.v("disconnected");
        metrics.onMqttDisconnected();
        connecting = false;
        handler.removeCallbacks(resetBackoffTask);
        handler.removeCallbacks(keepAliveTask);
        handler.removeCallbacks(reconnectTask);

        MqttAsyncClient client = mqttClient;
        if (client != null) {
            try {
                // mqttClient is set to null only when close succeeds. If close throws, the old
                // client stays referenced and isConnected keeps asking it.
                client.close();
                mqttClient = null;
            } catch (MqttException e) {
                OpenpathLogging.v("error closing client", e);
            }
        }

        listener.onConnectionStateChanged(MqttConnectionState.ConnectionLost);
        if (shouldReconnect) {
            OpenpathLogging.v("reconnecting in " + reconnectDelayMs);

            // Delay 0, which only reconnect sets, posts the retry immediately. Otherwise the retry
            // waits the current backoff.
            if (reconnectDelayMs == 0) {
                handler.post(reconnectTask);
            } else {
                handler.postDelayed(reconnectTask, reconnectDelayMs);
            }
        }
    }

    void updateCredentials(String iotEndpoint, StaticCredentialsProvider credentials) {
        OpenpathLogging.v("updateCredentials");
        // Port 443 is appended here and stripped again by getHostFromEndpoint. For example,
        // "abc.iot.us-east-1.amazonaws.com" becomes "abc.iot.us-east-1.amazonaws.com:443".
        this.endpoint = iotEndpoint + ":" + 443;
        this.credentials = credentials;
        hasCredentials = true;
    }

    /**
     * disconnect clears shouldReconnect first, so the unconditional onDisconnected that follows
     * closes the client without scheduling a retry. removeCallbacksAndMessages then drops anything
     * those calls posted before the thread quits.
     */
    void stop() {
        synchronized (lock) {
            if (started) {
                OpenpathLogging.v("mqtt stop");

                disconnect();
                onDisconnected();
                clearCredentials();
                handler.removeCallbacksAndMessages(null);
                workerThread.quit();

                started = false;
            }
        }
    }

    /**
     * shouldReconnect is set even when this returns without connecting, so a later onDisconnected
     * schedules retries. A stored certificate takes precedence: it supplies both the client id and
     * the endpoint. Otherwise each attempt uses a fresh random UUID client id.
     */
    synchronized void connect() {
        OpenpathLogging.v("connect");

        shouldReconnect = true;

        boolean hasStoredCredentials = settings.hasCertificate(service.userOpal);

        if (!connecting && !isConnected() && (hasCredentials || hasStoredCredentials)) {
            handler.removeCallbacks(reconnectTask);

            String clientId;
            if (hasStoredCredentials) {
                clientId = settings.getClientId(service.userOpal);
            } else {
                clientId = UUID.randomUUID().toString();
            }

            if (hasStoredCredentials) {
                endpoint = settings.getEndpoint(service.userOpal);
            }

            OpenpathLogging.v("connecting with client id " + clientId + " to " + endpoint);

            connecting = true;

            String mqttHost;
            try {
                // With "abc.iot.us-east-1.amazonaws.com:443", thingName is "abc" and the region is
                // us-east-1, so mqttHost becomes "abc.iot.us-east-1" plus the region's domain. A
                // null endpoint fails in split with the NullPointerException caught below.
                thingName = getThingName(endpoint);
                // Throws IllegalArgumentException if the endpoint is not in the form
                // thing.iot.region.amazonaws.com[.cn]. That exception is handled here.
                region = getRegion(endpoint);

                mqttHost = String.format("%s.iot.%s.%s", thingName, region.getName(), region.getDomain());
            } catch (IllegalArgumentException | NullPointerException e) {
                OpenpathLogging.e("connect error", e);
                // Treated like a lost connection, so a retry is scheduled under the current
                // backoff.
                onDisconnected();
                return;
            }

            MqttConnectOptions options = new MqttConnectOptions();

            options.setCleanSession(true);
            // Keepalive is given in seconds (20 minutes). Paho's own automatic reconnect is off
            // because onDisconnected and reconnectTask handle retries.
            options.setKeepAliveInterval(20 * 60);
            options.setAutomaticReconnect(false);

            if (hasStoredCredentials) {
                // certificate based connection
                options.setSocketFactory(settings.getSocketFactory(service.userOpal));
            } else {
                // signed websocket URL needs an accurate clock
                long time = System.currentTimeMillis();
                try {
                    // A network time lookup that runs on the calling thread. If it throws
                    // IOException, the device clock value read above is used for signing.
                    TrueTime.build().withServerResponseDelayMax(3000).initialize();
                    time = TrueTime.now().getTime();
                } catch (IOException e) {
                    OpenpathLogging.v("true time failed to init", e);
                }

                // When server URIs are set, Paho connects to them instead of the URI passed to the
                // constructor.
                options.setServerURIs(new String[]{new IotWebSocketUrlSigner("iotdata").getSignedUrl(endpoint, credentials.getCredentials(), time)});
            }

            try {
                String protocol = hasStoredCredentials  && FeatureFlag.ALNP_AWS.isEnabled() ? "ssl://" : "wss://";

                // The in-memory store keeps nothing across process restarts, which fits the clean
                // session set above.
                mqttClient = new MqttAsyncClient(protocol + mqttHost + ":443", clientId, new MemoryPersistence());

                mqttClient.setCallback(mqttCallback);
                mqttClient.connect(options, null, connectListener);

                // Counted as connecting only after Paho has accepted the connect request without
                // throwing.
                metrics.onMqttConnecting();
            } catch (NullPointerException | MqttException e) {
                OpenpathLogging.e("connect error", e);
                onDisconnected();
            }
        }
    }

    /**
     * Disconnects synchronously. On success this method does not call onDisconnected itself. It
     * calls it only when not connected or when disconnect throws.
     */
    synchronized void disconnect() {
        OpenpathLogging.v("disconnect");
        shouldReconnect = false;

        if (mqttClient != null && this.isConnected()) {
            try {
                OpenpathLogging.v("disconnecting from mqtt");
                mqttClient.disconnect();
            } catch (MqttException e) {
                OpenpathLogging.e("disconnect error", e);
                onDisconnected();
            }
        } else {
            onDisconnected();
        }
    }

    boolean isConnected() {
        // Reads the field once into a local, so a concurrent set to null cannot cause a
        // NullPointerException between the check and the call.
        MqttAsyncClient client = mqttClient;
        return client != null && client.isConnected();
    }

    /**
     * Uses QoS 0. The request is dropped silently when not connected.
     */
    void subscribe(String topic) {
        OpenpathLogging.v("subscribe " + topic);

        if (isConnected()) {
            try {
                mqttClient.subscribe(topic, 0, null, subscribeListener);
            } catch (MqttException e) {
                OpenpathLogging.e("subscribe error", e);
            }
        }
    }

    /**
     * Forces an immediate retry. The asynchronous disconnect hands control to disconnectListener,
     * which runs onDisconnected with the delay at 0.
     */
    synchronized void reconnect() {
        OpenpathLogging.v("reconnect");
        reconnectDelayMs = 0;
        shouldReconnect = true;

        if (mqttClient != null && this.isConnected()) {
            try {
                OpenpathLogging.v("disconnecting from mqtt");
                mqttClient.disconnect(null, disconnectListener);
            } catch (MqttException e) {
                OpenpathLogging.e("disconnect error", e);
                onDisconnected();
            }
        } else {
            onDisconnected();
        }
    }

    /**
     * Calling it again while started does nothing. The handler is bound to the new thread's
     * looper, so every task posted through it runs on that thread.
     */
    void start() {
        synchronized (lock) {
            if (!started) {
                OpenpathLogging.v("mqtt start");

                started = true;
                workerThread = new HandlerThread("mqtt", Process.THREAD_PRIORITY_BACKGROUND);
                workerThread.start();
                handler = new Handler(workerThread.getLooper());
            }
        }
    }

    private static String getHostFromEndpoint(String endpoint) {
        // Keeps the text before the first ':', which drops the ":443" port suffix.
        String[] splitEndpoint = endpoint.split(":");
        return splitEndpoint[0];
    }

    /**
     * Requires 5 or 6 dot-separated labels: label 1 "iot", label 3 "amazonaws", label 4 "com", and
     * an optional label 5 "cn", all case-insensitive. The first and region labels are not checked
     * here. For example, "abc.iot.cn-north-1.amazonaws.com.cn" passes.
     */
    private static void validateEndpoint(String host) {
        String[] parts = splitDomain(host);
        boolean isOpenpathEndpoint = true;

        if (parts.length != 5 && parts.length != 6) {
            throw new IllegalArgumentException("Bad endpoint format.  Expected XXXXXX.iot.[region].amazonaws.com[.cn]");
        }

        if (parts.length == 6 && !"cn".equalsIgnoreCase(parts[5])) {
            isOpenpathEndpoint = false;
        }

        if (!"iot".equalsIgnoreCase(parts[1])) {
            isOpenpathEndpoint = false;
        }

        if (!"amazonaws".equalsIgnoreCase(parts[3])) {
            isOpenpathEndpoint = false;
        }

        if (!"com".equalsIgnoreCase(parts[4])) {
            isOpenpathEndpoint = false;
        }

        if (!isOpenpathEndpoint) {
            throw new IllegalArgumentException("Bad endpoint format.  Expected XXXXXX.iot.[region].amazonaws.com[.cn]");
        }
    }

    abstract static class MqttListener {
        abstract void onConnectionStateChanged(MqttConnectionState state);
        abstract void onMessage(String topic, String encoded);
        abstract void onError(Throwable throwable);
    }

    enum MqttConnectionState {
        Connected, ConnectionLost
    }

    /**
     * Affects only the credentials from updateCredentials. A stored certificate still lets connect
     * proceed.
     */
    void clearCredentials() {
        OpenpathLogging.v("clearCredentials");
        hasCredentials = false;
        credentials = null;
    }

    boolean publish(String topic, String message) {
        // The message may carry a PEM certificate, so it goes through redactPayload before
        // logging.
        OpenpathLogging.v("publish " + topic + " " + redactPayload(message));

        if (isConnected()) {
            // Records the string's character length, and does so before the publish attempt. The
            // publish itself uses QoS 0 and is not retained.
            metrics.recordBytesSent(message.length());

            try {
                mqttClient.publish(topic, message.getBytes(StringUtils.UTF8), 0, false);
            } catch (MqttException e) {
                OpenpathLogging.e("publish error", e);
            }
        }
        return false;
    }

    private static String[] splitDomain(String domain) {
        return domain.split("\\.");
    }

    private static String getThingName(String iotEndpoint) {
        String host = getHostFromEndpoint(iotEndpoint);
        validateEndpoint(host);
        String[] parts = splitDomain(host);
        return parts[0];
    }

    /**
     * Regions.fromName throws IllegalArgumentException for an unknown region label, which connect
     * catches.
     */
    static Region getRegion(String iotEndpoint) {
        String host = getHostFromEndpoint(iotEndpoint);
        validateEndpoint(host);

        String[] parts = splitDomain(host);
        return Region.getRegion(Regions.fromName(parts[2]));
    }

    /**
     * If the JSON contains a certificate field, the whole message is replaced in the log, not just
     * that field. Empty messages pass through unchanged.
     */
    private String redactPayload(String message) {
        if (message.isEmpty() || !message.contains("\"certificate\":\"-----BEGIN CERTIFICATE-----")) return message;
        return "message redacted";
    }
}
