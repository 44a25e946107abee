/*
 * The account side of the back-end stand-in (see Backend): settings, sites and their details,
 * log in / sign up / log out and access tokens, passwords, policies, profile properties and image,
 * countries and states, account delete requests and referrals. It works on the store's members,
 * sites, propertyFields, countries and states (seeded from data/account.json) and keeps what
 * happens in collections of its own: emails (what the studio would have sent), expiredTokens,
 * accountDeleteRequests, referrals. Other parts find the logged-in member with
 * Backend.member(request). A request the studio turns down (a wrong password, a field missing, an
 * email in use) is answered 200 with success false, its errorCode and message, as the app's view
 * models expect; a call without a working access token gets 401 (4002: expired, can be refreshed).
 */
package com.solvilin.stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.solvilin.stubs.backend.Backend.Reply;
import com.solvilin.stubs.backend.Backend.Request;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public final class AccountRoutes implements Backend.Routes {
  /** The profile's primary fields (as the properties name them) and the member's keys for them. */
  private static final Map<String, String> PRIMARY = Map.of(
      "firstname", "firstName", "lastname", "lastName", "email", "email", "phone", "phone");
  private static final String[] SECTIONS = {
    "primaryInfo", "secondaryInfo", "emergencyInfo", "additionalProperties", "communicationPreferences"
  };

  private Backend b;

  @Override
  public void register(Backend backend) {
    b = backend;
    b.on("GET", "/v2/admin/settings", r -> Reply.ok(b.list("settings").get(0)));
    b.on("GET", "/v2/site", r -> sites());
    b.on("GET", "/v2/site/siteDetails", this::siteDetails);
    b.on("POST", "/v2/auth/login", this::login);
    b.on("POST", "/v2/auth/refreshToken", this::refreshToken);
    b.on("POST", "/v2/auth/logout", this::logout);
    b.on("POST", "/v2/auth/signup", this::signUp);
    b.on("POST", "/v2/admin/forgotpassword", this::forgotPassword);
    b.on("POST", "/v2/admin/resetPassword", this::resetPassword);
    b.on("GET", "/v2/site/policy", this::policy);
    b.on("POST", "/v2/client/policy", this::signPolicies);
    b.on("GET", "/v2/site/pendingpolicies", this::pendingPoliciesOfSite);
    b.on("GET", "/v2/site/properties", this::properties);
    b.on("POST", "/v2/site/updateProperties", this::updateProperties);
    b.on("POST", "/v2/client/profileImage", this::profileImage);
    b.on("GET", "/v2/site/countries", r -> Reply.ok(b.list("countries")));
    b.on("GET", "/v2/site/states", r -> states(r.q("countryID")));
    b.on("POST", "/v2/client/accountDeleteRequest", this::accountDeleteRequest);
    b.on("POST", "/v2/client/addReferral", this::addReferral);
  }

  // ---- tokens ------------------------------------------------------------------------------

  private String issueToken(JsonObject member) {
    String token = UUID.randomUUID().toString();
    b.tokens.put(token, str(member, "clientID"));
    return token;
  }

  private static String bearer(Request r) {
    String auth = r.header("Authorization");
    return auth == null ? "" : auth.trim().replaceFirst("^Bearer\\s+", "");
  }

  /**
   * Ends every current session as if its access token had run out: each token stops working and
   * the app has to get a new one with POST v2/auth/refreshToken.
   */
  public static void expireTokens(Backend backend) {
    for (Map.Entry<String, String> e : backend.tokens.entrySet()) {
      JsonObject expired = new JsonObject();
      expired.addProperty("token", e.getKey());
      expired.addProperty("clientID", e.getValue());
      backend.list("expiredTokens").add(expired);
    }
    backend.tokens.clear();
  }

  /** The answer to a call without a working access token: expired ones can be refreshed. */
  public static Reply unauthorized(Backend backend, Request r) {
    if (backend.find("expiredTokens", "token", bearer(r)) != null) {
      return Reply.error(401, 4002, "Access token expired");
    }
    return Reply.error(401, 4003, "Your session has expired, please log in again");
  }

  private Reply refreshToken(Request r) {
    JsonObject expired = b.find("expiredTokens", "token", bearer(r));
    JsonObject member = expired == null ? null : b.find("members", "clientID", str(expired, "clientID"));
    if (member == null) {
      return unauthorized(b, r);
    }
    b.list("expiredTokens").remove(expired);
    JsonObject data = new JsonObject();
    data.addProperty("accessToken", issueToken(member));
    return Reply.ok(data);
  }

  // ---- sites -------------------------------------------------------------------------------

  private Reply sites() {
    JsonArray out = new JsonArray();
    for (JsonElement e : b.list("sites")) {
      JsonObject site = e.getAsJsonObject().deepCopy();
      site.remove("details");
      site.remove("policies");
      out.add(site);
    }
    return Reply.ok(out);
  }

  private Reply siteDetails(Request r) {
    JsonObject member = b.member(r);
    String siteID = r.q("siteID");
    if (siteID.isEmpty() && member != null) {
      siteID = str(member, "recentSiteID");
    }
    JsonObject site = b.find("sites", "siteID", siteID);
    if (site == null) {
      return Reply.error(200, 4001, "Site not found");
    }
    JsonObject data = site.getAsJsonObject("details").deepCopy();
    for (String key : new String[] {"siteName", "siteRegion", "siteState", "siteLatitude", "siteLongitude",
        "siteCountry", "digitalLocation"}) {
      data.add(key, site.get(key));
    }
    if (member != null) {
      // Asking for a site's details as a member makes it the member's home site.
      member.addProperty("recentSiteID", siteID);
    }
    data.addProperty("pendingProperties", member != null && pendingProperties(member));
    data.add("pendingPolicies", member == null ? new JsonArray() : pendingPolicies(member, site));
    data.add("pendingAgreements", member != null && member.has("pendingAgreements")
        ? member.get("pendingAgreements") : new JsonArray());
    return Reply.ok(data);
  }

  // ---- log in, sign up, log out ------------------------------------------------------------

  private JsonObject memberByEmail(String email) {
    for (JsonElement e : b.list("members")) {
      if (str(e.getAsJsonObject(), "email").equalsIgnoreCase(email.trim())) {
        return e.getAsJsonObject();
      }
    }
    return null;
  }

  /** What the app gets on login: the member, a new token and what the member still has to do. */
  private JsonObject userInfo(JsonObject member) {
    JsonObject data = new JsonObject();
    data.addProperty("accessToken", issueToken(member));
    for (String key : new String[] {"email", "firstName", "lastName", "clientID", "mosoID", "profileImage",
        "recentSiteID", "passwordReset", "helpEnabled"}) {
      data.add(key, member.get(key));
    }
    data.addProperty("pendingProperties", pendingProperties(member));
    data.addProperty("siteCount", b.list("sites").size());
    JsonObject site = b.find("sites", "siteID", str(member, "recentSiteID"));
    data.add("pendingPolicies", site == null ? new JsonArray() : pendingPolicies(member, site));
    return data;
  }

  private Reply login(Request r) {
    JsonObject body = r.json();
    String email = str(body, "email");
    String password = str(body, "password");
    if (email.isEmpty() || password.isEmpty()) {
      return Reply.error(200, 4000, "Please enter your email and password");
    }
    JsonObject member = memberByEmail(email);
    if (member == null || !str(member, "password").equals(password)) {
      return Reply.error(200, 4006, "Invalid email or password");
    }
    return Reply.ok(userInfo(member));
  }

  private Reply logout(Request r) {
    if (b.tokens.remove(bearer(r)) == null) {
      return unauthorized(b, r);
    }
    return message("You have been logged out");
  }

  private Reply signUp(Request r) {
    JsonObject body = r.json();
    JsonObject site = b.find("sites", "siteID", str(body, "siteID"));
    String email = str(body, "email").trim();
    String password = str(body, "password");
    if (site == null) {
      return Reply.error(200, 4000, "Please choose a studio");
    }
    if (str(body, "firstName").trim().isEmpty() || str(body, "lastName").trim().isEmpty()
        || email.isEmpty() || password.isEmpty()) {
      return Reply.error(200, 4000, "Please fill in all required fields");
    }
    if (!password.equals(str(body, "confirmPassword"))) {
      return Reply.error(200, 4000, "Passwords do not match");
    }
    if (password.length() < 8) {
      return Reply.error(200, 4000, "Password must be at least 8 characters");
    }
    if (memberByEmail(email) != null) {
      return Reply.error(200, 4006, "An account already exists for " + email);
    }
    JsonObject member = new JsonObject();
    member.addProperty("clientID", "C" + (1001 + b.list("members").size()));
    member.addProperty("email", email);
    member.addProperty("password", password);
    member.addProperty("firstName", str(body, "firstName").trim());
    member.addProperty("lastName", str(body, "lastName").trim());
    member.addProperty("mosoID", "M" + str(member, "clientID").substring(1));
    member.addProperty("profileImage", "");
    member.addProperty("recentSiteID", str(site, "siteID"));
    member.addProperty("passwordReset", false);
    member.addProperty("helpEnabled", true);
    member.addProperty("phone", str(body, "phone"));
    JsonArray signed = new JsonArray();
    for (String id : str(body, "policies").split(",")) {
      if (!id.trim().isEmpty()) signed.add(id.trim());
    }
    member.add("signedPolicies", signed);
    member.add("pendingAgreements", new JsonArray());
    member.add("properties", new JsonObject());
    b.list("members").add(member);

    JsonObject data = new JsonObject();
    data.addProperty("firstName", str(member, "firstName"));
    data.addProperty("lastName", str(member, "lastName"));
    data.addProperty("helpEnabled", true);
    data.addProperty("message", "Welcome to " + str(site, "siteName") + "!");
    data.addProperty("clientId", str(member, "clientID"));
    data.addProperty("email", email);
    data.addProperty("accessToken", issueToken(member));
    data.addProperty("recentSiteID", str(site, "siteID"));
    return Reply.ok(data);
  }

  // ---- passwords ---------------------------------------------------------------------------

  private Reply forgotPassword(Request r) {
    String email = str(r.json(), "email");
    JsonObject member = memberByEmail(email);
    if (member == null) {
      return Reply.error(200, 4006, "We couldn't find an account for " + email);
    }
    String temporary = "Tmp-" + UUID.randomUUID().toString().substring(0, 8);
    member.addProperty("password", temporary);
    member.addProperty("passwordReset", true);
    JsonObject mail = new JsonObject();
    mail.addProperty("to", str(member, "email"));
    mail.addProperty("subject", "Your temporary password");
    mail.addProperty("body", "Hi " + str(member, "firstName") + ", log in with " + temporary
        + " and choose a new password.");
    mail.addProperty("temporaryPassword", temporary);
    b.list("emails").add(mail);
    return message("We've emailed a temporary password to " + str(member, "email"));
  }

  private Reply resetPassword(Request r) {
    JsonObject body = r.json();
    JsonObject member = b.member(r);
    if (member == null) {
      return unauthorized(b, r);
    }
    String newPassword = str(body, "newPassword");
    // After a reset the member logged in with the temporary password, so no old one is asked for.
    boolean afterReset = member.get("passwordReset").getAsBoolean() && str(body, "oldPassword").isEmpty();
    if (!afterReset && !str(member, "password").equals(str(body, "oldPassword"))) {
      return Reply.error(200, 4006, "Your current password is incorrect");
    }
    if (!newPassword.equals(str(body, "confirmPassword"))) {
      return Reply.error(200, 4000, "Passwords do not match");
    }
    if (newPassword.length() < 8) {
      return Reply.error(200, 4000, "Password must be at least 8 characters");
    }
    member.addProperty("password", newPassword);
    member.addProperty("passwordReset", false);
    // The password screens read the envelope's message.
    JsonObject envelope = new JsonObject();
    envelope.addProperty("success", true);
    envelope.addProperty("data", "Your password has been changed");
    envelope.add("errorCode", JsonNull.INSTANCE);
    envelope.addProperty("message", "Your password has been changed");
    return Reply.raw(200, Backend.GSON.toJson(envelope), "application/json");
  }

  // ---- policies ----------------------------------------------------------------------------

  private JsonArray pendingPolicies(JsonObject member, JsonObject site) {
    JsonArray signed = member.getAsJsonArray("signedPolicies");
    JsonArray out = new JsonArray();
    for (JsonElement e : site.getAsJsonArray("policies")) {
      JsonObject policy = e.getAsJsonObject();
      if (!signed.contains(policy.get("policyID"))) {
        JsonObject p = new JsonObject();
        p.add("policyName", policy.get("policyName"));
        p.add("policyID", policy.get("policyID"));
        out.add(p);
      }
    }
    return out;
  }

  private Reply policy(Request r) {
    for (JsonElement e : b.list("sites")) {
      JsonObject site = e.getAsJsonObject();
      if (!r.q("siteID").isEmpty() && !str(site, "siteID").equals(r.q("siteID"))) continue;
      for (JsonElement p : site.getAsJsonArray("policies")) {
        JsonObject policy = p.getAsJsonObject();
        if (str(policy, "policyID").equals(r.q("policyID"))) {
          JsonObject data = new JsonObject();
          for (String key : new String[] {"policyName", "policyContent", "lastUpdatedDate"}) {
            data.add(key, policy.get(key));
          }
          data.add("siteID", site.get("siteID"));
          return Reply.ok(data);
        }
      }
    }
    return Reply.error(200, 4001, "Policy not found");
  }

  /** Signs the policies named in policyID ("id1, id2") for the client. */
  private Reply signPolicies(Request r) {
    JsonObject body = r.json();
    JsonObject member = b.member(r);
    if (member == null || !str(member, "clientID").equals(str(body, "clientID"))) {
      return unauthorized(b, r);
    }
    JsonArray signed = member.getAsJsonArray("signedPolicies");
    int count = 0;
    for (String id : str(body, "policyID").split(",")) {
      if (id.trim().isEmpty()) continue;
      if (!policyExists(id.trim())) {
        return Reply.error(200, 4001, "Policy not found: " + id.trim());
      }
      if (!signed.contains(new com.google.gson.JsonPrimitive(id.trim()))) signed.add(id.trim());
      count++;
    }
    return message(count == 1 ? "Policy signed" : count + " policies signed");
  }

  private boolean policyExists(String id) {
    for (JsonElement e : b.list("sites")) {
      for (JsonElement p : e.getAsJsonObject().getAsJsonArray("policies")) {
        if (str(p.getAsJsonObject(), "policyID").equals(id)) return true;
      }
    }
    return false;
  }

  private Reply pendingPoliciesOfSite(Request r) {
    JsonObject member = b.member(r);
    JsonObject site = b.find("sites", "siteID", r.q("siteID"));
    if (member == null) {
      return unauthorized(b, r);
    }
    if (site == null) {
      return Reply.error(200, 4001, "Site not found");
    }
    JsonArray out = pendingPolicies(member, site);
    for (JsonElement e : out) {
      e.getAsJsonObject().add("siteID", site.get("siteID"));
      e.getAsJsonObject().add("siteName", site.get("siteName"));
    }
    return Reply.ok(out);
  }

  // ---- properties --------------------------------------------------------------------------

  private static String value(JsonObject member, String fieldName) {
    if (PRIMARY.containsKey(fieldName)) return str(member, PRIMARY.get(fieldName));
    return str(member.getAsJsonObject("properties"), fieldName);
  }

  /** Whether a required field outside the communication preferences has no value. */
  private boolean pendingProperties(JsonObject member) {
    for (JsonElement e : b.list("propertyFields")) {
      JsonObject field = e.getAsJsonObject();
      if (field.get("required").getAsBoolean() && !"communicationPreferences".equals(str(field, "section"))
          && value(member, str(field, "fieldName")).isEmpty()) {
        return true;
      }
    }
    return false;
  }

  /** A field as the app reads it, with the member's value (none when member is null). */
  private static JsonObject field(JsonObject def, JsonObject member) {
    JsonObject out = new JsonObject();
    for (String key : new String[] {"fieldName", "fieldLabel", "fieldType", "required"}) {
      out.add(key, def.get(key));
    }
    String value = member == null ? "" : value(member, str(def, "fieldName"));
    String type = str(def, "fieldType");
    if (value.isEmpty() && member != null) {
      // How the studio's system reports an unset date or an unticked box.
      if (type.equals("datepicker")) value = "0000-00-00";
      if (type.equals("checkbox")) value = "No";
    }
    out.addProperty("fieldValue", value);
    if (def.has("options")) {
      JsonArray options = new JsonArray();
      for (JsonElement o : def.getAsJsonArray("options")) {
        JsonObject option = o.getAsJsonObject().deepCopy();
        // A group of boxes keeps each box's answer under its own id.
        option.addProperty("optionValue", type.equals("checkboxgroup") && member != null
            ? (value(member, str(option, "optionId")).isEmpty() ? "No" : value(member, str(option, "optionId")))
            : str(option, "optionLabel"));
        options.add(option);
      }
      out.add("options", options);
    } else {
      out.add("options", JsonNull.INSTANCE);
    }
    return out;
  }

  private Reply properties(Request r) {
    JsonObject site = b.find("sites", "siteID", r.q("siteID"));
    if (site == null) {
      return Reply.error(200, 4001, "Site not found");
    }
    if (r.q("clientID").isEmpty()) {
      // The sign-up form: the primary fields and the site's policies.
      JsonObject data = new JsonObject();
      data.add("siteID", site.get("siteID"));
      JsonArray primary = new JsonArray();
      for (JsonElement e : b.list("propertyFields")) {
        if ("primaryInfo".equals(str(e.getAsJsonObject(), "section"))) {
          JsonObject f = field(e.getAsJsonObject(), null);
          f.remove("options");
          primary.add(f);
        }
      }
      data.add("primaryInfo", primary);
      JsonArray policies = new JsonArray();
      for (JsonElement p : site.getAsJsonArray("policies")) {
        JsonObject policy = new JsonObject();
        policy.add("policyName", p.getAsJsonObject().get("policyName"));
        policy.add("policyID", p.getAsJsonObject().get("policyID"));
        policies.add(policy);
      }
      data.add("policies", policies);
      return Reply.ok(data);
    }
    JsonObject member = b.member(r);
    if (member == null || !str(member, "clientID").equals(r.q("clientID"))) {
      return unauthorized(b, r);
    }
    boolean requiredOnly = "true".equals(r.q("requiredFields"));
    JsonObject data = new JsonObject();
    data.add("profileImage", member.get("profileImage"));
    data.add("siteID", site.get("siteID"));
    for (String section : SECTIONS) data.add(section, new JsonArray());
    for (JsonElement e : b.list("propertyFields")) {
      JsonObject def = e.getAsJsonObject();
      if (requiredOnly && !def.get("required").getAsBoolean()) continue;
      data.getAsJsonArray(str(def, "section")).add(field(def, member));
    }
    return Reply.ok(data);
  }

  private Reply updateProperties(Request r) {
    JsonObject body = r.json();
    JsonObject member = b.member(r);
    if (member == null || !str(member, "clientID").equals(str(body, "clientID"))) {
      return unauthorized(b, r);
    }
    String email = str(body, "email").trim();
    if (body.has("email") && !email.equalsIgnoreCase(str(member, "email"))) {
      JsonObject other = memberByEmail(email);
      if (email.isEmpty() || other != null) {
        return Reply.error(200, 4006, email.isEmpty() ? "Email is required" : "An account already exists for " + email);
      }
    }
    JsonObject properties = member.getAsJsonObject("properties");
    for (Map.Entry<String, JsonElement> e : body.entrySet()) {
      String key = e.getKey();
      if (key.equals("clientID") || key.equals("siteID") || key.equals("afterLogin")) continue;
      String v = e.getValue().isJsonNull() ? "" : e.getValue().getAsString();
      if (PRIMARY.containsKey(key)) {
        member.addProperty(PRIMARY.get(key), v.trim());
      } else {
        properties.addProperty(key, v);
      }
    }
    return message("Your profile has been updated");
  }

  /** Multipart: the image part "imageURL" (a file) and the part "clientID". */
  private Reply profileImage(Request r) {
    JsonObject member = b.member(r);
    Map<String, byte[]> parts = new HashMap<>();
    Map<String, String> fileNames = new HashMap<>();
    String type = r.header("Content-Type");
    int at = type == null ? -1 : type.indexOf("boundary=");
    if (at < 0) {
      return Reply.error(200, 4000, "Expected a multipart body");
    }
    String boundary = "--" + type.substring(at + 9).replace("\"", "").trim();
    String raw = new String(r.body, StandardCharsets.ISO_8859_1);
    for (String part : raw.split(java.util.regex.Pattern.quote(boundary))) {
      int split = part.indexOf("\r\n\r\n");
      if (split < 0) continue;
      String headers = part.substring(0, split);
      java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
      if (!name.find()) continue;
      String content = part.substring(split + 4);
      if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
      parts.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
      java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
      if (file.find()) fileNames.put(name.group(1), file.group(1));
    }
    String clientID = parts.containsKey("clientID") ? new String(parts.get("clientID"), StandardCharsets.UTF_8).trim() : "";
    if (member == null || !str(member, "clientID").equals(clientID)) {
      return unauthorized(b, r);
    }
    byte[] image = parts.get("imageURL");
    if (image == null || image.length == 0) {
      return Reply.error(200, 4000, "Please choose an image");
    }
    String fileName = fileNames.getOrDefault("imageURL", "profile.jpg");
    String extension = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')).toLowerCase(Locale.ROOT) : ".jpg";
    String url = b.baseUrl() + "images/profile/" + clientID + "-" + image.length + extension;
    member.addProperty("profileImage", url);
    JsonObject data = new JsonObject();
    data.addProperty("message", "Your profile photo has been updated");
    data.addProperty("image", url);
    return Reply.ok(data);
  }

  private Reply states(String countryID) {
    JsonArray out = new JsonArray();
    for (JsonElement e : b.list("states")) {
      if (str(e.getAsJsonObject(), "countryID").equals(countryID)) out.add(e);
    }
    if (out.size() == 0) {
      return Reply.error(200, 4001, "No states found");
    }
    return Reply.ok(out);
  }

  // ---- account delete, referral ------------------------------------------------------------

  private Reply accountDeleteRequest(Request r) {
    JsonObject body = r.json();
    JsonObject member = b.member(r);
    if (member == null || !str(member, "clientID").equals(str(body, "clientID"))) {
      return unauthorized(b, r);
    }
    if (b.find("accountDeleteRequests", "clientID", str(member, "clientID")) != null) {
      return Reply.error(200, 4006, "You have already asked for your account to be deleted");
    }
    JsonObject site = b.find("sites", "siteID", str(body, "siteID"));
    JsonObject request = new JsonObject();
    request.add("clientID", member.get("clientID"));
    request.addProperty("siteID", str(body, "siteID"));
    request.addProperty("requestText", str(body, "requestText"));
    b.list("accountDeleteRequests").add(request);
    return message("Your request has been sent to " + (site == null ? "the studio" : str(site, "siteName"))
        + ". We'll be in touch within 30 days.");
  }

  private Reply addReferral(Request r) {
    JsonObject body = r.json();
    JsonObject member = b.member(r);
    if (member == null) {
      return unauthorized(b, r);
    }
    JsonObject referrer = b.find("members", "clientID", str(body, "referralID"));
    JsonObject data = new JsonObject();
    if (referrer == null || referrer == member) {
      data.addProperty("message", "The referral link is not valid");
      data.addProperty("showReferralMsg", false);
      return Reply.ok(data);
    }
    JsonObject referral = new JsonObject();
    referral.add("referralID", referrer.get("clientID"));
    referral.add("receiverID", member.get("clientID"));
    referral.addProperty("siteID", str(body, "siteID"));
    b.list("referrals").add(referral);
    data.addProperty("message", "Thanks for joining! " + str(referrer, "firstName") + " referred you.");
    data.addProperty("showReferralMsg", true);
    return Reply.ok(data);
  }

  // ---- helpers -----------------------------------------------------------------------------

  private static Reply message(String text) {
    JsonObject data = new JsonObject();
    data.addProperty("message", text);
    return Reply.ok(data);
  }

  static String str(JsonObject o, String key) {
    return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
  }
}
