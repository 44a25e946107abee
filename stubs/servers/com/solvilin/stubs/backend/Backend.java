/*
 * A stand-in for the app's REST back end (RestApiService's https://app.example/), which can't be had
 * here. It runs on this machine (127.0.0.1, a free port), keeps its data in memory, seeded from the
 * JSON files beside it (data/<part>.json), and answers each endpoint that the app calls with what
 * it computes from the request and that data, in the JSON shapes that the app's data/response classes
 * read. Each part of the app registers its endpoints in its own <Part>Routes class in this package.
 * The app is pointed at it by the system property api.baseUrl.
 */
package com.solvilin.stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class Backend {

  /** The parts of the app: each may have a <Part>Routes class here and a data/<part>.json file. */
  private static final String[] PARTS = {
    "Account", "Home", "Explore", "Purchase", "Content", "Challenges", "Devices", "Door"
  };

  /** One endpoint's answer to one request. */
  public interface Handler {
    Reply handle(Request request);
  }

  /** Registers a part's endpoints on the back end. */
  public interface Routes {
    void register(Backend backend);

    /** Called after each (re)seeding, e.g. to date seed data relative to today. */
    default void seeded(Backend backend) {}
  }

  public static final Gson GSON = new GsonBuilder().serializeNulls().create();

  private static Backend running;

  /** The store: named collections (members, sites, sessions, ...) of JSON objects. */
  public final JsonObject data = new JsonObject();
  /** Access token -> member id of the members who are logged in. */
  public final Map<String, String> tokens = new HashMap<>();
  private final Map<String, Handler> handlers = new LinkedHashMap<>();
  private final java.util.List<Routes> routes = new java.util.ArrayList<>();
  private HttpServer server;

  /** Starts the back end once per JVM, points the app at it and returns it. */
  public static synchronized Backend start() {
    if (running == null) {
      running = new Backend();
      running.listen();
      System.setProperty("api.baseUrl", running.baseUrl());
    }
    return running;
  }

  /** Puts the store back to its seed data and each endpoint to its part's (tests call it between cases). */
  public synchronized void reset() {
    handlers.clear();
    for (Routes part : routes) {
      part.register(this);
    }
    for (String key : data.keySet().toArray(new String[0])) {
      data.remove(key);
    }
    tokens.clear();
    for (String part : PARTS) {
      String file = "data/" + part.toLowerCase() + ".json";
      if (Backend.class.getResource(file) == null) {
        continue;
      }
      JsonObject seed = readJson(file).getAsJsonObject();
      for (Map.Entry<String, JsonElement> entry : seed.entrySet()) {
        data.add(entry.getKey(), entry.getValue().deepCopy());
      }
    }
    for (Routes part : routes) {
      part.seeded(this);
    }
  }

  public String baseUrl() {
    return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
  }

  /** Answers method + path (without the query) with the handler. */
  public void on(String method, String path, Handler handler) {
    handlers.put(method + " " + normalize(path), handler);
  }

  /** A collection of the store, made empty when it doesn't exist. */
  public JsonArray list(String name) {
    if (!data.has(name)) {
      data.add(name, new JsonArray());
    }
    return data.getAsJsonArray(name);
  }

  /** The first object of a collection whose field equals the value, or null. */
  public JsonObject find(String collection, String field, String value) {
    for (JsonElement element : list(collection)) {
      JsonObject object = element.getAsJsonObject();
      if (object.has(field) && !object.get(field).isJsonNull()
          && object.get(field).getAsString().equals(value)) {
        return object;
      }
    }
    return null;
  }

  /** The member whose bearer token the request carries, or null. */
  public JsonObject member(Request request) {
    String auth = request.header("Authorization");
    // This stub matches the scheme only as the exact text "Bearer " followed by the token, so
    // "bearer" or "BEARER" gives no member. HTTP treats authentication scheme names as
    // case-insensitive.
    if (auth == null || !auth.startsWith("Bearer ")) {
      return null;
    }
    String id = tokens.get(auth.substring(7).trim());
    return id == null ? null : find("members", "clientID", id);
  }

  private void listen() {
    try {
      for (String part : PARTS) {
        Class<?> routes;
        try {
          routes = Class.forName(Backend.class.getPackage().getName() + "." + part + "Routes");
        } catch (ClassNotFoundException noRoutes) {
          continue;
        }
        this.routes.add((Routes) routes.getDeclaredConstructor().newInstance());
      }
      reset();
      server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
      server.createContext("/", this::serve);
      server.setExecutor(Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stub-backend");
        t.setDaemon(true);
        return t;
      }));
      server.start();
    } catch (Exception e) {
      throw new IllegalStateException("the back-end stand-in did not start", e);
    }
  }

  private void serve(HttpExchange exchange) throws IOException {
    Request request = new Request(exchange);
    Handler handler = handlers.get(request.method + " " + normalize(request.path));
    Reply reply;
    if (handler == null) {
      reply = Reply.error(404, 404, "No such endpoint: " + request.method + " " + request.path);
    } else {
      try {
        synchronized (this) {
          reply = handler.handle(request);
        }
      } catch (RuntimeException e) {
        reply = Reply.error(500, 500, "Server error: " + e);
      }
    }
    byte[] body = reply.body.getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", reply.contentType);
    exchange.sendResponseHeaders(reply.status, body.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(body);
    }
  }

  private static String normalize(String path) {
    String p = path.startsWith("/") ? path : "/" + path;
    return p.endsWith("/") && p.length() > 1 ? p.substring(0, p.length() - 1) : p;
  }

  /** A JSON file that ships beside this class. */
  public static JsonElement readJson(String name) {
    InputStream in = Backend.class.getResourceAsStream(name);
    if (in == null) {
      throw new IllegalStateException("missing stand-in data file " + name);
    }
    return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
  }

  /** One HTTP request, its query and body already read. */
  public static final class Request {
    public final String method;
    public final String path;
    public final Map<String, String> query = new LinkedHashMap<>();
    public final byte[] body;
    private final HttpExchange exchange;

    Request(HttpExchange exchange) throws IOException {
      this.exchange = exchange;
      this.method = exchange.getRequestMethod();
      this.path = exchange.getRequestURI().getRawPath();
      String raw = exchange.getRequestURI().getRawQuery();
      if (raw != null) {
        for (String pair : raw.split("&")) {
          if (pair.isEmpty()) {
            continue;
          }
          int eq = pair.indexOf('=');
          String key = eq < 0 ? pair : pair.substring(0, eq);
          String value = eq < 0 ? "" : pair.substring(eq + 1);
          query.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
      }
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      exchange.getRequestBody().transferTo(out);
      this.body = out.toByteArray();
    }

    public String header(String name) {
      return exchange.getRequestHeaders().getFirst(name);
    }

    public String text() {
      return new String(body, StandardCharsets.UTF_8);
    }

    /** The JSON body as an object (empty when there is none). */
    public JsonObject json() {
      String text = text().trim();
      return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
    }

    /** A query parameter, or "" when it is absent. */
    public String q(String name) {
      return query.getOrDefault(name, "");
    }
  }

  /** What an endpoint answers: a status and a JSON body. */
  public static final class Reply {
    public final int status;
    public final String body;
    public final String contentType;

    public Reply(int status, String body, String contentType) {
      this.status = status;
      this.body = body;
      this.contentType = contentType;
    }

    /** The app's envelope: {success: true, data: ..., errorCode: null, message: ...}. */
    public static Reply ok(JsonElement data) {
      JsonObject envelope = new JsonObject();
      envelope.addProperty("success", true);
      envelope.add("data", data == null ? JsonNull.INSTANCE : data);
      envelope.add("errorCode", JsonNull.INSTANCE);
      envelope.add("message", JsonNull.INSTANCE);
      return new Reply(200, GSON.toJson(envelope), "application/json");
    }

    /** A failure in the envelope the app's error path reads (ErrorInfo: errorCode, message). */
    public static Reply error(int status, int errorCode, String message) {
      JsonObject envelope = new JsonObject();
      envelope.addProperty("success", false);
      envelope.add("data", JsonNull.INSTANCE);
      envelope.addProperty("errorCode", errorCode);
      envelope.addProperty("message", message);
      return new Reply(status, GSON.toJson(envelope), "application/json");
    }

    public static Reply raw(int status, String body, String contentType) {
      return new Reply(status, body, contentType);
    }
  }
}
