/*
 * The devices part's endpoints on the back-end stand-in (see Backend): the member's link to the
 * AccuroFit heart-rate service, kept on the member record as integrations.accuroFit {memberId,
 * deviceBleName}, so the screens that read the member's integrations find the linked monitor.
 */
package com.solvilin.stubs.backend;

import com.google.gson.JsonObject;

/**
 * Registers one handler for both POST and PATCH that, for a logged-in member whose clientID
 * matches the body's, merges each given accuroFit field into the member's stored integrations,
 * creating missing objects.
 */
public final class DevicesRoutes implements Backend.Routes {

  @Override
  public void register(Backend backend) {
    // POST sets the link, PATCH changes it (an empty device name unlinks the monitor).
    Backend.Handler update = request -> updateClientIntegrations(backend, request);
    backend.on("POST", "/v2/client/updateClientIntegrations", update);
    backend.on("PATCH", "/v2/client/updateClientIntegrations", update);
  }

  private static Backend.Reply updateClientIntegrations(Backend backend, Backend.Request request) {
    JsonObject member = backend.member(request);
    if (member == null) {
      return Backend.Reply.error(401, 401, "Session expired");
    }
    JsonObject body = request.json();
    if (!member.get("clientID").getAsString().equals(body.has("clientID") ? body.get("clientID").getAsString() : "")) {
      return Backend.Reply.error(403, 4000, "This client can't be changed");
    }
    JsonObject accuroFit = body.has("integrations") && body.getAsJsonObject("integrations").has("accuroFit")
        ? body.getAsJsonObject("integrations").getAsJsonObject("accuroFit") : null;
    if (accuroFit == null) {
      return Backend.Reply.error(400, 4000, "No integration given");
    }
    if (!member.has("integrations") || !member.get("integrations").isJsonObject()) {
      member.add("integrations", new JsonObject());
    }
    JsonObject integrations = member.getAsJsonObject("integrations");
    JsonObject stored = integrations.has("accuroFit") && integrations.get("accuroFit").isJsonObject()
        ? integrations.getAsJsonObject("accuroFit") : new JsonObject();
    for (String field : accuroFit.keySet()) {
      stored.add(field, accuroFit.get(field));
    }
    integrations.add("accuroFit", stored);
    JsonObject message = new JsonObject();
    message.addProperty("message", "Integration updated");
    return Backend.Reply.ok(message);
  }
}
