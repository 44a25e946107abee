/*
 * A stand-in for Realm's io.realm.mongodb.mongo.MongoCollection (see io/realm/mongodb/App.java for
 * why). Each call is one request to the app-services stand-in, which keeps the collections and
 * applies the filters and updates.
 */
package io.realm.mongodb.mongo;

import io.realm.mongodb.AppException;
import io.realm.mongodb.RealmResultTask;
import io.realm.mongodb.Transport;
import io.realm.mongodb.mongo.iterable.FindIterable;
import io.realm.mongodb.mongo.result.InsertOneResult;
import io.realm.mongodb.mongo.result.UpdateResult;
import java.util.List;
import org.bson.BsonObjectId;
import org.bson.BsonString;
import org.bson.Document;
import org.bson.conversions.Bson;
import org.bson.types.ObjectId;

public class MongoCollection<DocumentT> {
  private final MongoDatabase database;
  private final String name;

  MongoCollection(MongoDatabase database, String name) {
    this.database = database;
    this.name = name;
  }

  public FindIterable<DocumentT> find(Bson filter) {
    return new FindIterable<>(() -> {
      @SuppressWarnings("unchecked")
      List<DocumentT> found = (List<DocumentT>) call("find", new Document("query", document(filter))).get("result");
      return found;
    });
  }

  public RealmResultTask<DocumentT> findOne(Bson filter) {
    return new RealmResultTask<>(() -> {
      @SuppressWarnings("unchecked")
      DocumentT found = (DocumentT) call("findOne", new Document("query", document(filter))).get("result");
      return found;
    });
  }

  public RealmResultTask<InsertOneResult> insertOne(DocumentT document) {
    return new RealmResultTask<>(() -> {
      Document result = (Document) call("insertOne", new Document("document", document)).get("result");
      Object id = result.get("insertedId");
      return new InsertOneResult(id instanceof ObjectId ? new BsonObjectId((ObjectId) id) : new BsonString(String.valueOf(id)));
    });
  }

  public RealmResultTask<UpdateResult> updateOne(Bson filter, Bson update) {
    return new RealmResultTask<>(() -> {
      Document result = (Document) call("updateOne",
          new Document("query", document(filter)).append("update", document(update))).get("result");
      return new UpdateResult(((Number) result.get("matchedCount")).longValue(),
          ((Number) result.get("modifiedCount")).longValue());
    });
  }

  public RealmResultTask<Long> count(Bson filter) {
    return new RealmResultTask<>(() ->
        ((Number) call("count", new Document("query", document(filter))).get("result")).longValue());
  }

  private Document call(String action, Document arguments) throws AppException {
    MongoClient client = database.client;
    Document request = new Document("service", client.serviceName)
        .append("database", database.name)
        .append("collection", name)
        .append("action", action);
    request.putAll(arguments);
    return Transport.post(client.configuration, "mongo", client.accessToken, request);
  }

  /** The app builds its filters and updates as Documents. */
  private static Document document(Bson bson) {
    // Any filter or update that is not a Document throws ClassCastException here; the SDK accepts
    // any Bson.
    return (Document) bson;
  }
}
