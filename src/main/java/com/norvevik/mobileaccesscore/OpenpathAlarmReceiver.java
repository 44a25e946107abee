/*
 * Restarts the foreground service whenever an alarm broadcast reaches this receiver, provided the
 * app's private preferences allow it. Any exception is caught and logged, so a failed restart
 * never escapes the receiver.
 */
package com.norvevik.mobileaccesscore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

public class OpenpathAlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {
        try {
            OpenpathLogging.d("alarm receiver " + intent.getAction());
            SharedPreferences sharedPreferences = context.getSharedPreferences(OpenpathForegroundService.appPrefix, Context.MODE_PRIVATE);

            // The service is restarted only if "stop-with-task" is unset or false and either
            // "activeUserOpal" or "userOpal" holds a stored value; with no stored user opal the
            // broadcast does nothing.
            if (!sharedPreferences.getBoolean("stop-with-task", false) && (sharedPreferences.getString("activeUserOpal", null) != null || sharedPreferences.getString("userOpal", null) != null)) {
                // try to restart the foreground service
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // From Android O onward, a service started from the background must be started
                    // with startForegroundService.
                    context.startForegroundService(new Intent(context, OpenpathForegroundService.class));
                } else {
                    context.startService(new Intent(context, OpenpathForegroundService.class));
                }
            }
        } catch (Exception e) {
            OpenpathLogging.e("got error starting foreground service " + e.getMessage());
        }
    }
}
