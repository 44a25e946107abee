/*
 * The content side of the back-end stand-in (see Backend): what each member did with the studio's
 * digital content (CMS articles, recipes and videos, Block training videos and live-session
 * tracks), which the content itself lives in Contentful. It keeps one record per member and content
 * in the collection contentRecords (seeded from data/content.json): {clientID, contentID,
 * contentType, contentName, contentImageUrl, contentInfo, viewed, added, inProgress, completed,
 * seekTime, videoLength, sessionID, timestamp}. updateContent changes a record by the status it is
 * sent; getContentList and getContentStatus answer from the records.
 */
package com.solvilin.stubs.backend;

import static com.solvilin.stubs.backend.AccountRoutes.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solvilin.stubs.backend.Backend.Reply;
import com.solvilin.stubs.backend.Backend.Request;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

public final class ContentRoutes implements Backend.Routes {
  /** The statuses a content update may carry, and the lists of the content list answer. */
  private static final Set<String> STATUSES = Set.of("viewed", "added", "removed", "inProgress", "completed");
  private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

  private Backend b;

  @Override
  public void register(Backend backend) {
    b = backend;
    b.on("GET", "/v2/client/getContentList", this::contentList);
    b.on("GET", "/v2/client/getContentStatus", this::contentStatus);
    b.on("POST", "/v2/client/updateContent", this::updateContent);
  }

  /**
   * The member's viewed, added (My List), in-progress and completed content. contentType narrows it:
   * a status name (viewed, added, inProgress, completed) leaves only that list filled, a content type
   * (video, article, recipe, ...) keeps only that type; empty means all. Completed content comes
   * newest first.
   */
  private Reply contentList(Request r) {
    JsonObject member = b.member(r);
    if (member == null) {
      return AccountRoutes.unauthorized(b, r);
    }
    String filter = r.q("contentType");
    boolean byStatus = STATUSES.contains(filter);
    List<JsonObject> records = new ArrayList<>();
    for (JsonObject record : records(str(member, "clientID"))) {
      if (filter.isEmpty() || byStatus || filter.equals(str(record, "contentType"))) {
        records.add(record);
      }
    }
    records.sort(Comparator.comparing((JsonObject o) -> str(o, "timestamp")).reversed());
    JsonArray viewed = new JsonArray();
    JsonArray added = new JsonArray();
    JsonArray progress = new JsonArray();
    JsonArray completed = new JsonArray();
    for (JsonObject record : records) {
      if (flag(record, "viewed") && (!byStatus || filter.equals("viewed"))) {
        viewed.add(item(record, false));
      }
      if (flag(record, "added") && (!byStatus || filter.equals("added"))) {
        added.add(item(record, false));
      }
      if (flag(record, "inProgress") && !flag(record, "completed") && (!byStatus || filter.equals("inProgress"))) {
        JsonObject item = new JsonObject();
        item.addProperty("contentID", str(record, "contentID"));
        item.add("seekTime", record.get("seekTime"));
        item.add("videoLength", record.get("videoLength"));
        progress.add(item);
      }
      if (flag(record, "completed") && (!byStatus || filter.equals("completed"))) {
        completed.add(item(record, true));
      }
    }
    JsonObject data = new JsonObject();
    data.add("contentViewed", viewed);
    data.add("contentAdded", added);
    data.add("contentProgress", progress);
    data.add("contentCompleted", completed);
    return Reply.ok(data);
  }

  private Reply contentStatus(Request r) {
    JsonObject member = b.member(r);
    if (member == null) {
      return AccountRoutes.unauthorized(b, r);
    }
    JsonObject record = record(str(member, "clientID"), r.q("contentID"));
    if (record == null) {
      return Reply.error(200, 4001, "No status for this content yet");
    }
    JsonObject data = new JsonObject();
    data.addProperty("contentID", str(record, "contentID"));
    data.addProperty("contentType", str(record, "contentType"));
    data.addProperty("added", flag(record, "added"));
    data.addProperty("progress", flag(record, "inProgress") && !flag(record, "completed"));
    data.addProperty("completed", flag(record, "completed"));
    data.add("seekTime", record.get("seekTime"));
    return Reply.ok(data);
  }

