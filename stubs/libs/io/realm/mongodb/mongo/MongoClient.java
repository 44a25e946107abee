/*
 * A stand-in for Realm's io.realm.mongodb.mongo.MongoClient (see io/realm/mongodb/App.java for why):
 * the client of one data source linked to the app.
 */
package io.realm.mongodb.mongo;

import io.realm.mongodb.AppConfiguration;

public class MongoClient {
  final AppConfiguration configuration;
  final String accessToken;
  final String serviceName;

  public MongoClient(AppConfiguration configuration, String accessToken, String serviceName) {
    this.configuration = configuration;
    this.accessToken = accessToken;
    this.serviceName = serviceName;
  }

  public MongoDatabase getDatabase(String databaseName) {
    return new MongoDatabase(this, databaseName);
  }
}
