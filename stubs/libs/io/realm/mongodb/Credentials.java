/*
 * A stand-in for Realm's io.realm.mongodb.Credentials (see App.java for why): API-key credentials only.
 */
package io.realm.mongodb;

public class Credentials {
  final String apiKey;

  private Credentials(String apiKey) {
    this.apiKey = apiKey;
  }

  public static Credentials apiKey(String key) {
    return new Credentials(key);
  }
}
