/*
 * The challenges part of the back-end stand-in (see Backend.java): the REST endpoint challengeStats,
 * and a small stand-in for MongoDB Atlas App Services, which can't be had here, answering the Realm
 * stand-in (stubs/libs/io/realm/mongodb) at realm/login and realm/mongo. App Services logs in with an
 * API key: the app id and key are the ones the site details carry (integrations.Challenges). Its
 * collections live in the store as "mongo:<database>.<collection>" (empty after a reset); find,
 * findOne, insertOne, updateOne and count apply the filter (field equality, dotted paths, $and, $or
 * and the comparison operators) and the update ($set, $unset, $inc) to them.
 */
package com.solvilin.stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solvilin.stubs.backend.Backend.Reply;
import com.solvilin.stubs.backend.Backend.Request;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import org.bson.Document;
import org.bson.types.ObjectId;

public final class ChallengesRoutes implements Backend.Routes {

  /** The error code App Services answers an insert that breaks a unique index with. */
  static final int DUPLICATE_KEY = 12;
  /** The fields no two challenge records may share: a member joins a challenge once. */
  private static final Map<String, String[]> UNIQUE = Map.of(
      "hapana_client_challenges", new String[] {"client_id", "challenge_id"});

  private Backend b;
  /** Access token -> app id of the sessions App Services has opened. */
  private final Map<String, String> sessions = new HashMap<>();

  @Override
  public void register(Backend backend) {
    b = backend;
    b.on("GET", "/v2/client/challengeStats", this::challengeStats);
    b.on("POST", "/realm/login", r -> realm(() -> login(Document.parse(r.text()))));
    b.on("POST", "/realm/mongo", r -> realm(() -> mongo(r)));
  }

  /**
   * The member's check-ins per day from startDate to endDate (yyyy-MM-dd): all of them, and those at
   * siteID. Check-ins are the member's visits (the home part's collection).
   */
  private Reply challengeStats(Request r) {
    JsonObject member = b.member(r);
    if (member == null) {
      return Reply.error(401, 401, "Unauthorized");
    }
    String clientId = r.q("clientID").isEmpty() ? member.get("clientID").getAsString() : r.q("clientID");
    LocalDate from = LocalDate.parse(r.q("startDate"));
    LocalDate to = LocalDate.parse(r.q("endDate").substring(0, 10));
    TreeMap<String, int[]> days = new TreeMap<>();
    for (JsonElement element : b.list("visits")) {
      JsonObject visit = element.getAsJsonObject();
      if (!clientId.equals(text(visit, "clientID"))) {
        continue;
      }
      // As the home part keeps them: a seed visit gives daysAgo, a new one its date.
      String day = visit.has("daysAgo") ? LocalDate.now().minusDays(visit.get("daysAgo").getAsLong()).toString()
          : text(visit, "date").length() >= 10 ? text(visit, "date").substring(0, 10) : "";
      if (day.isEmpty() || LocalDate.parse(day).isBefore(from) || LocalDate.parse(day).isAfter(to)) {
        continue;
      }
      int[] counts = days.computeIfAbsent(day, d -> new int[2]);
      counts[0]++;
      if (r.q("siteID").equals(text(visit, "siteID"))) {
        counts[1]++;
      }
    }
    JsonArray checkins = new JsonArray();
    days.forEach((day, counts) -> {
      JsonObject checkin = new JsonObject();
      checkin.addProperty("date", day);
      checkin.addProperty("total", counts[0]);
      checkin.addProperty("siteCheckinCount", counts[1]);
      checkins.add(checkin);
    });
    JsonObject data = new JsonObject();
    data.add("checkins", checkins);
    return Reply.ok(data);
  }

  // ---- App Services ----

  /** A failure App Services answers with. */
  private static final class AppError extends RuntimeException {
    final int status;
    final int code;

    AppError(int status, int code, String message) {
      super(message);
      this.status = status;
      this.code = code;
    }
  }

  private interface Call {
    Document run();
  }

  private static Reply realm(Call call) {
    try {
      return Reply.raw(200, call.run().toJson(), "application/json");
    } catch (AppError e) {
      Document error = new Document("error", e.getMessage()).append("error_code", e.code);
      return Reply.raw(e.status, error.toJson(), "application/json");
    }
  }

