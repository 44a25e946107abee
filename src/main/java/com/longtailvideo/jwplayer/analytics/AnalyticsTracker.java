/*
 * Tracks timed events by name and builds error events, tagging each with the current session id
 * when one is set. sendEvent skips any name already marked as sent, and sentEvents starts with
 * every name from EventNames.names marked as sent. reportException maps an exception to a numeric
 * code and then hands off to reportError.
 */
package com.longtailvideo.jwplayer.analytics;

import android.os.SystemClock;
import android.text.TextUtils;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class AnalyticsTracker implements ErrorListener {

    private final Map<String, Boolean> sentEvents;
    final Map<String, TimedEvent> timedEvents;

    final AnalyticsSender sender;

    String sessionId;

    public AnalyticsTracker(AnalyticsSender sender)  {
        this.sender = sender;
        this.sentEvents = new HashMap<>();
        this.timedEvents = new HashMap<>();

        for (String eventName : EventNames.names) {
            sentEvents.put(eventName, Boolean.TRUE);
        }
    }

    public final void finishEvent(String name) {
        long finishTime = SystemClock.elapsedRealtime();
        TimedEvent timedEvent = timedEvents.get(name);
        // Names that are unknown or were never started are ignored.
        if (timedEvent != null) {
            timedEvent.finish(finishTime);
            sendEvent(timedEvent);
        }
    }

    public final void sendEvent(final TimedEvent event) {

        final String eventName = event.getName();

        // A null entry counts as not sent.
        if (sentEvents.get(eventName) != null && sentEvents.get(eventName)) {
            // Event was previously sent, do not resend
            return;
        }
        if (!TextUtils.isEmpty(sessionId)) {
            event.putParam("id", sessionId);
        }
        switch (eventName) {
            case "se":
                // "se" is marked as sent after its first pass, so later setup events return early.
                sentEvents.put(eventName, Boolean.TRUE);
                break;
            default:
                break;
        }
    }

    public final void reportException(Exception exception) {
        // The error code is derived from the playback exception's cause
        Throwable errorSource = exception;
        if (exception instanceof ExoPlaybackException) {
            // For an ExoPlaybackException the code comes from the wrapped cause, while the message
            // search still starts from the outer exception.
            errorSource = exception.getCause();
        }

        String errorMessage = exception.getMessage();
        Throwable cause = exception;

        // Walks down the cause chain until an exception has a message, or until the chain ends
        // with the message still null.
        while (errorMessage == null && cause.getCause() != null) {
            cause = cause.getCause();
            errorMessage = cause.getMessage();
        }

        int errorCode = -1;
        // Order matters: ExoPlayer's InvalidResponseCodeException and ParserException are also
        // IOExceptions, so checking IOException first would give them 106. Any type that matches
        // none of these keeps -1.
        if (errorSource instanceof HttpDataSource.InvalidResponseCodeException) {
            errorCode = 100;
        } else if (errorSource instanceof ParserException) {
            errorCode = 105;
        } else if (errorSource instanceof IOException) {
            errorCode = 106;
        } else if (errorSource instanceof MediaCodecRenderer.DecoderInitializationException) {
            errorCode = 107;
        } else if (errorSource instanceof IllegalArgumentException) {
            errorCode = 108;
        }

        reportError("spe", errorCode, errorMessage);
    }

    final void reportError(String eventName, int errorCode,
                           String errorMessage) {
        AnalyticsEvent analyticsEvent = new AnalyticsEvent(eventName);

        if (errorMessage != null && errorMessage.length() > 0) {
            if (errorMessage.startsWith("Error loading player: ")) {
                // Drops the 22-character "Error loading player: " prefix.
                errorMessage = errorMessage.substring(22);
            }
            final int maxErrorLen = 64;
            // The message is then cut to at most 64 characters, so a 100-character message keeps
            // its first 64.
            if (errorMessage.length() > maxErrorLen) {
                errorMessage = errorMessage.substring(0, maxErrorLen);
            }
            analyticsEvent.putParam("sem", errorMessage);
        }

        // The code is added even when there is no message.
        analyticsEvent.putIntParam("sec", errorCode);

        if (!TextUtils.isEmpty(sessionId)) {
            analyticsEvent.putParam("id", sessionId);
        }
    }

    @Override
    public void onError(Exception exception) {
        reportException(exception);
    }
}
