/*
 * A stand-in for the Contentful Content Delivery API (cdn.contentful.com / preview.contentful.com),
 * which can't be had here. It runs on this machine (127.0.0.1, a free port) and answers the calls the
 * Contentful Java SDK (CDAClient) makes: GET spaces/{space} and GET
 * spaces/{space}/environments/{env}/{entries|assets|content_types|locales}?<query>. It keeps its
 * content in memory, seeded from the JSON files beside it (data/<part>.json, one per part of the app,
 * each optional, merged), written in a compact authoring form:
 *
 *   {"entries": [{"id": "w1", "contentType": "walkthrough", "createdAt": "2024-02-01T10:00:00.000Z",
 *                 "updatedAt": "...", "fields": {"title": "Hi", "image": {"link": "Asset:a1"},
 *                 "items": [{"link": "Entry:e2"}], "sortOrder": 1}}],
 *    "assets": [{"id": "a1", "title": "Hi", "description": "", "url": "//assets.example/a1.png",
 *                "contentType": "image/png", "fileName": "a1.png", "width": 640, "height": 480}],
 *    "contentTypes": [{"id": "walkthrough", "name": "Walkthrough", "displayField": "title",
 *                      "fields": {"title": "Symbol", "image": "Link:Asset"}}]}
 *
 * Only id, contentType (entries) and url, contentType (assets) are required; ids are unique across all
 * parts. A field value {"link": "Entry:<id>"} or {"link": "Asset:<id>"} is a link (also in arrays).
 * Field types are inferred from the values: text is Symbol (Text when over 255 characters or
 * multi-line, Date when an ISO date), whole numbers Integer, others Number, true/false Boolean,
 * {"lat", "lon"} Location, other objects Object, links Link, arrays of links or texts Array. A
 * contentTypes item declares a type that has no entries yet, or fixes field types: Symbol, Text,
 * Integer, Number, Boolean, Date, Location, Object, Link:Entry, Link:Asset, Array:Symbol,
 * Array:Link:Entry, Array:Link:Asset. Timestamps not given are 2024-01-01T00:00:00.000Z plus one minute
 * per place in the merged data (parts in the order of PARTS), so the default order, the CDA's
 * -sys.updatedAt,sys.id, lists the last written first.
 *
 * It turns that into the CDA JSON the SDK reads: resources with sys and fields, arrays with
 * total/skip/limit/items and includes resolved to the depth asked, content types whose fields are
 * declared or inferred from the entries' values, one locale (en-US, the default). It applies the
 * query (content_type, sys.* / fields.* / metadata.* filters with [ne] [in] [nin] [all] [exists]
 * [lt] [lte] [gt] [gte] [match], links_to_entry, links_to_asset, order, limit, skip,
 * include, locale) to that data. The app is pointed at it by the system property
 * contentful.endpoint, which the app passes to CDAClient.Builder.setEndpoint.
 */
package com.solvilin.stubs.contentful;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

public final class Contentful {

  /** The parts of the app: each may have a data/<part>.json file here. */
  private static final String[] PARTS = {
    "account", "home", "explore", "purchase", "content", "challenges", "devices", "door", "push"
  };

  /** The one locale of the space, its default. */
  public static final String LOCALE = "en-US";

  /** Timestamps an authored entry or asset doesn't give: this, plus one minute per place in the data. */
  private static final Instant EPOCH = Instant.parse("2024-01-01T00:00:00Z");
  private static final Pattern DATE =
      Pattern.compile("\\d{4}-\\d{2}-\\d{2}(T\\d{2}:\\d{2}(:\\d{2}(\\.\\d+)?)?(Z|[+-]\\d{2}:\\d{2})?)?");
  private static final DateTimeFormatter STAMP =
      DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
  /** Query parameters that are not filters. */
  private static final Set<String> PARAMS = Set.of("content_type", "order", "limit", "skip",
      "include", "locale", "access_token", "links_to_entry", "links_to_asset");
  private static final Set<String> SYS_KEYS = Set.of("id", "createdAt", "updatedAt", "revision");

  static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

  private static Contentful running;

  /** The authored content of all parts, merged: arrays entries, assets, contentTypes. */
  public final JsonObject data = new JsonObject();
  private HttpServer server;

