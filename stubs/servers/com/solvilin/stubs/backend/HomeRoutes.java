/*
 * The Home side of the back-end stand-in (see Backend): the dashboard, visit stats, contactless and
 * class check-in, the studio's instructors and the member's favourites. It keeps its own collections
 * (data/home.json): memberCards (a member's barcode and join date), visits (check-ins; a seed visit
 * gives daysAgo, a new one its date), contactlessForms (per site: the health questions with the
 * options that allow check-in, and the policies to accept), instructors (with the sites they teach
 * at) and favoriteInstructors. The dashboard also reads the purchase part's packages, subscriptions,
 * invoices (status failed / outstanding) and paymentMethods, and the explore part's bookings
 * ({bookingID, clientID, sessionID, bookingStatus, spotName}) and sessions ({sessionID,
 * sessionName, siteID, sessionDate, startTime, endTime, duration, roomName, instructorName,
 * isWorkshop, timezone}); a booking is served with checkinStatus true while it is booked (check-in
 * open); a class check-in, on the class's day in its timezone, marks it checked in and counts as a visit.
 * The sessions of the member's invite bookings are the dashboard's session invites. The dashboard
 * gives the member's integrations (the AccuroFit link that DevicesRoutes keeps on the member).
 */
package com.solvilin.stubs.backend;

