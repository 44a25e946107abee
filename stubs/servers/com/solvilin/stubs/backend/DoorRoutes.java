/*
 * The door side of the back-end stand-in (see Backend): the door token (getAltaToken). The studio's
 * back end asks the door vendor's cloud (the DoorCloud stand-in) for a setup token for the member
 * at the site's door organisation (data/door.json: doorSites, and doorMembers for the members the
 * cloud has suspended); a site without doors gets no token.
 */
package com.solvilin.stubs.backend;

import com.google.gson.JsonObject;
import com.solvilin.stubs.backend.Backend.Reply;
import com.solvilin.stubs.backend.Backend.Request;
import com.solvilin.stubs.door.DoorCloud;

/**
 * Keeps the Backend passed to register; the token handler checks the session and clientID, finds
 * the site and the member's status (A by default), then asks DoorCloud.
 */
public final class DoorRoutes implements Backend.Routes {
  private Backend b;

  @Override
  public void register(Backend backend) {
    b = backend;
    DoorCloud.start();
    b.on("GET", "/v2/client/getAltaToken", this::altaToken);
  }

  private Reply altaToken(Request r) {
    JsonObject member = b.member(r);
    if (member == null || !member.get("clientID").getAsString().equals(r.q("clientID"))) {
      return Reply.error(401, 401, "Unauthorized");
    }
    JsonObject site = b.find("doorSites", "siteID", r.q("siteID"));
    if (site == null) {
      return Reply.error(200, 4001, "This site has no door access.");
    }
    JsonObject doorMember = b.find("doorMembers", "clientID", member.get("clientID").getAsString());
    String status = doorMember == null ? "A" : doorMember.get("status").getAsString();
    String token = DoorCloud.start().issueSetupToken(site.get("orgId").getAsInt(), site.get("orgName").getAsString(),
        member.get("email").getAsString(), member.get("firstName").getAsString(), status);
    JsonObject data = new JsonObject();
    data.addProperty("setupMobileToken", token);
    return Reply.ok(data);
  }
}
