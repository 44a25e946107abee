/*
 * A stand-in for Realm's io.realm.mongodb.mongo.result.InsertOneResult (see io/realm/mongodb/App.java
 * for why).
 */
package io.realm.mongodb.mongo.result;

import org.bson.BsonValue;

public class InsertOneResult {
  private final BsonValue insertedId;

  public InsertOneResult(BsonValue insertedId) {
    this.insertedId = insertedId;
  }

  public BsonValue getInsertedId() {
    return insertedId;
  }
}