import static com.solvilin.stubs.backend.AccountRoutes.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solvilin.stubs.backend.Backend.Reply;
import com.solvilin.stubs.backend.Backend.Request;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public final class HomeRoutes implements Backend.Routes {
  private Backend b;

  @Override
  public void register(Backend backend) {
    b = backend;
    b.on("GET", "/v2/client/dashboard", this::dashboard);
    b.on("GET", "/v2/client/stats", this::stats);
    b.on("GET", "/v2/site/contactlessCheckin", this::contactlessForm);
    b.on("POST", "/v2/site/contactlessClientCheckin", this::contactlessCheckIn);
    b.on("POST", "/v2/client/sessionCheckin", this::sessionCheckIn);
    b.on("GET", "/v2/site/instructor", this::instructors);
    b.on("PUT", "/v2/client/favoriteInstructor", this::favoriteInstructor);
  }

  // ---- dashboard ---------------------------------------------------------------------------

  private Reply dashboard(Request r) {
    JsonObject member = b.member(r);
    if (member == null) {
      return AccountRoutes.unauthorized(b, r);
    }
    String clientID = str(member, "clientID");
    String siteID = r.q("siteID").isEmpty() ? str(member, "recentSiteID") : r.q("siteID");
    JsonObject card = b.find("memberCards", "clientID", clientID);
    JsonObject home = new JsonObject();
    home.addProperty("barcode", str(card, "barcode"));
    home.addProperty("joinDate", displayDate(str(card, "joinDate")));

    JsonArray failed = new JsonArray();
    JsonArray outstanding = new JsonArray();
    for (JsonObject invoice : of(clientID, "invoices")) {
      if (str(invoice, "status").equals("failed")) {
        JsonObject payment = new JsonObject();
        payment.addProperty("invoiceID", str(invoice, "invoiceID"));
        payment.addProperty("siteID", str(invoice, "siteID"));
        payment.addProperty("siteName", siteName(str(invoice, "siteID")));
        payment.addProperty("paymentDate", str(invoice, "date"));
        payment.add("paymentAmount", invoice.get("amount"));
        payment.addProperty("paymentDescription", str(invoice, "description"));
        payment.add("paymentMethod", paymentMethod(clientID));
        failed.add(payment);
      } else if (str(invoice, "status").equals("outstanding")) {
        JsonObject payment = new JsonObject();
        payment.addProperty("paymentID", str(invoice, "invoiceID"));
        payment.addProperty("paymentDate", str(invoice, "date"));
        payment.add("paymentAmount", invoice.get("amount"));
        payment.addProperty("paymentDescription", str(invoice, "description"));
        payment.addProperty("siteID", str(invoice, "siteID"));
        payment.addProperty("siteName", siteName(str(invoice, "siteID")));
        payment.addProperty("type", "invoice");
        payment.addProperty("paymentType", "outstanding");
        outstanding.add(payment);
      }
    }
    home.add("failedPayments", failed);
    home.add("outstandingPayments", outstanding);

    JsonArray active = new JsonArray();
    JsonArray cmsActive = new JsonArray();
    JsonArray pendingAgreements = new JsonArray();
    for (JsonObject subscription : of(clientID, "subscriptions")) {
      JsonObject pkg = b.find("packages", "packageID", str(subscription, "packageID"));
      if (pkg == null) {
        continue;
      }
      boolean signed = !str(subscription, "signatureID").isEmpty();
      JsonObject item = new JsonObject();
      item.addProperty("packageID", str(pkg, "packageID"));
      item.addProperty("packageName", str(pkg, "name"));
      item.addProperty("packageSubscriptionID", str(subscription, "packageSubscriptionID"));
      item.addProperty("packageCategory", str(pkg, "category"));
      item.addProperty("packageStatus", str(subscription, "packageStatus"));
      item.addProperty("packageAgreementAccepted", signed || !bool(pkg, "packageAgreement"));
      item.addProperty("siteName", siteName(str(subscription, "siteID")));
      item.addProperty("sessionType", sessionTypeNames(pkg));
      item.addProperty("creditsRemaining", subscription.has("creditsRemaining") ? subscription.get("creditsRemaining").getAsInt() : 0);
      active.add(item);
      if (bool(pkg, "cmsAccess")) {
        cmsActive.add(item);
      }
      if (bool(pkg, "packageAgreement") && !signed) {
        JsonObject agreement = new JsonObject();
        agreement.addProperty("siteID", str(subscription, "siteID"));
        agreement.addProperty("packageID", str(pkg, "packageID"));
        agreement.addProperty("siteName", siteName(str(subscription, "siteID")));
        agreement.addProperty("packageSubscriptionID", str(subscription, "packageSubscriptionID"));
        agreement.addProperty("packageName", str(pkg, "name"));
        pendingAgreements.add(agreement);
      }
    }
    home.add("activePackages", active);
    home.add("cmsActivePackages", cmsActive);
    home.add("disabledSitePackages", new JsonArray());
    home.add("pendingAgreement", pendingAgreements);

    JsonArray offers = new JsonArray();
    for (JsonElement e : b.list("packages")) {
      JsonObject pkg = e.getAsJsonObject();
      if (bool(pkg, "introOffer") && siteIDs(pkg).contains(siteID)) {
        JsonObject offer = new JsonObject();
        offer.addProperty("packageID", str(pkg, "packageID"));
        offer.addProperty("packageName", str(pkg, "name"));
        offer.add("packagePrice", pkg.get("amount"));
        offer.addProperty("packageDescription", str(pkg, "description"));
        offers.add(offer);
      }
    }
    home.add("introOffer", offers);
    home.add("nextBooking", nextBookings(clientID));
    home.add("sessionInvite", sessionInvites(clientID));
    home.add("pendingPolicies", new JsonArray());
    List<JsonObject> visits = of(clientID, "visits");
    home.addProperty("statsLifetime", visits.size());
    home.addProperty("statsLast30", countSince(visits, 30));
    home.addProperty("statsWeekly", countSince(visits, 7));
    home.add("integrations", member.get("integrations"));
    return Reply.ok(home);
  }

  /** The names of the session types a package pays for, comma-joined. */
  private String sessionTypeNames(JsonObject pkg) {
    Set<String> names = new LinkedHashSet<>();
    for (JsonElement e : b.list("sessions")) {
      JsonObject s = e.getAsJsonObject();
      if (pkg.getAsJsonArray("sessionTypeIDs").contains(s.get("sessionTypeID"))) names.add(str(s, "sessionType"));
    }
    return String.join(",", names);
  }

  /** The member's upcoming booked sessions, soonest first. */
  private JsonArray nextBookings(String clientID) {
    TreeMap<String, JsonObject> upcoming = new TreeMap<>();
    String today = LocalDate.now().toString();
    for (JsonObject booking : of(clientID, "bookings")) {
      JsonObject session = b.find("sessions", "sessionID", str(booking, "sessionID"));
      if (session == null || str(booking, "bookingStatus").equals("cancelled")
          || str(session, "sessionDate").compareTo(today) < 0) {
        continue;
      }
      JsonObject next = new JsonObject();
      for (String key : new String[] {"sessionID", "sessionName", "sessionImage", "sessionDate", "startTime",
          "endTime", "duration", "roomName", "instructorName", "siteID", "timezone", "sessionLocationType"}) {
        next.addProperty(key, str(session, key));
      }
      next.addProperty("siteName", siteName(str(session, "siteID")));
      next.addProperty("bookingID", str(booking, "bookingID"));
      next.addProperty("bookingStatus", str(booking, "bookingStatus"));
      next.addProperty("spotName", str(booking, "spotName"));
      next.addProperty("checkinStatus", ExploreRoutes.checkInOpen(booking));
      next.addProperty("digitalSessionDate", str(session, "sessionDate"));
      next.addProperty("digitalStartTime", str(session, "startTime"));
      next.addProperty("digitalEndTime", str(session, "endTime"));
      next.add("instructorData", new JsonArray());
      upcoming.put(str(session, "sessionDate") + " " + str(session, "startTime") + str(booking, "bookingID"), next);
    }
    JsonArray out = new JsonArray();
    upcoming.values().forEach(out::add);
    return out;
  }

  /** The sessions the member is invited to (bookings with status invite), from today on. */
  private JsonArray sessionInvites(String clientID) {
    JsonArray out = new JsonArray();
    for (JsonObject booking : of(clientID, "bookings")) {
      JsonObject session = b.find("sessions", "sessionID", str(booking, "sessionID"));
      if (session == null || !str(booking, "bookingStatus").equals("invite")
          || str(session, "sessionDate").compareTo(LocalDate.now().toString()) < 0) {
        continue;
      }
      JsonObject invite = new JsonObject();
      for (String key : new String[] {"sessionID", "sessionName", "sessionDate", "startTime", "duration", "siteID"}) {
        invite.addProperty(key, str(session, key));
      }
      invite.addProperty("siteName", siteName(str(session, "siteID")));
      out.add(invite);
    }
    return out;
  }

  // ---- stats -------------------------------------------------------------------------------

  private Reply stats(Request r) {
    JsonObject member = b.member(r);
    if (member == null) {
      return AccountRoutes.unauthorized(b, r);
    }
    String clientID = str(member, "clientID");
    List<JsonObject> visits = of(clientID, "visits");
    if (visits.isEmpty()) {
      return Reply.error(200, 4001, "No visits yet");
    }
    JsonObject stats = new JsonObject();
    stats.addProperty("joinDate", displayDate(str(b.find("memberCards", "clientID", clientID), "joinDate")));
    stats.addProperty("sessionsLifetime", String.valueOf(visits.size()));
    stats.addProperty("sessions30days", String.valueOf(countSince(visits, 30)));
    stats.addProperty("sessions14days", String.valueOf(countSince(visits, 14)));
    stats.addProperty("sessions7days", String.valueOf(countSince(visits, 7)));
    Set<String> sites = new HashSet<>();
    Set<String> instructors = new HashSet<>();
    Map<String, JsonObject> templates = new LinkedHashMap<>();
    Map<String, Integer> months = new HashMap<>();
    for (JsonObject visit : visits) {
      sites.add(str(visit, "siteID"));
      if (!str(visit, "instructorID").isEmpty()) {
        instructors.add(str(visit, "instructorID"));
      }
      months.merge(date(visit).withDayOfMonth(1).toString(), 1, Integer::sum);
      String template = str(visit, "sessionTemplate");
      if (!template.isEmpty()) {
        JsonObject t = templates.computeIfAbsent(template + bool(visit, "isWorkshop"), k -> {
          JsonObject o = new JsonObject();
          o.addProperty("sessionTemplate", template);
          o.addProperty("statsCount", 0);
          o.addProperty("isWorkshop", bool(visit, "isWorkshop"));
          o.addProperty("totalStatsCount", 0);
          return o;
        });
        t.addProperty("statsCount", t.get("statsCount").getAsInt() + 1);
      }
    }
    stats.addProperty("totalLocations", String.valueOf(sites.size()));
    stats.addProperty("totalInstructors", String.valueOf(instructors.size()));
    JsonArray last12 = new JsonArray();
    LocalDate month = LocalDate.now().withDayOfMonth(1);
    for (int i = 0; i < 12; i++, month = month.minusMonths(1)) {
      JsonObject m = new JsonObject();
      m.addProperty("monthLabel", month.format(DateTimeFormatter.ofPattern("MMM", Locale.US)));
      m.addProperty("totalSessions", months.getOrDefault(month.toString(), 0));
      m.addProperty("year", String.valueOf(month.getYear()));
      last12.add(m);
    }
    stats.add("last12months", last12);
    JsonArray templateStats = new JsonArray();
    templates.values().forEach(templateStats::add);
    stats.add("sessionTemplateStats", r.q("isSessionTemplateStats").equals("true") ? templateStats : new JsonArray());
    return Reply.ok(stats);
  }

  // ---- check-in ----------------------------------------------------------------------------

  private Reply contactlessForm(Request r) {
    if (b.member(r) == null) {
      return AccountRoutes.unauthorized(b, r);
    }
    JsonObject form = b.find("contactlessForms", "siteID", r.q("siteID"));
    if (form == null) {
      return Reply.error(200, 4001, "This QR code is not a check-in code of your studio");
    }
    JsonObject data = new JsonObject();
    data.add("contactlessForm", form.get("contactlessForm").deepCopy());
    data.add("policies", form.get("policies").deepCopy());
    return Reply.ok(data);
  }

  private Reply contactlessCheckIn(Request r) {
    JsonObject member = b.member(r);
    if (member == null) {
      return AccountRoutes.unauthorized(b, r);
    }
    JsonObject body = r.json();
    String siteID = str(body, "siteID");
    JsonObject form = b.find("contactlessForms", "siteID", siteID);
    if (form == null) {
      return Reply.error(400, 4000, "This studio has no contactless check-in");
    }
    for (JsonElement e : form.getAsJsonArray("contactlessForm")) {
      JsonObject question = e.getAsJsonObject();
      String answer = str(body, str(question, "fieldID"));
      if (answer.isEmpty()) {
        return Reply.error(400, 4000, "Please answer: " + str(question, "fieldLabel"));
      }
      if (!allows(question, answer)) {
        return Reply.error(400, 4000, "Sorry, you can't check in today. Please speak to the front desk.");
      }
    }
    Set<String> accepted = new HashSet<>(List.of(str(body, "policies").split(",")));
    for (JsonElement e : form.getAsJsonArray("policies")) {
      if (!accepted.contains(str(e.getAsJsonObject(), "policyID"))) {
        return Reply.error(400, 4000, "Please accept " + str(e.getAsJsonObject(), "policyName"));
      }
    }
    addVisit(str(member, "clientID"), siteID, "", "", false);
    JsonObject data = new JsonObject();
    data.addProperty("message", "You're checked in at " + siteName(siteID));
    return Reply.ok(data);
  }

  /** An option answer allows check-in when its option does; a number when it is at most checkinValue. */
  private static boolean allows(JsonObject question, String answer) {
    JsonArray options = question.getAsJsonArray("fieldOptions");
    if (options != null && options.size() > 0) {
      for (JsonElement o : options) {
        if (str(o.getAsJsonObject(), "optionID").equals(answer)) {
          return bool(o.getAsJsonObject(), "checkinAllowed");
        }
      }
      return false;
    }
    try {
      return Double.parseDouble(answer) <= question.get("checkinValue").getAsDouble();
    } catch (NumberFormatException notANumber) {
      return false;
    }
  }

  private Reply sessionCheckIn(Request r) {
    JsonObject member = b.member(r);
    if (member == null) {
      return AccountRoutes.unauthorized(b, r);
    }
    JsonObject body = r.json();
    JsonObject booking = b.find("bookings", "bookingID", str(body, "bookingID"));
    String clientID = str(body, "clientID").isEmpty() ? str(member, "clientID") : str(body, "clientID");
    if (booking == null || !str(booking, "clientID").equals(clientID)) {
      return Reply.error(400, 4000, "This booking was not found");
    }
    if (str(booking, "bookingStatus").equals("checkedIn")) {
      return Reply.error(400, 4000, "You're already checked in to this class");
    }
    JsonObject session = b.find("sessions", "sessionID", str(booking, "sessionID"));
    if (session != null && !str(session, "sessionDate").equals(LocalDate.now(ZoneId.of(str(session, "timezone"))).toString())) {
      return Reply.error(400, 4000, "Check-in opens on the day of the class");
    }
    booking.addProperty("bookingStatus", "checkedIn");
    addVisit(clientID, str(session, "siteID"), str(session, "sessionName"), str(session, "instructorID"),
        bool(session, "isWorkshop"));
    JsonObject data = new JsonObject();
    data.addProperty("message", "You're checked in to " + str(session, "sessionName"));
    return Reply.ok(data);
  }

  private void addVisit(String clientID, String siteID, String sessionTemplate, String instructorID, boolean workshop) {
    JsonObject visit = new JsonObject();
    visit.addProperty("clientID", clientID);
    visit.addProperty("siteID", siteID);
    visit.addProperty("sessionTemplate", sessionTemplate);
    visit.addProperty("instructorID", instructorID);
    visit.addProperty("isWorkshop", workshop);
    visit.addProperty("date", LocalDate.now().toString());
    b.list("visits").add(visit);
  }

  // ---- instructors -------------------------------------------------------------------------

  private Reply instructors(Request r) {
    JsonObject member = b.member(r);
    if (member == null) {
      return AccountRoutes.unauthorized(b, r);
    }
    String siteID = r.q("siteID").isEmpty() ? str(member, "recentSiteID") : r.q("siteID");
    JsonArray out = new JsonArray();
    for (JsonElement e : b.list("instructors")) {
      JsonObject instructor = e.getAsJsonObject();
      if (!siteIDs(instructor).contains(siteID)) {
        continue;
      }
      JsonObject item = new JsonObject();
      for (String key : new String[] {"instructorID", "instructorName", "instructorProfile", "instructorPin"}) {
        item.addProperty(key, str(instructor, key));
      }
      item.addProperty("isFavourite", favorite(str(member, "clientID"), str(instructor, "instructorID")) != null);
      item.addProperty("siteID", siteID);
      item.addProperty("filterSelected", false);
      out.add(item);
    }
    if (out.size() == 0) {
      return Reply.error(200, 4001, "No instructors at this studio yet");
    }
    return Reply.ok(out);
  }

  private Reply favoriteInstructor(Request r) {
    JsonObject member = b.member(r);
    if (member == null) {
      return AccountRoutes.unauthorized(b, r);
    }
    JsonObject body = r.json();
    String clientID = str(member, "clientID");
    JsonObject instructor = b.find("instructors", "instructorID", str(body, "instructorID"));
    if (instructor == null) {
      return Reply.error(400, 4000, "Instructor not found");
    }
    boolean make = bool(body, "instructorStatus") || bool(body, "favouriteInstructor");
    JsonObject existing = favorite(clientID, str(instructor, "instructorID"));
    if (make && existing == null) {
      JsonObject fav = new JsonObject();
      fav.addProperty("clientID", clientID);
      fav.addProperty("instructorID", str(instructor, "instructorID"));
      b.list("favoriteInstructors").add(fav);
    } else if (!make && existing != null) {
      b.list("favoriteInstructors").remove(existing);
    }
    JsonObject data = new JsonObject();
    data.addProperty("message", str(instructor, "instructorName")
        + (make ? " is now one of your favourites" : " is no longer one of your favourites"));
    return Reply.ok(data);
  }

  private JsonObject favorite(String clientID, String instructorID) {
    for (JsonObject fav : of(clientID, "favoriteInstructors")) {
      if (str(fav, "instructorID").equals(instructorID)) {
        return fav;
      }
    }
    return null;
  }

  // ---- helpers -----------------------------------------------------------------------------

  /** The items of a collection that belong to the member. */
  private List<JsonObject> of(String clientID, String collection) {
    List<JsonObject> out = new java.util.ArrayList<>();
    for (JsonElement e : b.list(collection)) {
      if (str(e.getAsJsonObject(), "clientID").equals(clientID)) {
        out.add(e.getAsJsonObject());
      }
    }
    return out;
  }

  private static LocalDate date(JsonObject visit) {
    return visit.has("daysAgo") ? LocalDate.now().minusDays(visit.get("daysAgo").getAsLong())
        : LocalDate.parse(str(visit, "date"));
  }

  private static int countSince(List<JsonObject> visits, int days) {
    LocalDate from = LocalDate.now().minusDays(days);
    int count = 0;
    for (JsonObject visit : visits) {
      if (date(visit).isAfter(from)) {
        count++;
      }
    }
    return count;
  }

  private static String displayDate(String isoDate) {
    return isoDate.isEmpty() ? "" : LocalDate.parse(isoDate).format(DateTimeFormatter.ofPattern("MMM d, yyyy", Locale.US));
  }

  private String siteName(String siteID) {
    return str(b.find("sites", "siteID", siteID), "siteName");
  }

  private JsonObject paymentMethod(String clientID) {
    JsonObject card = b.find("paymentMethods", "clientID", clientID);
    JsonObject method = new JsonObject();
    method.addProperty("paymentMethodType", str(card, "paymentMethodType"));
    method.addProperty("paymentMethodLast4", str(card, "paymentMethodLast4"));
    method.addProperty("paymentMethodExpiry", str(card, "paymentMethodExpiry"));
    method.addProperty("banklast4", str(card, "banklast4"));
    return method;
  }

  private static Set<String> siteIDs(JsonObject o) {
    Set<String> ids = new HashSet<>();
    if (o.has("siteIDs")) {
      o.getAsJsonArray("siteIDs").forEach(id -> ids.add(id.getAsString()));
    }
    return ids;
  }

  private static boolean bool(JsonObject o, String key) {
    return o != null && o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsBoolean();
  }
}
