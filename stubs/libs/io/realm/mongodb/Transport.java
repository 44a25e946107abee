/*
 * Part of the Realm stand-in (see App.java): posts one JSON request to the app-services stand-in and
 * returns its JSON answer, or throws the AppException it answered with.
 */
package io.realm.mongodb;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.bson.Document;

public final class Transport {
  private Transport() {}

  public static Document post(AppConfiguration configuration, String action, String accessToken,
      Document request) throws AppException {
    try {
      String base = configuration.baseUrl.endsWith("/") ? configuration.baseUrl : configuration.baseUrl + "/";
      HttpURLConnection connection = (HttpURLConnection) new URL(base + action).openConnection();
      connection.setConnectTimeout((int) configuration.requestTimeoutMs);
      connection.setReadTimeout((int) configuration.requestTimeoutMs);
      connection.setRequestMethod("POST");
      connection.setDoOutput(true);
      connection.setRequestProperty("Content-Type", "application/json");
      if (accessToken != null) {
        connection.setRequestProperty("Authorization", "Bearer " + accessToken);
      }
      try (OutputStream out = connection.getOutputStream()) {
        out.write(request.toJson().getBytes(StandardCharsets.UTF_8));
      }
      int status = connection.getResponseCode();
      InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
      ByteArrayOutputStream body = new ByteArrayOutputStream();
      if (in != null) {
        try (InputStream stream = in) {
          stream.transferTo(body);
        }
      }
      Document reply = body.size() == 0 ? new Document() : Document.parse(body.toString("UTF-8"));
      if (status >= 400 || reply.containsKey("error")) {
        Object code = reply.get("error_code");
        throw new AppException(code instanceof Number ? ((Number) code).intValue() : status,
            String.valueOf(reply.get("error")));
      }
      return reply;
    } catch (IOException e) {
      throw new AppException(-1, e.toString());
    }
  }
}