  /**
   * viewed marks the content seen, added and removed put it on or take it off My List, inProgress
   * keeps where playback stopped, completed marks it done (with the time, for the training history).
   */
  private Reply updateContent(Request r) {
    JsonObject member = b.member(r);
    if (member == null) {
      return AccountRoutes.unauthorized(b, r);
    }
    JsonObject body = r.json();
    String clientID = str(member, "clientID");
    String contentID = str(body, "contentID");
    String status = str(body, "contentStatus");
    if (!str(body, "clientID").isEmpty() && !str(body, "clientID").equals(clientID)) {
      return Reply.error(400, 4000, "This content belongs to another member");
    }
    if (contentID.isEmpty() || !STATUSES.contains(status)) {
      return Reply.error(400, 4000, "A content id and a known content status are needed");
    }
    JsonObject record = record(clientID, contentID);
    if (record == null) {
      record = new JsonObject();
      record.addProperty("clientID", clientID);
      record.addProperty("contentID", contentID);
      record.addProperty("seekTime", 0);
      record.addProperty("videoLength", 0);
      b.list("contentRecords").add(record);
    }
    for (String key : new String[] {"contentType", "contentName", "contentImageUrl", "contentInfo", "sessionID"}) {
      if (!str(body, key).isEmpty()) {
        record.addProperty(key, str(body, key));
      }
    }
    String now = LocalDateTime.now().format(STAMP);
    String message;
    switch (status) {
      case "viewed":
        record.addProperty("viewed", true);
        message = "Content marked as viewed";
        break;
      case "added":
        record.addProperty("added", true);
        message = "Added to your list";
        break;
      case "removed":
        record.addProperty("added", false);
        message = "Removed from your list";
        break;
      case "inProgress":
        record.addProperty("inProgress", true);
        position(record, body);
        message = "Progress saved";
        break;
      default:
        record.addProperty("completed", true);
        record.addProperty("inProgress", false);
        position(record, body);
        message = "Content completed";
        break;
    }
    record.addProperty("timestamp", now);
    JsonObject data = new JsonObject();
    data.addProperty("message", message);
    return Reply.ok(data);
  }

  private static void position(JsonObject record, JsonObject body) {
    if (body.has("seekTime") && !body.get("seekTime").isJsonNull()) {
      record.add("seekTime", body.get("seekTime"));
    }
    if (body.has("videoLength") && !body.get("videoLength").isJsonNull()) {
      record.add("videoLength", body.get("videoLength"));
    }
  }

  private JsonObject item(JsonObject record, boolean completed) {
    JsonObject item = new JsonObject();
    item.addProperty("contentID", str(record, "contentID"));
    if (completed) {
      item.add("seekTime", record.get("seekTime"));
    }
    item.addProperty("contentName", str(record, "contentName"));
    item.addProperty("contentType", str(record, "contentType"));
    item.addProperty("contentImageUrl", str(record, "contentImageUrl"));
    item.addProperty("contentInfo", str(record, "contentInfo"));
    if (completed) {
      item.addProperty("timestamp", str(record, "timestamp"));
    }
    return item;
  }

  private List<JsonObject> records(String clientID) {
    List<JsonObject> out = new ArrayList<>();
    for (JsonElement e : b.list("contentRecords")) {
      if (str(e.getAsJsonObject(), "clientID").equals(clientID)) {
        out.add(e.getAsJsonObject());
      }
    }
    return out;
  }

  private JsonObject record(String clientID, String contentID) {
    for (JsonObject record : records(clientID)) {
      if (str(record, "contentID").equals(contentID)) {
        return record;
      }
    }
    return null;
  }

  private static boolean flag(JsonObject o, String key) {
    return o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsBoolean();
  }
}