  /** Starts the stand-in once per JVM, points the app at it and returns it. */
  public static synchronized Contentful start() {
    if (running == null) {
      running = new Contentful();
      running.listen();
      System.setProperty("contentful.endpoint", running.endpoint());
    }
    return running;
  }

  /** Puts the content back to its seed data (tests call it between cases). */
  public synchronized void reset() {
    for (String key : new String[] {"entries", "assets", "contentTypes"}) {
      data.add(key, new JsonArray());
    }
    for (String part : PARTS) {
      InputStream in = Contentful.class.getResourceAsStream("data/" + part + ".json");
      if (in == null) {
        continue;
      }
      JsonObject seed =
          JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
      for (String key : data.keySet()) {
        if (seed.has(key)) {
          data.getAsJsonArray(key).addAll(seed.getAsJsonArray(key).deepCopy());
        }
      }
    }
  }

  /** The base URL to give CDAClient.Builder.setEndpoint (it ends in "/", as Retrofit requires). */
  public String endpoint() {
    return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
  }

  private void listen() {
    try {
      reset();
      server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
      server.createContext("/", this::serve);
      server.setExecutor(Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stub-contentful");
        t.setDaemon(true);
        return t;
      }));
      server.start();
    } catch (IOException e) {
      throw new IllegalStateException("the Contentful stand-in did not start", e);
    }
  }

  private void serve(HttpExchange exchange) throws IOException {
    int status = 200;
    JsonObject body;
    try {
      Map<String, String> query = new LinkedHashMap<>();
      String raw = exchange.getRequestURI().getRawQuery();
      for (String pair : raw == null ? new String[0] : raw.split("&")) {
        int eq = pair.indexOf('=');
        if (!pair.isEmpty()) {
          query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
              eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
      }
      synchronized (this) {
        body = answer(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), query,
            exchange.getRequestHeaders().getFirst("Authorization"));
      }
    } catch (Failure f) {
      status = f.status;
      body = f.body;
    } catch (RuntimeException e) {
      status = 500;
      body = new Failure(500, "ServerError", e.toString()).body;
    }
    byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/vnd.contentful.delivery.v1+json");
    exchange.sendResponseHeaders(status, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }

  private JsonObject answer(String method, String path, Map<String, String> q, String auth) {
    String token = auth != null && auth.startsWith("Bearer ")
        ? auth.substring(7).trim() : q.getOrDefault("access_token", "");
    // Any non-empty token is accepted here, from the Authorization header or the access_token
    // parameter, while the CDA checks the token against the space and answers 401
    // AccessTokenInvalid when it doesn't fit.
    if (token.isEmpty()) {
      throw new Failure(401, "AccessTokenInvalid",
          "The access token you sent could not be found or is invalid.");
    }
    if (!"GET".equals(method)) {
      throw new Failure(405, "MethodNotAllowed", "The Content Delivery API is read-only.");
    }
    List<String> segments = new ArrayList<>();
    for (String s : path.split("/")) {
      if (!s.isEmpty()) {
        segments.add(s);
      }
    }
    int at = segments.indexOf("spaces");
    List<String> rest = at < 0 ? List.of() : segments.subList(at + 1, segments.size());
    if (rest.size() == 1) {
      JsonObject space = new JsonObject();
      space.add("sys", sys("Space", rest.get(0)));
      space.addProperty("name", "Stand-in space");
      JsonArray locales = new JsonArray();
      locales.add(locale());
      space.add("locales", locales);
      return space;
    }
    // Any environment name is served the same content, and only the four collections answer. The
    // CDA also answers a single resource at entries/{id} or assets/{id} and collection paths
    // without environments/{env}, which mean the master environment. It answers 404 for an unknown
    // environment. All of those paths get 404 here.
    if (rest.size() == 4 && rest.get(1).equals("environments")) {
      return new Query(rest.get(0), rest.get(2), q).run(rest.get(3));
    }
    throw new Failure(404, "NotFound", "The resource could not be found.");
  }

  /** One array request: the store rendered as CDA resources for a space and environment. */
  private final class Query {
    final String space;
    final String env;
    final Map<String, String> params;
    final String locale;
    final Map<String, JsonObject> types;
    final Map<String, JsonObject> entries = new LinkedHashMap<>();
    final Map<String, JsonObject> assets = new LinkedHashMap<>();

    Query(String space, String env, Map<String, String> params) {
      this.space = space;
      this.env = env;
      this.params = params;
      this.locale = params.getOrDefault("locale", LOCALE);
      if (!locale.equals(LOCALE) && !locale.equals("*")) {
        throw new Failure(400, "BadRequest", "Unknown locale: " + locale);
      }
      types = contentTypes();
      JsonArray list = data.getAsJsonArray("entries");
      for (int i = 0; i < list.size(); i++) {
        put(entries, entry(list.get(i).getAsJsonObject(), i));
      }
      list = data.getAsJsonArray("assets");
      for (int i = 0; i < list.size(); i++) {
        put(assets, asset(list.get(i).getAsJsonObject(), i));
      }
    }

    JsonObject run(String type) {
      List<JsonObject> items;
      switch (type) {
        case "entries": items = new ArrayList<>(entries.values()); break;
        case "assets": items = new ArrayList<>(assets.values()); break;
        case "content_types": items = new ArrayList<>(types.values()); break;
        case "locales": items = new ArrayList<>(List.of(locale())); break;
        default: throw new Failure(404, "NotFound", "The resource could not be found.");
      }
      boolean isEntries = type.equals("entries");
      String contentType = params.get("content_type");
      if (isEntries && contentType != null) {
        if (!types.containsKey(contentType)) {
          Failure f = new Failure(400, "InvalidQuery", "The query you sent was invalid. Probably a"
              + " filter or ordering specification is not applicable to the type of a field.");
          f.body.add("details", GSON.toJsonTree(Map.of("errors",
              List.of(Map.of("name", "unknownContentType", "value", contentType)))));
          throw f;
        }
        items.removeIf(r -> !contentType.equals(linkId(r.getAsJsonObject("sys").get("contentType"))));
      }
      for (Map.Entry<String, String> p : params.entrySet()) {
        String key = p.getKey();
        if (PARAMS.contains(key)) {
          continue;
        }
        // The CDA's query (full-text search over all fields), select and mimetype_group parameters
        // are not in PARAMS, so they land here as filters and checkPath rejects them with 400
        // InvalidQuery, though the CDA accepts them.
        int bracket = key.indexOf('[');
        String name = bracket < 0 ? key : key.substring(0, bracket);
        String op = bracket < 0 ? "" : key.substring(bracket + 1, key.length() - 1);
        checkPath(name, isEntries, contentType, "filter");
        String[] pathParts = name.split("\\.");
        items.removeIf(r -> !test(leaves(r, pathParts, 0), op, p.getValue()));
      }
      for (String kind : new String[] {"entry", "asset"}) {
        String id = params.get("links_to_" + kind);
        if (id != null) {
          String linkType = kind.equals("entry") ? "Entry" : "Asset";
          items.removeIf(r -> !linksTo(r.get("fields"), linkType, id));
        }
      }
      String order = params.getOrDefault("order",
          isEntries || type.equals("assets") ? "-sys.updatedAt,sys.id" : "");
      Comparator<JsonObject> comparator = (a, b) -> 0;
      for (String key : order.isEmpty() ? new String[0] : order.split(",")) {
        boolean reverse = key.startsWith("-");
        String name = reverse ? key.substring(1) : key;
        // A bare sys attribute name (as in orderBy("createdAt")) is taken as that sys attribute.
        name = SYS_KEYS.contains(name) ? "sys." + name : name;
        checkPath(name, isEntries, contentType, "order");
        String[] pathParts = name.split("\\.");
        Comparator<JsonObject> by = (a, b) -> compareLeaves(first(a, pathParts), first(b, pathParts));
        comparator = comparator.thenComparing(reverse ? by.reversed() : by);
      }
      items.sort(comparator);
      int limit = number("limit", 100, 1000);
      int skip = number("skip", 0, Integer.MAX_VALUE);
      int include = number("include", 1, 10);
      int from = Math.min(skip, items.size());
      List<JsonObject> page = items.subList(from, Math.min(from + limit, items.size()));

      JsonObject array = new JsonObject();
      JsonObject arraySys = new JsonObject();
      arraySys.addProperty("type", "Array");
      array.add("sys", arraySys);
      array.addProperty("total", items.size());
      array.addProperty("skip", skip);
      array.addProperty("limit", limit);
      array.add("items", localized(page));
      if (isEntries) {
        includes(array, page, include);
      }
      return array;
    }

    /** Adds includes (and errors for links to nothing) for the links of the page, depth levels deep. */
    void includes(JsonObject array, List<JsonObject> page, int depth) {
      Set<String> seen = new HashSet<>();
      for (JsonObject item : page) {
        seen.add("Entry:" + item.getAsJsonObject("sys").get("id").getAsString());
      }
      List<JsonObject> includedEntries = new ArrayList<>();
      List<JsonObject> includedAssets = new ArrayList<>();
      JsonArray errors = new JsonArray();
      List<JsonObject> frontier = page;
      for (int level = 0; level < depth && !frontier.isEmpty(); level++) {
        List<JsonObject> next = new ArrayList<>();
        for (JsonObject resource : frontier) {
          List<JsonObject> links = new ArrayList<>();
          collectLinks(resource.get("fields"), links);
          for (JsonObject link : links) {
            String linkType = link.getAsJsonObject("sys").get("linkType").getAsString();
            String id = link.getAsJsonObject("sys").get("id").getAsString();
            if (!seen.add(linkType + ":" + id)) {
              continue;
            }
            JsonObject target = (linkType.equals("Entry") ? entries : assets).get(id);
            if (target == null) {
              JsonObject error = new JsonObject();
              error.add("sys", GSON.toJsonTree(Map.of("id", "notResolvable", "type", "error")));
              error.add("details", GSON.toJsonTree(Map.of("type", "Link", "linkType", linkType, "id", id)));
              errors.add(error);
            } else if (linkType.equals("Entry")) {
              includedEntries.add(target);
              next.add(target);
            } else {
              includedAssets.add(target);
            }
          }
        }
        frontier = next;
      }
      if (!includedEntries.isEmpty() || !includedAssets.isEmpty()) {
        JsonObject includes = new JsonObject();
        if (!includedEntries.isEmpty()) {
          includes.add("Entry", localized(includedEntries));
        }
        if (!includedAssets.isEmpty()) {
          includes.add("Asset", localized(includedAssets));
        }
        array.add("includes", includes);
      }
      if (errors.size() > 0) {
        array.add("errors", errors);
      }
    }

    /** The resources as sent: with locale=* each field value is keyed by its locale. */
    JsonArray localized(List<JsonObject> resources) {
      JsonArray out = new JsonArray();
      for (JsonObject resource : resources) {
        JsonObject copy = resource.deepCopy();
        if (locale.equals("*") && copy.has("fields")) {
          copy.getAsJsonObject("sys").remove("locale");
          for (Map.Entry<String, JsonElement> field : copy.getAsJsonObject("fields").entrySet()) {
            JsonObject byLocale = new JsonObject();
            byLocale.add(LOCALE, field.getValue());
            field.setValue(byLocale);
          }
        }
        out.add(copy);
      }
      return out;
    }

    /** A filter or order path must name sys, fields or metadata; fields of entries need a type. */
    void checkPath(String name, boolean isEntries, String contentType, String what) {
      if (!name.startsWith("sys.") && !name.startsWith("fields.") && !name.startsWith("metadata.")) {
        throw new Failure(400, "InvalidQuery",
            "The " + what + " \"" + name + "\" is not one this stand-in supports.");
      }
      if (isEntries && name.startsWith("fields.")) {
        if (contentType == null) {
          throw new Failure(400, "InvalidQuery", "A content_type is needed to " + what + " on " + name);
        }
        String field = name.split("\\.")[1];
        boolean known = false;
        for (JsonElement f : types.get(contentType).getAsJsonArray("fields")) {
          known |= f.getAsJsonObject().get("id").getAsString().equals(field);
        }
        if (!known) {
          throw new Failure(400, "UnknownField", "No field with id \"" + field + "\" found.");
        }
      }
    }

    /** The values at a path: arrays are looked through, and links are followed into what they name. */
    List<JsonElement> leaves(JsonElement at, String[] path, int i) {
      List<JsonElement> out = new ArrayList<>();
      if (at == null || at.isJsonNull()) {
        return out;
      }
      if (at.isJsonArray()) {
        for (JsonElement element : at.getAsJsonArray()) {
          out.addAll(leaves(element, path, i));
        }
        return out;
      }
      if (i == path.length) {
        out.add(at);
        return out;
      }
      if (!at.isJsonObject()) {
        return out;
      }
      JsonObject object = at.getAsJsonObject();
      JsonObject sys = object.getAsJsonObject("sys");
      boolean followLink = sys != null && "Link".equals(string(sys.get("type")))
          && (path[i].equals("fields") || (path[i].equals("sys") && i + 1 < path.length
              && !path[i + 1].equals("id") && !path[i + 1].equals("linkType")));
      if (followLink) {
        String linkType = string(sys.get("linkType"));
        JsonObject target = ("Entry".equals(linkType) ? entries : assets).get(string(sys.get("id")));
        return leaves(target, path, i);
      }
      return leaves(object.get(path[i]), path, i + 1);
    }

    JsonElement first(JsonObject resource, String[] path) {
      List<JsonElement> values = leaves(resource, path, 0);
      return values.isEmpty() ? null : values.get(0);
    }

    int number(String name, int fallback, int max) {
      String value = params.get(name);
      try {
        int n = value == null ? fallback : Integer.parseInt(value);
        if (n < 0 || n > max) {
          throw new NumberFormatException();
        }
        return n;
      } catch (NumberFormatException e) {
        throw new Failure(400, "BadRequest", "The " + name + " must be a number from 0 to " + max + ".");
      }
    }

    private JsonObject sysOf(String type, String id, Instant created, Instant updated) {
      JsonObject sys = sys(type, id);
      sys.add("space", link("Space", space));
      sys.add("environment", link("Environment", env));
      sys.addProperty("createdAt", STAMP.format(created));
      sys.addProperty("updatedAt", STAMP.format(updated));
      // The revision is always 1 here, whereas the CDA's sys.revision counts how often the
      // resource was published.
      sys.addProperty("revision", 1);
      return sys;
    }

    private JsonObject entry(JsonObject source, int index) {
      Instant created = time(source, "createdAt", EPOCH.plusSeconds(60L * index));
      JsonObject sys = sysOf("Entry", source.get("id").getAsString(), created,
          time(source, "updatedAt", created));
      sys.add("contentType", link("ContentType", source.get("contentType").getAsString()));
      sys.addProperty("locale", LOCALE);
      JsonObject fields = new JsonObject();
      JsonObject authored = source.has("fields") ? source.getAsJsonObject("fields") : new JsonObject();
      for (Map.Entry<String, JsonElement> field : authored.entrySet()) {
        if (!field.getValue().isJsonNull()) {
          fields.add(field.getKey(), value(field.getValue()));
        }
      }
      return resource(sys, fields);
    }

    private JsonObject asset(JsonObject source, int index) {
      Instant created = time(source, "createdAt", EPOCH.plusSeconds(60L * index));
      JsonObject sys = sysOf("Asset", source.get("id").getAsString(), created,
          time(source, "updatedAt", created));
      sys.addProperty("locale", LOCALE);
      String url = source.get("url").getAsString();
      JsonObject file = new JsonObject();
      file.addProperty("url", url);
      file.add("fileName", source.has("fileName")
          ? source.get("fileName") : new JsonPrimitive(url.substring(url.lastIndexOf('/') + 1)));
      file.add("contentType", source.get("contentType"));
      JsonObject details = new JsonObject();
      // Without an authored size the file size is 0 here, where the CDA gives the file's real size
      // in bytes.
      details.add("size", source.has("size") ? source.get("size") : new JsonPrimitive(0));
      if (source.has("width") && source.has("height")) {
        JsonObject image = new JsonObject();
        image.add("width", source.get("width"));
        image.add("height", source.get("height"));
        details.add("image", image);
      }
      file.add("details", details);
      JsonObject fields = new JsonObject();
      fields.add("title", source.has("title") ? source.get("title") : new JsonPrimitive(""));
      if (source.has("description")) {
        fields.add("description", source.get("description"));
      }
      fields.add("file", file);
      return resource(sys, fields);
    }

    /** Content types: those declared, and those the entries name, fields declared or inferred. */
    private Map<String, JsonObject> contentTypes() {
      Map<String, JsonObject> declared = new LinkedHashMap<>();
      Map<String, Map<String, String>> fieldTypes = new LinkedHashMap<>();
      Map<String, Set<String>> fixed = new LinkedHashMap<>();
      for (JsonElement element : data.getAsJsonArray("contentTypes")) {
        JsonObject type = element.getAsJsonObject();
        String id = type.get("id").getAsString();
        declared.put(id, type);
        Map<String, String> fields = fieldTypes.computeIfAbsent(id, k -> new LinkedHashMap<>());
        if (type.has("fields")) {
          for (Map.Entry<String, JsonElement> f : type.getAsJsonObject("fields").entrySet()) {
            fields.put(f.getKey(), f.getValue().getAsString());
          }
          fixed.put(id, new HashSet<>(fields.keySet()));
        }
      }
      for (JsonElement element : data.getAsJsonArray("entries")) {
        JsonObject entry = element.getAsJsonObject();
        String id = entry.get("contentType").getAsString();
        Map<String, String> fields = fieldTypes.computeIfAbsent(id, k -> new LinkedHashMap<>());
        if (entry.has("fields")) {
          for (Map.Entry<String, JsonElement> f : entry.getAsJsonObject("fields").entrySet()) {
            if (!fixed.getOrDefault(id, Set.of()).contains(f.getKey())) {
              fields.put(f.getKey(), infer(f.getValue(), fields.get(f.getKey())));
            }
          }
        }
      }
      Map<String, JsonObject> types = new LinkedHashMap<>();
      for (Map.Entry<String, Map<String, String>> type : fieldTypes.entrySet()) {
        JsonObject decl = declared.getOrDefault(type.getKey(), new JsonObject());
        JsonObject json = new JsonObject();
        // Content types always carry the fixed EPOCH timestamps here, unlike the CDA, which gives
        // the times they were created and last published.
        json.add("sys", sysOf("ContentType", type.getKey(), EPOCH, EPOCH));
        json.add("name", decl.has("name") ? decl.get("name") : new JsonPrimitive(type.getKey()));
        json.add("description", decl.has("description") ? decl.get("description") : new JsonPrimitive(""));
        String displayField = null;
        JsonArray fields = new JsonArray();
        for (Map.Entry<String, String> f : type.getValue().entrySet()) {
          String spec = f.getValue() == null ? "Symbol" : f.getValue();
          if (spec.equals("Symbol") && (displayField == null || f.getKey().equals("title"))) {
            displayField = f.getKey();
          }
          fields.add(field(f.getKey(), spec));
        }
        json.add("displayField", decl.has("displayField")
            ? decl.get("displayField") : displayField == null ? JsonNull.INSTANCE : new JsonPrimitive(displayField));
        json.add("fields", fields);
        types.put(type.getKey(), json);
      }
      return types;
    }
  }

  /** A field's type spec (Symbol, Link:Asset, Array:Link:Entry, ...) from a value and the one so far. */
  static String infer(JsonElement value, String before) {
    String kind;
    if (value == null || value.isJsonNull()) {
      return before;
    } else if (isLink(value)) {
      kind = "Link:" + value.getAsJsonObject().get("link").getAsString().split(":", 2)[0];
    } else if (value.isJsonArray()) {
      JsonArray array = value.getAsJsonArray();
      if (array.size() == 0) {
        return before == null ? "Array:Symbol" : before;
      }
      JsonElement first = array.get(0);
      kind = isLink(first) ? "Array:" + infer(first, null)
          : first.isJsonPrimitive() && first.getAsJsonPrimitive().isString() ? "Array:Symbol" : "Object";
    } else if (value.isJsonObject()) {
      JsonObject object = value.getAsJsonObject();
      kind = object.size() == 2 && object.has("lat") && object.has("lon") ? "Location" : "Object";
    } else if (value.getAsJsonPrimitive().isBoolean()) {
      kind = "Boolean";
    } else if (value.getAsJsonPrimitive().isNumber()) {
      kind = new BigDecimal(value.getAsString()).stripTrailingZeros().scale() <= 0 ? "Integer" : "Number";
    } else {
      String s = value.getAsString();
      kind = DATE.matcher(s).matches() ? "Date" : s.length() > 255 || s.contains("\n") ? "Text" : "Symbol";
    }
    if (before == null || before.equals(kind)) {
      return kind;
    }
    Set<String> pair = Set.of(before, kind);
    if (pair.equals(Set.of("Integer", "Number"))) {
      return "Number";
    }
    if (pair.contains("Text") && (pair.contains("Symbol") || pair.contains("Date"))) {
      return "Text";
    }
    return pair.equals(Set.of("Symbol", "Date")) ? "Symbol" : before;
  }

  static JsonObject field(String id, String spec) {
    JsonObject field = new JsonObject();
    field.addProperty("id", id);
    field.addProperty("name", id);
    String[] parts = spec.split(":");
    field.addProperty("type", parts[0]);
    if (parts[0].equals("Link")) {
      field.addProperty("linkType", parts[1]);
    } else if (parts[0].equals("Array")) {
      JsonObject items = new JsonObject();
      items.addProperty("type", parts[1]);
      if (parts[1].equals("Link")) {
        items.addProperty("linkType", parts[2]);
      }
      items.add("validations", new JsonArray());
      field.add("items", items);
    }
    field.addProperty("localized", false);
    field.addProperty("required", false);
    field.addProperty("disabled", false);
    field.addProperty("omitted", false);
    field.add("validations", new JsonArray());
    return field;
  }

  /** Whether one of the values at a path passes the operator against the query's value. */
  static boolean test(List<JsonElement> values, String op, String value) {
    List<String> wanted = Arrays.asList(value.split(","));
    switch (op) {
      case "":
        return values.stream().anyMatch(v -> same(v, value));
      case "ne":
        return values.stream().noneMatch(v -> same(v, value));
      case "in":
        return values.stream().anyMatch(v -> wanted.stream().anyMatch(w -> same(v, w)));
      case "nin":
        return values.stream().noneMatch(v -> wanted.stream().anyMatch(w -> same(v, w)));
      case "all":
        return wanted.stream().allMatch(w -> values.stream().anyMatch(v -> same(v, w)));
      case "exists":
        return values.isEmpty() != Boolean.parseBoolean(value);
      case "lt":
      case "lte":
      case "gt":
      case "gte":
        return values.stream().anyMatch(v -> {
          Integer c = compare(v, value);
          return c != null && (c == 0 ? op.endsWith("e") : op.startsWith("l") == c < 0);
        });
      case "match":
        String[] terms = value.toLowerCase(Locale.ROOT).split("\\s+");
        return values.stream().anyMatch(v -> v.isJsonPrimitive() && matches(v.getAsString(), terms));
      default:
        throw new Failure(400, "InvalidQuery", "The operator [" + op + "] is not one this stand-in supports.");
    }
  }

  static boolean same(JsonElement v, String value) {
    Integer c = compare(v, value);
    return c != null && c == 0;
  }

  /** A value against a query string: numbers as numbers, dates as instants, else as text. */
  static Integer compare(JsonElement v, String value) {
    if (!v.isJsonPrimitive()) {
      return null;
    }
    JsonPrimitive p = v.getAsJsonPrimitive();
    if (p.isNumber()) {
      try {
        return Double.compare(p.getAsDouble(), Double.parseDouble(value));
      } catch (NumberFormatException e) {
        return null;
      }
    }
    Instant a = instant(p.getAsString());
    Instant b = instant(value);
    return a != null && b != null ? a.compareTo(b) : p.getAsString().compareTo(value);
  }

  /** Orders two values of a sort key; a missing value comes last. */
  static int compareLeaves(JsonElement a, JsonElement b) {
    if (a == null || b == null || !a.isJsonPrimitive() || !b.isJsonPrimitive()) {
      return (a == null || !a.isJsonPrimitive() ? 1 : 0) - (b == null || !b.isJsonPrimitive() ? 1 : 0);
    }
    if (a.getAsJsonPrimitive().isNumber() && b.getAsJsonPrimitive().isNumber()) {
      return Double.compare(a.getAsDouble(), b.getAsDouble());
    }
    Integer c = compare(a, b.getAsString());
    return c == null ? 0 : c;
  }

  static boolean matches(String text, String[] terms) {
    String lower = text.toLowerCase(Locale.ROOT);
    return Arrays.stream(terms).allMatch(lower::contains);
  }

  static Instant instant(String s) {
    if (!DATE.matcher(s).matches()) {
      return null;
    }
    String t = s.length() == 10 ? s + "T00:00" : s;
    return OffsetDateTime.parse(t.matches(".*(Z|[+-]\\d{2}:\\d{2})") ? t : t + "Z").toInstant();
  }

  static boolean linksTo(JsonElement fields, String linkType, String id) {
    List<JsonObject> links = new ArrayList<>();
    collectLinks(fields, links);
    return links.stream().anyMatch(l -> linkType.equals(string(l.getAsJsonObject("sys").get("linkType")))
        && id.equals(string(l.getAsJsonObject("sys").get("id"))));
  }

  /** The Entry and Asset links anywhere in a resource's fields. */
  static void collectLinks(JsonElement at, List<JsonObject> out) {
    if (at == null) {
      return;
    }
    if (at.isJsonArray()) {
      at.getAsJsonArray().forEach(e -> collectLinks(e, out));
    } else if (at.isJsonObject()) {
      JsonObject object = at.getAsJsonObject();
      JsonObject sys = object.has("sys") && object.get("sys").isJsonObject() ? object.getAsJsonObject("sys") : null;
      if (sys != null && "Link".equals(string(sys.get("type")))) {
        out.add(object);
      } else {
        object.entrySet().forEach(e -> collectLinks(e.getValue(), out));
      }
    }
  }

  /** An authored value as sent: {"link": "Entry:id"} becomes a link, in arrays too. */
  static JsonElement value(JsonElement v) {
    if (isLink(v)) {
      String[] target = v.getAsJsonObject().get("link").getAsString().split(":", 2);
      if (!target[0].equals("Entry") && !target[0].equals("Asset")) {
        throw new IllegalStateException("a link names Entry:<id> or Asset:<id>, not " + v);
      }
      return link(target[0], target[1]);
    }
    if (v.isJsonArray()) {
      JsonArray out = new JsonArray();
      v.getAsJsonArray().forEach(e -> out.add(value(e)));
      return out;
    }
    return v.deepCopy();
  }

  static boolean isLink(JsonElement v) {
    return v.isJsonObject() && v.getAsJsonObject().size() == 1 && v.getAsJsonObject().has("link");
  }

  static JsonObject link(String linkType, String id) {
    JsonObject sys = sys("Link", id);
    sys.addProperty("linkType", linkType);
    JsonObject link = new JsonObject();
    link.add("sys", sys);
    return link;
  }

  static String linkId(JsonElement link) {
    return link == null ? null : string(link.getAsJsonObject().getAsJsonObject("sys").get("id"));
  }

  static JsonObject sys(String type, String id) {
    JsonObject sys = new JsonObject();
    sys.addProperty("type", type);
    sys.addProperty("id", id);
    return sys;
  }

  static JsonObject resource(JsonObject sys, JsonObject fields) {
    JsonObject resource = new JsonObject();
    // The tags are always empty here, while the CDA lists the tags set on the resource.
    resource.add("metadata", GSON.toJsonTree(Map.of("tags", List.of())));
    resource.add("sys", sys);
    resource.add("fields", fields);
    return resource;
  }

  static JsonObject locale() {
    JsonObject locale = new JsonObject();
    locale.add("sys", sys("Locale", "stand-in-" + LOCALE));
    locale.addProperty("code", LOCALE);
    locale.addProperty("name", "English (United States)");
    locale.addProperty("default", true);
    locale.add("fallbackCode", JsonNull.INSTANCE);
    return locale;
  }

  static Instant time(JsonObject source, String key, Instant fallback) {
    Instant time = source.has(key) ? instant(source.get(key).getAsString()) : fallback;
    if (time == null) {
      throw new IllegalStateException(key + " of " + source.get("id") + " is not a date: " + source.get(key));
    }
    return time;
  }

  static String string(JsonElement e) {
    return e == null || e.isJsonNull() ? null : e.getAsString();
  }

  static void put(Map<String, JsonObject> index, JsonObject resource) {
    String id = resource.getAsJsonObject("sys").get("id").getAsString();
    if (index.put(id, resource) != null) {
      throw new IllegalStateException("two Contentful stand-in resources have the id " + id);
    }
  }

  /** An error answer in the CDA's shape: {sys: {type: Error, id}, message, requestId}. */
  static final class Failure extends RuntimeException {
    final int status;
    final JsonObject body = new JsonObject();

    Failure(int status, String id, String message) {
      super(message);
      this.status = status;
      body.add("sys", sys("Error", id));
      body.addProperty("message", message);
      // Every error carries the same fixed requestId here, whereas the CDA gives each request its
      // own id.
      body.addProperty("requestId", "stand-in");
    }
  }
}
