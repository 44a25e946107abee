/*
 * A stand-in for Realm's io.realm.mongodb.mongo.iterable.MongoCursor (see io/realm/mongodb/App.java
 * for why).
 */
package io.realm.mongodb.mongo.iterable;

import java.util.Iterator;

public class MongoCursor<ResultT> {
  private final Iterator<ResultT> results;

  MongoCursor(Iterator<ResultT> results) {
    this.results = results;
  }

  public boolean hasNext() {
    return results.hasNext();
  }

  public ResultT next() {
    return results.next();
  }
}
