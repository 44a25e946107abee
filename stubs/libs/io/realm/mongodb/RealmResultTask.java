/*
 * A stand-in for Realm's io.realm.mongodb.RealmResultTask (see App.java for why). Calls run one at a
 * time, in the order made, on a background thread; getAsync hands the result to the looper of the
 * thread that asked.
 */
package io.realm.mongodb;

import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RealmResultTask<T> {
  private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
    Thread thread = new Thread(r, "realm-app");
    thread.setDaemon(true);
    return thread;
  });

  /** The work of one call. */
  public interface Call<T> {
    T run() throws AppException;
  }

  private final Call<T> call;

  public RealmResultTask(Call<T> call) {
    this.call = call;
  }

  public void getAsync(App.Callback<T> callback) {
    // Off a looper thread the result goes to the main looper here; Realm's getAsync throws
    // IllegalStateException there instead.
    Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
    Handler handler = new Handler(looper);
    WORKER.execute(() -> {
      App.Result<T> result;
      try {
        result = new App.Result<>(call.run(), null);
      } catch (AppException e) {
        result = new App.Result<>(null, e);
      }
      App.Result<T> done = result;
      handler.post(() -> callback.onResult(done));
    });
  }
}