  /** API-key login: the key must be the one a site's details give for the app id. */
  private Document login(Document request) {
    String app = request.getString("app");
    String key = request.getString("key");
    for (JsonElement element : b.list("sites")) {
      JsonObject details = element.getAsJsonObject().getAsJsonObject("details");
      JsonElement integrations = details == null ? null : details.get("integrations");
      JsonElement challenges = integrations == null || !integrations.isJsonObject()
          ? null : integrations.getAsJsonObject().get("Challenges");
      if (challenges != null && challenges.isJsonObject()
          && Objects.equals(app, text(challenges.getAsJsonObject(), "challenges_app_id"))
          && Objects.equals(key, text(challenges.getAsJsonObject(), "challenges_key"))) {
        String userId = String.format("%024x", key.hashCode() & 0xffffffffL);
        String access = token(userId, 30 * 60);
        sessions.put(access, app);
        return new Document("user_id", userId).append("access_token", access)
            .append("refresh_token", token(userId, 60L * 24 * 60 * 60));
      }
    }
    throw new AppError(401, 47, "invalid API key");
  }

  /** A JWT for [userId], issued now and expiring after [seconds]. */
  private static String token(String userId, long seconds) {
    long now = System.currentTimeMillis() / 1000;
    Base64.Encoder base64 = Base64.getUrlEncoder().withoutPadding();
    String header = base64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
    String claims = String.format("{\"sub\":\"%s\",\"iat\":%d,\"exp\":%d,\"jti\":\"%s\"}",
        userId, now, now + seconds, new ObjectId().toHexString());
    String payload = base64.encodeToString(claims.getBytes(StandardCharsets.UTF_8));
    // The third part of the token is the bytes of a fresh ObjectId, not an HMAC-SHA256 over the
    // header and payload as the header's "alg" claims. No key can verify it, and the token is
    // usable only because mongo() looks it up in sessions.
    return header + "." + payload + "." + base64.encodeToString(new ObjectId().toByteArray());
  }

  private Document mongo(Request r) {
    String auth = r.header("Authorization");
    if (auth == null || !sessions.containsKey(auth.substring(auth.indexOf(' ') + 1))) {
      throw new AppError(401, 2, "invalid session");
    }
    Document request = Document.parse(r.text());
    String collection = request.getString("collection");
    JsonArray store = b.list("mongo:" + request.getString("database") + "." + collection);
    Document query = request.get("query", Document.class);
    List<Document> documents = new ArrayList<>();
    for (JsonElement element : store) {
      documents.add(Document.parse(element.toString()));
    }
    List<Document> found = new ArrayList<>();
    if (query != null) {
      for (Document document : documents) {
        if (matches(document, query)) {
          found.add(document);
        }
      }
    }
    switch (request.getString("action")) {
      case "find":
        return new Document("result", found);
      case "findOne":
        return new Document("result", found.isEmpty() ? null : found.get(0));
      case "count":
        return new Document("result", (long) found.size());
      case "insertOne": {
        Document document = request.get("document", Document.class);
        document.putIfAbsent("_id", new ObjectId());
        String[] fields = UNIQUE.get(collection);
        for (Document existing : documents) {
          boolean same = fields != null;
          for (String field : fields == null ? new String[0] : fields) {
            same &= Objects.equals(existing.get(field), document.get(field));
          }
          if (same || existing.get("_id").equals(document.get("_id"))) {
            throw new AppError(400, DUPLICATE_KEY, "E11000 duplicate key error collection: " + collection);
          }
        }
        store.add(JsonParser.parseString(document.toJson()));
        return new Document("result", new Document("insertedId", document.get("_id")));
      }
      case "updateOne": {
        Document update = request.get("update", Document.class);
        if (update.keySet().stream().anyMatch(k -> !k.startsWith("$"))) {
          throw new AppError(400, 4, "update document requires atomic operators");
        }
        long modified = 0;
        if (!found.isEmpty()) {
          Document target = found.get(0);
          int index = 0;
          while (documents.get(index) != target) {
            index++;
          }
          String before = target.toJson();
          apply(target, update);
          store.set(index, JsonParser.parseString(target.toJson()));
          modified = before.equals(target.toJson()) ? 0 : 1;
        }
        return new Document("result", new Document("matchedCount", found.isEmpty() ? 0L : 1L)
            .append("modifiedCount", modified));
      }
      default:
        throw new AppError(400, 4, "unknown action " + request.getString("action"));
    }
  }

  /** Whether [document] matches the query [filter]. */
  @SuppressWarnings("unchecked")
  private static boolean matches(Document document, Document filter) {
    for (Map.Entry<String, Object> condition : filter.entrySet()) {
      String key = condition.getKey();
      Object wanted = condition.getValue();
      if (key.equals("$and") || key.equals("$or")) {
        boolean any = false;
        boolean all = true;
        for (Object part : (List<Object>) wanted) {
          boolean match = matches(document, (Document) part);
          any |= match;
          all &= match;
        }
        if (key.equals("$and") ? !all : !any) {
          return false;
        }
        continue;
      }
      Object value = value(document, key);
      if (wanted instanceof Document && ((Document) wanted).keySet().stream().allMatch(k -> k.startsWith("$"))
          && !((Document) wanted).isEmpty()) {
        for (Map.Entry<String, Object> operator : ((Document) wanted).entrySet()) {
          if (!operator(value, operator.getKey(), operator.getValue())) {
            return false;
          }
        }
      } else if (!equal(value, wanted)) {
        return false;
      }
    }
    return true;
  }

