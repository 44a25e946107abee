/*
 * A stand-in for Firebase Crashlytics (com.google.firebase.crashlytics), which is served but can't
 * run here: it needs the app's Firebase project configuration and Google's servers. Reports go to
 * the log instead. Only the members the app calls are here.
 */
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
  private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
  private String userId = "";

  private FirebaseCrashlytics() {}

  public static FirebaseCrashlytics getInstance() {
    return INSTANCE;
  }

  /** Logs a caught exception (a non-fatal report), with the user it happened to. */
  public void recordException(Throwable throwable) {
    // Logged at once; Crashlytics queues non-fatals and uploads them on the next launch.
    Log.w("FirebaseCrashlytics", "non-fatal for user " + userId, throwable);
  }

  public void setUserId(String identifier) {
    userId = identifier == null ? "" : identifier;
  }
}
