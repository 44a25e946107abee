/*
 * A stand-in for Realm's io.realm.mongodb.mongo.iterable.FindIterable (see io/realm/mongodb/App.java
 * for why): the documents a find matches, fetched when iterated.
 */
package io.realm.mongodb.mongo.iterable;

import io.realm.mongodb.RealmResultTask;
import java.util.List;

public class FindIterable<ResultT> {
  private final RealmResultTask.Call<List<ResultT>> find;

  public FindIterable(RealmResultTask.Call<List<ResultT>> find) {
    this.find = find;
  }

  public RealmResultTask<MongoCursor<ResultT>> iterator() {
    return new RealmResultTask<>(() -> new MongoCursor<>(find.run().iterator()));
  }
}
