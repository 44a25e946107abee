/*
 * Stand-ins for the two body-scan services the Home tab reads through RestApiService.createGeneric,
 * which can't be had here: the Evolt API (GET 1.1/scan/{email}: a member's scans, newest first) and
 * the Infinity Evolt API (GET v1/get-data-by-clientid?clientId=: a client's latest scan and
 * heart-rate zone). Each runs on this machine (127.0.0.1, a free port), answers from the members
 * in data/<name>.json beside it and asks for Basic credentials, as the services do. The app is
 * pointed at them by the system properties evolt.baseUrl and infinityEvolt.baseUrl.
 */
package com.solvilin.stubs.evolt;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

public final class BodyScanApi {
  private static BodyScanApi evolt;
  private static BodyScanApi infinity;

  private final String name;
  private JsonArray members;
  private HttpServer server;

  private BodyScanApi(String name) {
    this.name = name;
  }

  /** Starts both services once per JVM and points the app at them. */
  public static synchronized void start() {
    if (evolt == null) {
      evolt = new BodyScanApi("evolt").listen();
      infinity = new BodyScanApi("infinity").listen();
      System.setProperty("evolt.baseUrl", evolt.baseUrl());
      System.setProperty("infinityEvolt.baseUrl", infinity.baseUrl());
    }
    evolt.reset();
    infinity.reset();
  }

  private void reset() {
    members = JsonParser.parseReader(new InputStreamReader(
        BodyScanApi.class.getResourceAsStream("data/" + name + ".json"), StandardCharsets.UTF_8))
        .getAsJsonObject().getAsJsonArray("members");
  }

  private String baseUrl() {
    return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
  }

  private BodyScanApi listen() {
    try {
      server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
      server.createContext("/", this::serve);
      server.start();
      return this;
    } catch (IOException e) {
      throw new IllegalStateException("the " + name + " stand-in did not start", e);
    }
  }

  private void serve(HttpExchange exchange) throws IOException {
    String auth = exchange.getRequestHeaders().getFirst("Authorization");
    String path = exchange.getRequestURI().getRawPath();
    int status;
    JsonObject body;
    if (auth == null || !auth.startsWith("Basic ")) {
      status = 401;
      body = error("Unauthorized");
    } else if (name.equals("evolt") && path.startsWith("/1.1/scan/")) {
      String email = URLDecoder.decode(path.substring("/1.1/scan/".length()), "UTF-8");
      JsonObject member = find("email", email);
      status = member == null ? 404 : 200;
      body = member == null ? error("Member not found") : scans(member);
    } else if (name.equals("infinity") && path.equals("/v1/get-data-by-clientid")) {
      String query = exchange.getRequestURI().getRawQuery();
      String clientId = query == null ? "" : URLDecoder.decode(query.replaceFirst("^.*clientId=([^&]*).*$", "$1"), "UTF-8");
      JsonObject member = find("clientId", clientId);
      status = member == null ? 404 : 200;
      body = member == null ? error("No data for this client") : latest(member);
    } else {
      status = 404;
      body = error("No such endpoint");
    }
    byte[] bytes = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json");
    exchange.sendResponseHeaders(status, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }

  private JsonObject find(String field, String value) {
    for (JsonElement e : members) {
      if (e.getAsJsonObject().get(field).getAsString().equalsIgnoreCase(value)) {
        return e.getAsJsonObject();
      }
    }
    return null;
  }

  /** Evolt's answer: the member and their scans, newest first, each dated daysAgo before now. */
  private static JsonObject scans(JsonObject member) {
    JsonArray data = new JsonArray();
    for (JsonElement e : member.getAsJsonArray("scans")) {
      JsonObject scan = e.getAsJsonObject().deepCopy();
      String created = LocalDateTime.now().minusDays(scan.remove("daysAgo").getAsLong()).withNano(0)
          .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
      scan.addProperty("utc_created", created);
      scan.addProperty("date_time", created);
      scan.add("member_id", member.get("member_id"));
      data.add(scan);
    }
    JsonObject out = new JsonObject();
    out.addProperty("type", "scans");
    out.addProperty("status", 1);
    out.add("data", data);
    for (String key : new String[] {"member_id", "member_height", "email", "firstname", "lastname", "dob"}) {
      out.add(key.startsWith("member_") ? key : "member_" + key, member.get(key));
    }
    out.addProperty("member_scans", data.size());
    return out;
  }

  /** Infinity's answer: the client's latest scan and cardio zone. */
  private static JsonObject latest(JsonObject member) {
    JsonObject out = new JsonObject();
    out.add("clientId", member.get("clientId"));
    out.add("cardioData", member.get("cardioData"));
    out.add("scanData", member.get("scanData"));
    return out;
  }

  private static JsonObject error(String message) {
    JsonObject out = new JsonObject();
    out.addProperty("type", "error");
    out.addProperty("status", 0);
    out.addProperty("message", message);
    return out;
  }
}
