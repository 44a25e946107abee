/*
 * A stand-in for Realm's io.realm.mongodb.mongo.result.UpdateResult (see io/realm/mongodb/App.java
 * for why).
 */
package io.realm.mongodb.mongo.result;

public class UpdateResult {
  private final long matchedCount;
  private final long modifiedCount;

  public UpdateResult(long matchedCount, long modifiedCount) {
    this.matchedCount = matchedCount;
    this.modifiedCount = modifiedCount;
  }

  public long getMatchedCount() {
    return matchedCount;
  }

  public long getModifiedCount() {
    return modifiedCount;
  }
}