  private static boolean operator(Object value, String operator, Object operand) {
    switch (operator) {
      case "$eq":
        return equal(value, operand);
      case "$ne":
        return !equal(value, operand);
      case "$in":
        return ((List<?>) operand).stream().anyMatch(o -> equal(value, o));
      case "$nin":
        return ((List<?>) operand).stream().noneMatch(o -> equal(value, o));
      case "$exists":
        // A field that is present but holds null yields null from value(), so here it counts as
        // absent. In MongoDB, {$exists: true} matches a field whose value is null, and {$exists:
        // false} does not.
        return (value != null) == Boolean.TRUE.equals(operand);
      case "$gt":
        return value != null && compare(value, operand) > 0;
      case "$gte":
        return value != null && compare(value, operand) >= 0;
      case "$lt":
        return value != null && compare(value, operand) < 0;
      case "$lte":
        return value != null && compare(value, operand) <= 0;
      default:
        throw new AppError(400, 4, "unknown operator " + operator);
    }
  }

  /** Mongo equality: numbers by value, and an array field matches when one element does. */
  private static boolean equal(Object value, Object wanted) {
    if (value instanceof List && !(wanted instanceof List)) {
      return ((List<?>) value).stream().anyMatch(v -> equal(v, wanted));
    }
    if (value instanceof Number && wanted instanceof Number) {
      return ((Number) value).doubleValue() == ((Number) wanted).doubleValue();
    }
    return Objects.equals(value, wanted);
  }

  @SuppressWarnings("unchecked")
  private static int compare(Object value, Object operand) {
    if (value instanceof Number && operand instanceof Number) {
      return Double.compare(((Number) value).doubleValue(), ((Number) operand).doubleValue());
    }
    // Two non-numbers of different types, such as a String and a Date, make compareTo throw
    // ClassCastException. That error is not an AppError, so realm() lets it through and Backend
    // answers 500. In MongoDB, $gt and the other range operators simply don't match values across
    // type brackets.
    return ((Comparable<Object>) value).compareTo(operand);
  }

  /** The value at a dotted path, or null; through an array, the list of its elements' values. */
  private static Object value(Object current, String path) {
    int dot = path.indexOf('.');
    String part = dot < 0 ? path : path.substring(0, dot);
    if (current instanceof List) {
      List<Object> values = new ArrayList<>();
      for (Object element : (List<?>) current) {
        Object value = value(element, path);
        if (value != null) {
          values.add(value);
        }
      }
      return values;
    }
    if (!(current instanceof Document)) {
      return null;
    }
    Object next = ((Document) current).get(part);
    return dot < 0 ? next : value(next, path.substring(dot + 1));
  }

  private static void apply(Document target, Document update) {
    for (Map.Entry<String, Object> operation : update.entrySet()) {
      Document fields = (Document) operation.getValue();
      for (Map.Entry<String, Object> field : fields.entrySet()) {
        String[] path = field.getKey().split("\\.");
        Document parent = target;
        for (int i = 0; i < path.length - 1; i++) {
          Object next = parent.get(path[i]);
          if (!(next instanceof Document)) {
            next = new Document();
            parent.put(path[i], next);
          }
          parent = (Document) next;
        }
        String last = path[path.length - 1];
        switch (operation.getKey()) {
          case "$set":
            parent.put(last, field.getValue());
            break;
          case "$unset":
            parent.remove(last);
            break;
          case "$inc": {
            Object old = parent.get(last);
            double sum = (old == null ? 0 : ((Number) old).doubleValue()) + ((Number) field.getValue()).doubleValue();
            boolean whole = !(old instanceof Double) && !(field.getValue() instanceof Double);
            // The sum is stored as int unless the old value or the operand is a Double. A Long
            // field therefore loses its type and is truncated; for example, 5000000000 plus 1
            // wraps when cast to int. In MongoDB, adding to an int64 keeps an int64.
            parent.put(last, whole ? (Object) (int) sum : (Object) sum);
            break;
          }
          default:
            throw new AppError(400, 4, "unknown update operator " + operation.getKey());
        }
      }
    }
  }

  private static String text(JsonObject object, String field) {
    JsonElement value = object.get(field);
    return value == null || value.isJsonNull() ? "" : value.getAsString();
  }
}
