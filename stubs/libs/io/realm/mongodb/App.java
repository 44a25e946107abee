/*
 * A stand-in for Realm's io.realm.mongodb.App (MongoDB Atlas App Services), which is served but can't
 * run here (it needs Realm's Gradle plugin and an Android-only native library) and whose server can't
 * be had. This client talks to a small app-services stand-in over HTTP at the base URL the system
 * property realm.baseUrl names (the back-end stand-in's realm routes in tests). Only the members the
 * app calls are here.
 */
package io.realm.mongodb;

import java.util.HashMap;
import java.util.Map;
import org.bson.Document;

public class App {
  /** The logged-in user of each app id, kept for the life of the process as the SDK keeps it. */
  private static final Map<String, User> CURRENT_USERS = new HashMap<>();

  final AppConfiguration configuration;

  public App(AppConfiguration configuration) {
    this.configuration = configuration;
  }

  /** The user last logged in to this app id, or null. */
  public User currentUser() {
    synchronized (CURRENT_USERS) {
      return CURRENT_USERS.get(configuration.appId);
    }
  }

  /** Logs in on a background thread; the callback runs on the calling thread's looper. */
  public void loginAsync(Credentials credentials, Callback<User> callback) {
    new RealmResultTask<User>(() -> {
      Document request = new Document("app", configuration.appId).append("key", credentials.apiKey);
      Document reply = Transport.post(configuration, "login", null, request);
      User user = new User(this, reply.getString("user_id"), reply.getString("access_token"),
          reply.getString("refresh_token"));
      synchronized (CURRENT_USERS) {
        CURRENT_USERS.put(configuration.appId, user);
      }
      return user;
    }).getAsync(callback);
  }

  /** Receives the result of an asynchronous call. */
  public interface Callback<T> {
    void onResult(Result<T> result);
  }

  /** The value of a finished call, or the error it failed with. */
  public static class Result<T> {
    private final T value;
    private final AppException error;

    Result(T value, AppException error) {
      this.value = value;
      this.error = error;
    }

    public boolean isSuccess() {
      return error == null;
    }

    public T get() {
      return value;
    }

    public AppException getError() {
      return error;
    }
  }
}
