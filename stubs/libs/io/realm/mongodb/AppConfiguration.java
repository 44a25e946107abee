/*
 * A stand-in for Realm's io.realm.mongodb.AppConfiguration (see App.java for why). The base URL is
 * the system property realm.baseUrl, else App Services' own address.
 */
package io.realm.mongodb;

import java.util.concurrent.TimeUnit;

public class AppConfiguration {
  final String appId;
  final String baseUrl;
  final long requestTimeoutMs;

  AppConfiguration(String appId, String baseUrl, long requestTimeoutMs) {
    this.appId = appId;
    this.baseUrl = baseUrl;
    this.requestTimeoutMs = requestTimeoutMs;
  }

  public static class Builder {
    private final String appId;
    private long requestTimeoutMs = 60_000;

    public Builder(String appId) {
      this.appId = appId;
    }

    public Builder requestTimeout(long time, TimeUnit unit) {
      requestTimeoutMs = unit.toMillis(time);
      return this;
    }

    public AppConfiguration build() {
      return new AppConfiguration(appId,
          System.getProperty("realm.baseUrl", "https://realm.mongodb.com"), requestTimeoutMs);
    }
  }
}
