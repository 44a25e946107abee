/*
 * A stand-in for Realm (io.realm), which is served but can't run here: it needs its Gradle bytecode
 * plugin and an Android-only native library. Only the members the app calls are here.
 */
package io.realm;

import android.content.Context;

public final class Realm {
  private static Context applicationContext;

  private Realm() {}

  /** Initializes the library once per process with the application's context. */
  public static synchronized void init(Context context) {
    if (context == null) {
      throw new IllegalArgumentException("Non-null context required.");
    }
    // Only keeps the context; Realm's own init also loads its native library.
    applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
  }

  static synchronized Context applicationContext() {
    if (applicationContext == null) {
      throw new IllegalStateException("Call `Realm.init(Context)` before using Realm.");
    }
    return applicationContext;
  }
}
