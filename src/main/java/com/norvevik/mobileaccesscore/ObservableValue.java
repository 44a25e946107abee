/*
 * Debounces updates to one value. setValue restarts a timer on the main looper, and the listener
 * runs once with the latest non-null value.
 */
package com.norvevik.mobileaccesscore;

import android.os.Handler;
import android.os.Looper;

/**
 * A value whose listener hears the latest one once no new value came for the delay, so a burst
 * of changes is handled once.
 */
class ObservableValue<T> {
    interface Listener<T> {
        void onChanged(T value);
    }

    private final Listener<T> listener;
    private final int delayMs;
    /**
     * Uses the main looper, so the listener runs on the main thread whichever thread calls
     * setValue.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private T value;
    private final Runnable notifyTask = this::notifyListener;

    ObservableValue(Listener<T> listener, int delayMs) {
        this.listener = listener;
        this.delayMs = delayMs;
    }

    private void notifyListener() {
        T current = value;
        if (current != null) {
            listener.onChanged(current);
        }
    }

    void setValue(T value) {
        this.value = value;
        // Cancelling before posting restarts the wait. With a 500 ms delay, values set at 0 and
        // 300 ms give one call at 800 ms, with the second value.
        handler.removeCallbacks(notifyTask);
        handler.postDelayed(notifyTask, delayMs);
    }

    void clear() {
        handler.removeCallbacks(notifyTask);
        value = null;
    }
}
