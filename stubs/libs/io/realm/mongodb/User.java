/*
 * A stand-in for Realm's io.realm.mongodb.User (see App.java for why): a logged-in session with the
 * JWT access and refresh tokens the server issued.
 */
package io.realm.mongodb;

import io.realm.mongodb.mongo.MongoClient;

public class User {
  private final App app;
  private final String id;
  private final String accessToken;
  private final String refreshToken;

  User(App app, String id, String accessToken, String refreshToken) {
    this.app = app;
    this.id = id;
    this.accessToken = accessToken;
    this.refreshToken = refreshToken;
  }

  public String getAccessToken() {
    return accessToken;
  }

  public String getRefreshToken() {
    return refreshToken;
  }

  /** The client of the data source linked to the app under [serviceName]. */
  public MongoClient getMongoClient(String serviceName) {
    return new MongoClient(app.configuration, accessToken, serviceName);
  }

  @Override
  public String toString() {
    return "User{id='" + id + "', app='" + app.configuration.appId + "'}";
  }
}
