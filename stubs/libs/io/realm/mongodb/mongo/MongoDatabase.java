/*
 * A stand-in for Realm's io.realm.mongodb.mongo.MongoDatabase (see io/realm/mongodb/App.java for why).
 */
package io.realm.mongodb.mongo;

import org.bson.Document;

public class MongoDatabase {
  final MongoClient client;
  final String name;

  MongoDatabase(MongoClient client, String name) {
    this.client = client;
    this.name = name;
  }

  public MongoCollection<Document> getCollection(String collectionName) {
    return new MongoCollection<>(this, collectionName);
  }
}
