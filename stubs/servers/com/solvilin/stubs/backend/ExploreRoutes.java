/*
 * The explore side of the back-end stand-in (see Backend): the class and workshop schedule and its
 * filters, session details, booking (with a package credit, for free, or paid at the desk later),
 * cancelling, the waitlist, series, spots, invites, private sessions (types, instructors, free
 * times), linked buddy accounts, future bookings, visit history, feedback and instructor profiles.
 *
 * Collections (data/explore.json): sessions (one per dated occurrence; seeds give dayOffset, dated
 * from today at each seeding; a live (digital) one gives startsInMinutes, timed from now), bookings ({bookingID, clientID, sessionID, sessionDate,
 * bookingStatus, spotID, spotName, packageSubscriptionIDs, waitlistNumber, buddyBookedBy, ...}),
 * sessionPolicies, privateSessionTypes, instructorHours, instructorProfiles, buddyLinks,
 * feedbackQuestions, feedback. It reads members and sites (account), instructors (home), packages
 * and subscriptions (purchase).
 *
 * A session's status follows its bookings: open while booked < capacity, then waitlist while the
 * waitlist has room, then full; complete once it has started (a live one once it has ended). Booking with credits takes one
 * credit per date from the chosen package (memberships are unlimited); cancelling in time gives
 * it back, a late cancel (within lateCancelHours of the start) keeps it. A freed place goes to the
 * first on the waitlist, who then confirms (or declines, and it passes on in order).
 * Session checkouts (POST /v2/payments/checkout, purchase part) book through book().
 */
package com.solvilin.stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.solvilin.stubs.backend.Backend.Reply;
import com.solvilin.stubs.backend.Backend.Request;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Recounts every session's reserved places, waitlist and status from the bookings on each request,
 * so changing a booking's status is all it takes to change a session's availability. Handlers may
 * act for a linked buddy, found in buddyLinks in either direction. bookSession, takeCredits and
 * takeSpot throw BookingError, which handlers turn into fail replies and the static book passes to
 * its checkout caller. Credits taken are kept on the booking as creditsUsed, so giveBackCredits
 * returns exactly those. register sets b, so it must run before any handler; book builds its own
 * instance for that reason.
 */
public final class ExploreRoutes implements Backend.Routes {

  /** A booking the studio refuses: the app's error code (4000 logic, 4006/4007 full) and message. */
  public static final class BookingError extends RuntimeException {
    public final int code;

    BookingError(int code, String message) {
      super(message);
      this.code = code;
    }
  }

  private static final List<String> HOLDING = List.of("booked", "checkedIn", "waitlistConfirmation", "awaitingConfirmation");

  private Backend b;

  @Override
  public void register(Backend backend) {
    b = backend;
    b.on("GET", "/v2/site/sessions", this::sessions);
    b.on("GET", "/v2/site/sessionsFilters", this::filters);
    b.on("GET", "/v2/site/sessionsDetails", this::details);
    b.on("GET", "/v2/site/sessionsSeries", this::series);
    b.on("GET", "/v2/client/validcredits", r -> credits(r, r.q("sessionTypeName"), "name"));
    b.on("GET", "/v2/client/verifycredits", r -> credits(r, r.q("sessionTypeID"), "id"));
    b.on("POST", "/v2/client/bookWaitlist", this::joinWaitlist);
    b.on("POST", "/v2/client/confirmWaitlist", this::confirmWaitlist);
    b.on("DELETE", "/v2/client/cancelBooking", this::cancelBooking);
    b.on("DELETE", "/v2/client/declineInvite", this::declineInvite);
    b.on("POST", "/v2/client/updateResourceBooking", this::changeSpot);
    b.on("GET", "/v2/client/futureBookings", this::futureBookings);
    b.on("GET", "/v2/client/visitHistory", this::visitHistory);
    b.on("GET", "/v2/client/getFeedback", this::feedbackQuestions);
    b.on("POST", "/v2/client/postFeedback", this::postFeedback);
    b.on("GET", "/v2/client/lastAttendanceFeedback", this::lastAttendance);
    b.on("GET", "/v2/site/sessionTypes", this::privateTypes);
    b.on("GET", "/v2/site/privateInstructors", this::privateInstructors);
    b.on("GET", "/v2/site/instructorTimes", this::instructorTimes);
    b.on("GET", "/v2/client/linkedAccounts", this::linkedAccounts);
    b.on("DELETE", "/v2/client/removeBuddy", this::removeBuddy);
    b.on("POST", "/v2/client/acceptBuddy", this::acceptBuddy);
    b.on("GET", "/v2/site/instructorProfile", this::instructorProfile);
  }

  /** Dates the seeded sessions and bookings from today (their dayOffset). */
  @Override
  public void seeded(Backend backend) {
    LocalDate today = LocalDate.now();
    for (JsonObject s : all(backend, "sessions")) {
      if (s.has("dayOffset")) s.addProperty("sessionDate", today.plusDays(s.get("dayOffset").getAsLong()).toString());
      if (s.has("startsInMinutes")) live(s);
    }
    for (JsonObject booking : all(backend, "bookings")) {
      JsonObject s = backend.find("sessions", "sessionID", str(booking, "sessionID"));
      if (booking.has("dayOffset")) booking.addProperty("sessionDate", today.plusDays(booking.get("dayOffset").getAsLong()).toString());
      else if (s != null && str(booking, "sessionDate").isEmpty()) booking.addProperty("sessionDate", str(s, "sessionDate"));
    }
  }

  /**
   * Times a live session from now (startsInMinutes, its duration), within today, in this machine's
   * zone, the one the other sessions are dated in and the app asks for today in.
   */
  private static void live(JsonObject s) {
    s.addProperty("timezone", ZoneId.systemDefault().getId());
    LocalDateTime now = LocalDateTime.now(ZoneId.systemDefault());
    LocalDateTime start = now.plusMinutes(s.get("startsInMinutes").getAsLong());
    LocalDateTime end = start.plusMinutes(Long.parseLong(str(s, "duration").split(" ")[0]));
    if (!start.toLocalDate().equals(now.toLocalDate())) start = now.toLocalDate().atStartOfDay();
    if (!end.toLocalDate().equals(now.toLocalDate())) end = now.toLocalDate().atTime(23, 59, 59);
    s.addProperty("sessionDate", now.toLocalDate().toString());
    s.addProperty("startTime", start.format(DateTimeFormatter.ofPattern("HH:mm:ss")));
    s.addProperty("endTime", end.format(DateTimeFormatter.ofPattern("HH:mm:ss")));
  }

  // ---- helpers -----------------------------------------------------------------------------

  /** What a booking is served with as checkinStatus: check-in is open while it is booked. */
  static boolean checkInOpen(JsonObject booking) {
    return "booked".equals(str(booking, "bookingStatus"));
  }

  static String str(JsonObject o, String key) {
    return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
  }

  private static int num(JsonObject o, String key) {
    return o == null || !o.has(key) || o.get(key).isJsonNull() ? 0 : o.get(key).getAsInt();
  }

  private static double dbl(JsonObject o, String key) {
    return o == null || !o.has(key) || o.get(key).isJsonNull() ? 0.0 : o.get(key).getAsDouble();
  }

  private static boolean bool(JsonObject o, String key) {
    return o != null && o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsBoolean();
  }

  private static List<JsonObject> all(Backend backend, String collection) {
    List<JsonObject> out = new ArrayList<>();
    for (JsonElement e : backend.list(collection)) out.add(e.getAsJsonObject());
    return out;
  }

  private static Reply fail(int code, String message) {
    return Reply.error(200, code, message);
  }

  private static Reply message(String message) {
    JsonObject d = new JsonObject();
    d.addProperty("message", message);
    return Reply.ok(d);
  }

  /** The member the request acts for: the clientID given (a linked buddy) or the logged-in one. */
  private JsonObject client(Request r, JsonObject member, String clientID) {
    if (clientID.isEmpty() || clientID.equals(str(member, "clientID"))) return member;
    return linked(str(member, "clientID"), clientID) ? b.find("members", "clientID", clientID) : null;
  }

  private boolean linked(String clientID, String buddyID) {
    for (JsonObject link : all(b, "buddyLinks")) {
      if ("linked".equals(str(link, "status")) && (str(link, "clientID").equals(clientID) && str(link, "buddyID").equals(buddyID)
          || str(link, "clientID").equals(buddyID) && str(link, "buddyID").equals(clientID))) return true;
    }
    return false;
  }

  private JsonObject site(String siteID) {
    return b.find("sites", "siteID", siteID);
  }

  private String siteName(String siteID) {
    return str(site(siteID), "siteName");
  }

  private LocalDateTime start(JsonObject s) {
    return LocalDate.parse(str(s, "sessionDate")).atTime(LocalTime.parse(str(s, "startTime")));
  }

  private List<JsonObject> bookingsOf(JsonObject s) {
    List<JsonObject> out = new ArrayList<>();
    for (JsonObject booking : all(b, "bookings")) {
      if (str(booking, "sessionID").equals(str(s, "sessionID"))) out.add(booking);
    }
    return out;
  }

  private int reserved(JsonObject s) {
    int n = 0;
    for (JsonObject booking : bookingsOf(s)) if (HOLDING.contains(str(booking, "bookingStatus"))) n++;
    return n;
  }

  private List<JsonObject> waitlist(JsonObject s) {
    List<JsonObject> out = new ArrayList<>();
    for (JsonObject booking : bookingsOf(s)) if ("waitlist".equals(str(booking, "bookingStatus"))) out.add(booking);
    out.sort(Comparator.comparingInt(x -> num(x, "waitlistNumber")));
    return out;
  }

  private String status(JsonObject s) {
    if (!str(s, "sessionStatus").isEmpty()) return str(s, "sessionStatus");
    // A live (digital) session can be booked until it ends, in its own timezone.
    if ("digital".equals(str(s, "sessionLocationType"))) {
      LocalDateTime end = LocalDate.parse(str(s, "sessionDate")).atTime(LocalTime.parse(str(s, "endTime")));
      if (!end.isAfter(LocalDateTime.now(ZoneId.of(str(s, "timezone"))))) return "complete";
    } else if (!start(s).isAfter(LocalDateTime.now())) return "complete";
    if (reserved(s) < num(s, "capacity")) return "open";
    if (waitlist(s).size() < num(s, "waitlistCapacity")) return "waitlist";
    return "full";
  }

  /** The member's live booking of the session (not cancelled or declined), or null. */
  private JsonObject bookingOf(JsonObject s, String clientID) {
    for (JsonObject booking : bookingsOf(s)) {
      String st = str(booking, "bookingStatus");
      if (str(booking, "clientID").equals(clientID) && !st.equals("cancelled") && !st.equals("declined")) return booking;
    }
    return null;
  }

  private JsonObject instructor(String instructorID) {
    return b.find("instructors", "instructorID", instructorID);
  }

  private JsonArray instructorData(JsonObject s) {
    JsonArray out = new JsonArray();
    JsonObject i = instructor(str(s, "instructorID"));
    JsonObject item = new JsonObject();
    item.addProperty("instructorID", str(s, "instructorID"));
    item.addProperty("instructorName", i == null ? str(s, "instructorName") : str(i, "instructorName"));
    item.addProperty("instructorProfile", str(i, "instructorProfile"));
    out.add(item);
    return out;
  }

  /** The fields every session row shares (SessionInfo, MyBookingInfo, ...), for one member. */
  private JsonObject row(JsonObject s, String clientID) {
    JsonObject o = new JsonObject();
    for (String key : new String[] {"sessionID", "sessionName", "sessionDate", "sessionImage", "startTime", "endTime",
        "duration", "sessionType", "sessionTypeID", "roomID", "roomName", "timezone", "sessionTemplate", "sessionTemplateID",
        "siteID", "zoomJoinURL", "mediaType"}) {
      o.addProperty(key, str(s, key));
    }
    o.addProperty("instructor", str(s, "instructorName"));
    o.addProperty("digitalSessionDate", str(s, "sessionDate"));
    o.addProperty("digitalStartTime", str(s, "startTime"));
    o.addProperty("digitalEndTime", str(s, "endTime"));
    o.addProperty("digitalTimeZone", "");
    o.addProperty("sessionLocationType", str(s, "sessionLocationType").isEmpty() ? "inPerson" : str(s, "sessionLocationType"));
    o.addProperty("digitalLocation", false);
    o.addProperty("digitalSessionType", "");
    o.addProperty("siteName", siteName(str(s, "siteID")));
    o.addProperty("address", str(site(str(s, "siteID")).getAsJsonObject("details"), "siteAddress"));
    o.addProperty("casualRate", dbl(s, "casualRate"));
    o.addProperty("paymentRequired", bool(s, "paymentRequired"));
    o.addProperty("creditsRequired", num(s, "creditsRequired"));
    o.addProperty("recurringSeries", bool(s, "recurringSeries"));
    o.addProperty("resourceBooking", bool(s, "resourceBooking"));
    int capacity = num(s, "capacity");
    int reserved = reserved(s);
    o.addProperty("capacity", capacity);
    o.addProperty("reserved", reserved);
    o.addProperty("remaining", Math.max(0, capacity - reserved));
    o.addProperty("waitlistCapacity", num(s, "waitlistCapacity"));
    o.addProperty("waitlistReserved", waitlist(s).size());
    o.addProperty("waitlistRemaining", Math.max(0, num(s, "waitlistCapacity") - waitlist(s).size()));
    o.addProperty("sessionStatus", status(s));
    o.add("instructorData", instructorData(s));
    JsonObject booking = bookingOf(s, clientID);
    o.addProperty("bookingID", str(booking, "bookingID"));
    o.addProperty("bookingStatus", str(booking, "bookingStatus"));
    o.addProperty("waitlistID", "waitlist".equals(str(booking, "bookingStatus")) || "waitlistConfirmation".equals(str(booking, "bookingStatus"))
        ? str(booking, "bookingID") : "");
    o.addProperty("waitlistNumber", num(booking, "waitlistNumber"));
    o.addProperty("checkinStatus", checkInOpen(booking));
    o.addProperty("paymentPending", bool(booking, "paymentPending"));
    o.addProperty("spotID", str(booking, "spotID").isEmpty() ? "0" : str(booking, "spotID"));
    o.addProperty("spotName", str(booking, "spotName"));
    o.addProperty("resourceNumber", num(booking, "spotID"));
    o.addProperty("cancellationStatus", lateCancel(s) ? "lateCancel" : "");
    o.addProperty("ineligiblityMessage", "");
    o.addProperty("isWorkshop", bool(s, "isWorkshop"));
    if ("invite".equals(str(booking, "bookingStatus")) && bool(booking, "paidByInviter")) {
      // the inviter has paid: the invitee takes the place for free
      o.addProperty("casualRate", 0.0);
      o.addProperty("creditsRequired", 0);
    }
    return o;
  }

  private boolean lateCancel(JsonObject s) {
    return start(s).minusHours(num(s, "lateCancelHours")).isBefore(LocalDateTime.now());
  }

  private Reply unauthorized(Request r) {
    return AccountRoutes.unauthorized(b, r);
  }

  // ---- schedule ------------------------------------------------------------------------------

  private Reply sessions(Request r) {
    JsonObject member = b.member(r);
    if (member == null) return unauthorized(r);
    String clientID = r.q("clientID").isEmpty() ? str(member, "clientID") : r.q("clientID");
    String siteID = r.q("siteID");
    String category = r.q("sessionCategory");
    String from = r.q("startDate");
    String to = r.q("endDate");
    List<JsonObject> found = new ArrayList<>();
    for (JsonObject s : all(b, "sessions")) {
      String date = str(s, "sessionDate");
      if (!siteID.isEmpty() && !siteID.equals(str(s, "siteID"))) continue;
      if (!category.isEmpty() && !category.equals(str(s, "category"))) continue;
      if (!from.isEmpty() && date.compareTo(from) < 0 || !to.isEmpty() && date.compareTo(to) > 0) continue;
      JsonObject row = row(s, clientID);
      if (!r.q("bookingStatus").isEmpty() && !r.q("bookingStatus").equals(str(row, "bookingStatus"))) continue;
      if (!r.q("sessionStatus").isEmpty() && !r.q("sessionStatus").equals(str(row, "sessionStatus"))) continue;
      found.add(row);
    }
    found.sort(Comparator.comparing((JsonObject o) -> str(o, "sessionDate")).thenComparing(o -> str(o, "startTime")));
    JsonArray out = new JsonArray();
    found.forEach(out::add);
    return Reply.ok(out);
  }

  private Reply filters(Request r) {
    JsonObject member = b.member(r);
    if (member == null) return unauthorized(r);
    String siteID = r.q("siteID");
    String types = r.q("filterTypes");
    JsonArray rooms = new JsonArray();
    JsonArray templates = new JsonArray();
    JsonArray sessionTypes = new JsonArray();
    JsonArray instructors = new JsonArray();
    List<String> seen = new ArrayList<>();
    for (JsonObject s : all(b, "sessions")) {
      if (!siteID.equals(str(s, "siteID")) || !"classes".equals(str(s, "category"))) continue;
      if (types.contains("rooms") && !seen.contains("R" + str(s, "roomID"))) {
        seen.add("R" + str(s, "roomID"));
        JsonObject room = new JsonObject();
        room.addProperty("roomID", str(s, "roomID"));
        room.addProperty("roomName", str(s, "roomName"));
        room.addProperty("isRoomSelected", false);
        rooms.add(room);
      }
      if (types.contains("sessionTemplates") && !seen.contains("T" + str(s, "sessionTemplateID"))) {
        seen.add("T" + str(s, "sessionTemplateID"));
        JsonObject t = new JsonObject();
        t.addProperty("sessionTemplateID", str(s, "sessionTemplateID"));
        t.addProperty("sessionTemplate", str(s, "sessionTemplate"));
        templates.add(t);
      }
      if (!seen.contains("S" + str(s, "sessionTypeID"))) {
        seen.add("S" + str(s, "sessionTypeID"));
        JsonObject t = new JsonObject();
        t.addProperty("sessionTypeID", str(s, "sessionTypeID"));
        t.addProperty("sessionType", str(s, "sessionType"));
        t.addProperty("isSessionTypeSelected", false);
        sessionTypes.add(t);
      }
      if (types.contains("instructors") && !seen.contains("I" + str(s, "instructorID"))) {
        seen.add("I" + str(s, "instructorID"));
        JsonObject i = instructor(str(s, "instructorID"));
        JsonObject item = new JsonObject();
        item.addProperty("instructorID", str(s, "instructorID"));
        item.addProperty("instructorName", str(i, "instructorName"));
        item.addProperty("instructorProfile", str(i, "instructorProfile"));
        item.addProperty("instructorPin", "");
        item.addProperty("isFavourite", b.list("favoriteInstructors").toString().contains(
            "\"clientID\":\"" + str(member, "clientID") + "\",\"instructorID\":\"" + str(s, "instructorID") + "\""));
        item.addProperty("siteID", siteID);
        item.addProperty("filterSelected", false);
        instructors.add(item);
      }
    }
    JsonObject d = new JsonObject();
    d.add("rooms", rooms);
    d.add("sessionTypes", sessionTypes);
    d.add("sessionTemplates", templates);
    d.add("instructors", instructors);
    return Reply.ok(d);
  }

  /** The policies of the session its member hasn't signed yet. */
  private JsonArray unsignedPolicies(JsonObject s, JsonObject client) {
    JsonArray out = new JsonArray();
    JsonArray signed = client.has("signedPolicies") ? client.getAsJsonArray("signedPolicies") : new JsonArray();
    if (!s.has("policyIDs")) return out;
    for (JsonElement id : s.getAsJsonArray("policyIDs")) {
      if (signed.contains(id)) continue;
      JsonObject p = b.find("sessionPolicies", "policyID", id.getAsString());
      JsonObject item = new JsonObject();
      item.addProperty("policyID", id.getAsString());
      item.addProperty("policyName", str(p, "policyName"));
      item.addProperty("siteID", str(s, "siteID"));
      item.addProperty("siteName", siteName(str(s, "siteID")));
      out.add(item);
    }
    return out;
  }

  private Reply details(Request r) {
    JsonObject member = b.member(r);
    if (member == null) return unauthorized(r);
    JsonObject client = client(r, member, r.q("clientID"));
    if (client == null) return fail(4000, "This account is not linked to yours");
    JsonObject s = b.find("sessions", "sessionID", r.q("sessionID"));
    if (s == null) return fail(4001, "Session not found");
    JsonObject o = row(s, str(client, "clientID"));
    for (String key : new String[] {"sessionDescription", "itemsBring", "itemSupplied", "contentID"}) o.addProperty(key, str(s, key));
    o.add("instructor", o.remove("instructorData"));
    o.addProperty("siteAddress", str(o, "address"));
    o.addProperty("allowCancelBooking", !s.has("allowCancelBooking") || bool(s, "allowCancelBooking"));
    o.addProperty("multipleReservation", bool(s, "multipleReservation"));
    o.addProperty("waitlistRestrictionType", str(s, "waitlistRestrictionType").isEmpty() ? "withoutCredits" : str(s, "waitlistRestrictionType"));
    o.add("customDescription", s.has("customDescription") ? s.get("customDescription") : new JsonArray());
    o.add("customProperties", new JsonArray());
    o.add("validCredits", validCredits(client, s, str(s, "sessionDate")));
    o.add("policies", unsignedPolicies(s, client));
    o.addProperty("continuousSession", bool(s, "continuousSession"));
    o.add("continuousSchedule", continuousSchedule(s));
    o.add("resourceMap", resourceMap(s, str(client, "clientID")));
    if (str(o, "spotID").equals("0")) o.addProperty("spotID", "");
    return Reply.ok(o);
  }

  private JsonObject continuousSchedule(JsonObject s) {
    JsonObject c = new JsonObject();
    JsonArray detail = new JsonArray();
    LocalDate first = LocalDate.parse(str(s, "sessionDate"));
    int days = Math.max(1, num(s, "continuousDays"));
    for (int i = 0; i < days && bool(s, "continuousSession"); i++) {
      JsonObject d = new JsonObject();
      String date = first.plusDays(i).toString();
      d.addProperty("sessionDate", date);
      d.addProperty("digitalSessionDate", date);
      for (String key : new String[] {"startTime", "endTime"}) {
        d.addProperty(key, str(s, key));
        d.addProperty("digital" + Character.toUpperCase(key.charAt(0)) + key.substring(1), str(s, key));
      }
      detail.add(d);
    }
    String last = first.plusDays(days - 1).toString();
    c.addProperty("startDate", first.toString());
    c.addProperty("endDate", last);
    c.addProperty("digitalStartDate", first.toString());
    c.addProperty("digitalEndDate", last);
    c.add("scheduleDetail", detail);
    return c;
  }

  /** The room's spots: taken ones enrolled (the member's own too), the others available. */
  private JsonObject resourceMap(JsonObject s, String clientID) {
    JsonObject m = new JsonObject();
    JsonArray spots = new JsonArray();
    JsonArray layout = s.has("spots") ? s.getAsJsonArray("spots") : new JsonArray();
    for (JsonElement e : layout) {
      JsonObject spot = e.getAsJsonObject().deepCopy();
      boolean taken = false;
      for (JsonObject booking : bookingsOf(s)) {
        if (HOLDING.contains(str(booking, "bookingStatus")) && str(booking, "spotID").equals(str(spot, "spotID"))) taken = true;
      }
      spot.addProperty("status", taken ? "Enrolled" : "Available");
      spots.add(spot);
    }
    m.addProperty("layoutAvailable", bool(s, "resourceBooking") && layout.size() > 0);
    m.addProperty("resourceID", str(s, "roomID"));
    m.addProperty("resourceImage", str(s, "layoutImage"));
    m.addProperty("name", str(s, "roomName"));
    m.add("spots", spots);
    return m;
  }

  private Reply series(Request r) {
    JsonObject member = b.member(r);
    if (member == null) return unauthorized(r);
    JsonObject s = b.find("sessions", "sessionID", r.q("sessionID"));
    if (s == null || str(s, "seriesID").isEmpty()) return fail(4001, "This class is not part of a series");
    String clientID = r.q("clientID").isEmpty() ? str(member, "clientID") : r.q("clientID");
    List<JsonObject> dates = new ArrayList<>();
    for (JsonObject other : all(b, "sessions")) {
      if (str(other, "seriesID").equals(str(s, "seriesID")) && str(other, "sessionDate").compareTo(r.q("sessionDate")) >= 0) {
        JsonObject d = new JsonObject();
        d.addProperty("sessionDate", str(other, "sessionDate"));
        d.addProperty("digitalSessionDate", str(other, "sessionDate"));
        d.addProperty("sessionStatus", status(other));
        d.addProperty("bookingStatus", str(bookingOf(other, clientID), "bookingStatus"));
        dates.add(d);
      }
    }
    dates.sort(Comparator.comparing(d -> str(d, "sessionDate")));
    JsonArray out = new JsonArray();
    dates.forEach(out::add);
    return Reply.ok(out);
  }

  // ---- credits -------------------------------------------------------------------------------

  private JsonObject pkg(String packageID) {
    return b.find("packages", "packageID", packageID);
  }

  /** Whether a subscription can pay for a session of this type on that date. */
  private boolean covers(JsonObject sub, JsonObject p, String sessionTypeID, String date) {
    if (p == null || !"Active".equals(str(sub, "packageStatus"))) return false;
    if (!str(sub, "expirationDate").isEmpty() && str(sub, "expirationDate").compareTo(date) < 0) return false;
    if (!sessionTypeID.isEmpty() && !p.getAsJsonArray("sessionTypeIDs").contains(new JsonPrimitive(sessionTypeID))) return false;
    return "membership".equals(str(p, "type")) || num(sub, "creditsRemaining") > 0;
  }

  /** The member's packages that can pay for a session of the session's type on the date. */
  private JsonArray validCredits(JsonObject client, JsonObject s, String date) {
    return validCredits(client, str(s, "sessionTypeID"), str(s, "siteID"), date);
  }

  private JsonArray validCredits(JsonObject client, String sessionTypeID, String siteID, String date) {
    JsonArray out = new JsonArray();
    for (JsonObject sub : all(b, "subscriptions")) {
      if (!str(sub, "clientID").equals(str(client, "clientID"))) continue;
      JsonObject p = pkg(str(sub, "packageID"));
      if (!covers(sub, p, sessionTypeID, date)) continue;
      if (p.has("siteIDs") && !siteID.isEmpty() && !p.getAsJsonArray("siteIDs").contains(new JsonPrimitive(siteID))) continue;
      JsonObject c = new JsonObject();
      c.addProperty("packageName", str(p, "name"));
      c.addProperty("packageID", str(p, "packageID"));
      c.addProperty("packageSubscriptionID", str(sub, "packageSubscriptionID"));
      c.addProperty("packageType", str(p, "type"));
      c.addProperty("creditsRemaining", "membership".equals(str(p, "type")) ? 1000 : num(sub, "creditsRemaining"));
      c.addProperty("expiryDate", str(sub, "expirationDate"));
      c.addProperty("packageAgreementAccepted", !bool(p, "packageAgreement") || !str(sub, "signatureID").isEmpty());
      c.addProperty("packageStatus", str(sub, "packageStatus"));
      c.addProperty("packageStatusMsg", "");
      c.addProperty("cancellationDate", str(sub, "cancellationDate"));
      c.add("suspensionPeriod", new JsonArray());
      c.add("creditsDetails", new JsonArray());
      c.addProperty("isSelected", false);
      out.add(c);
    }
    return out;
  }

  private Reply credits(Request r, String typeOrName, String by) {
    JsonObject member = b.member(r);
    if (member == null) return unauthorized(r);
    JsonObject client = client(r, member, r.q("clientID"));
    if (client == null) return fail(4000, "This account is not linked to yours");
    String typeID = typeOrName;
    if ("name".equals(by)) {
      JsonObject type = b.find("privateSessionTypes", "sessionTypeName", typeOrName);
      if (type == null) type = b.find("sessions", "sessionType", typeOrName);
      typeID = type == null ? typeOrName : str(type, "sessionTypeID");
    }
    JsonArray out = validCredits(client, typeID, r.q("siteID"), r.q("sessionDate"));
    return out.size() == 0 ? fail(4001, "You have no valid credits for this session") : Reply.ok(out);
  }

  /** Takes the session's credits from the named packages (comma-separated, used in order). */
  private JsonArray takeCredits(JsonObject client, JsonObject s, String date, String subscriptionIDs, int dates) {
    int needed = Math.max(1, num(s, "creditsRequired")) * dates;
    JsonArray used = new JsonArray();
    List<JsonObject> subs = new ArrayList<>();
    for (String id : subscriptionIDs.split(",")) {
      JsonObject sub = b.find("subscriptions", "packageSubscriptionID", id.trim());
      if (sub == null || !str(sub, "clientID").equals(str(client, "clientID"))
          || !covers(sub, pkg(str(sub, "packageID")), str(s, "sessionTypeID"), date)) {
        throw new BookingError(4000, "This package can't be used for this session");
      }
      subs.add(sub);
    }
    int available = 0;
    for (JsonObject sub : subs) {
      available += "membership".equals(str(pkg(str(sub, "packageID")), "type")) ? needed : num(sub, "creditsRemaining");
    }
    if (available < needed) throw new BookingError(4000, "Not enough credits in the chosen packages");
    for (JsonObject sub : subs) {
      if (needed == 0) break;
      boolean unlimited = "membership".equals(str(pkg(str(sub, "packageID")), "type"));
      int take = unlimited ? needed : Math.min(needed, num(sub, "creditsRemaining"));
      if (!unlimited) sub.addProperty("creditsRemaining", num(sub, "creditsRemaining") - take);
      JsonObject u = new JsonObject();
      u.addProperty("packageSubscriptionID", str(sub, "packageSubscriptionID"));
      u.addProperty("credits", unlimited ? 0 : take);
      used.add(u);
      needed -= take;
    }
    return used;
  }

  private void giveBackCredits(JsonObject booking) {
    if (!booking.has("creditsUsed")) return;
    for (JsonElement e : booking.getAsJsonArray("creditsUsed")) {
      JsonObject u = e.getAsJsonObject();
      JsonObject sub = b.find("subscriptions", "packageSubscriptionID", str(u, "packageSubscriptionID"));
      if (sub != null) sub.addProperty("creditsRemaining", num(sub, "creditsRemaining") + num(u, "credits"));
    }
    booking.remove("creditsUsed");
  }

  // ---- booking -------------------------------------------------------------------------------

  private JsonObject newBooking(JsonObject client, JsonObject s, String status) {
    JsonObject booking = new JsonObject();
    booking.addProperty("bookingID", "B" + (b.list("bookings").size() + 5101));
    booking.add("clientID", client.get("clientID"));
    booking.addProperty("sessionID", str(s, "sessionID"));
    booking.addProperty("sessionDate", str(s, "sessionDate"));
    booking.addProperty("bookingStatus", status);
    booking.addProperty("bookingType", str(s, "category"));
    b.list("bookings").add(booking);
    return booking;
  }

  private void takeSpot(JsonObject s, JsonObject booking, String spotID, String spotName) {
    if (!bool(s, "resourceBooking") || spotID.isEmpty()) return;
    for (JsonObject other : bookingsOf(s)) {
      if (other != booking && HOLDING.contains(str(other, "bookingStatus")) && spotID.equals(str(other, "spotID"))) {
        throw new BookingError(4000, "This spot has just been taken. Please choose another");
      }
    }
    booking.addProperty("spotID", spotID);
    booking.addProperty("spotName", spotName);
  }

  /**
   * A checkout of a session (POST /v2/payments/checkout, paymentType session, invite or
   * requestBooking): books each chosen date for the client (paymentMethod validCredits takes the
   * credits from packageSubscriptionID; card and accountCredits were paid by the checkout;
   * freeSession needs a free session; joinPayLater books with the payment pending; reJoin books a
   * late-cancelled booking again). Returns the message for the app, or throws BookingError.
   */
  public static String book(Backend backend, JsonObject client, JsonObject body) {
    ExploreRoutes routes = new ExploreRoutes();
    routes.b = backend;
    return routes.bookSession(client, body);
  }

  /**
   * What a session checkout pays for (sessionID, sessionName, startTime, endTime, instructorName,
   * casualRate): the session (type session), the invite's session (invite: checkoutID is the
   * booking) or the private session type (requestBooking); null when there is none.
   */
  public static JsonObject checkoutSession(Backend backend, String type, String checkoutID) {
    if ("requestBooking".equals(type)) {
      JsonObject t = backend.find("privateSessionTypes", "templateID", checkoutID);
      if (t == null) return null;
      JsonObject o = new JsonObject();
      o.addProperty("sessionID", checkoutID);
      o.addProperty("sessionName", str(t, "sessionName"));
      o.addProperty("startTime", "");
      o.addProperty("endTime", "");
      o.addProperty("instructorName", "");
      o.addProperty("casualRate", dbl(t, "casualRate"));
      return o;
    }
    if ("invite".equals(type)) {
      JsonObject booking = backend.find("bookings", "bookingID", checkoutID);
      return booking == null ? null : backend.find("sessions", "sessionID", str(booking, "sessionID"));
    }
    return backend.find("sessions", "sessionID", checkoutID);
  }

  private String bookSession(JsonObject client, JsonObject body) {
    String type = str(body, "paymentType");
    String method = str(body, "paymentMethod");
    String checkoutID = str(body, "checkoutID");
    String subscriptionIDs = str(body, "packageSubscriptionID");
    if ("requestBooking".equals(type)) return bookPrivate(client, body);
    if ("invite".equals(type) || "reJoin".equals(method)) {
      JsonObject booking = b.find("bookings", "bookingID", checkoutID);
      if (booking == null || !str(booking, "clientID").equals(str(client, "clientID"))) throw new BookingError(4000, "Booking not found");
      JsonObject s = b.find("sessions", "sessionID", str(booking, "sessionID"));
      if ("reJoin".equals(method) && reserved(s) >= num(s, "capacity")) throw new BookingError(4007, "This class is full");
      if ("validCredits".equals(method)) booking.add("creditsUsed", takeCredits(client, s, str(s, "sessionDate"), subscriptionIDs, 1));
      if ("freeSession".equals(method) && "invite".equals(type) && (num(s, "creditsRequired") > 0 || dbl(s, "casualRate") > 0)
          && !bool(booking, "paidByInviter")) {
        throw new BookingError(4000, "This session isn't free");
      }
      takeSpot(s, booking, str(body, "spotID"), str(body, "spotName"));
      booking.addProperty("bookingStatus", "booked");
      booking.addProperty("paymentPending", false);
      return "invite".equals(type) ? "You've accepted the invite to " + str(s, "sessionName") : "You're back in " + str(s, "sessionName");
    }
    JsonObject first = b.find("sessions", "sessionID", checkoutID);
    if (first == null) throw new BookingError(4001, "Session not found");
    List<JsonObject> occurrences = new ArrayList<>();
    String dates = str(body, "sessionDate").isEmpty() ? str(first, "sessionDate") : str(body, "sessionDate");
    for (String date : dates.split(",")) {
      JsonObject s = occurrence(first, date.trim());
      if (s == null) throw new BookingError(4001, "The class isn't on " + date.trim());
      if (bookingOf(s, str(client, "clientID")) != null) throw new BookingError(4000, "You're already booked into " + str(s, "sessionName") + " on " + date.trim());
      if (!"open".equals(status(s))) {
        boolean waitlist = "waitlist".equals(status(s));
        throw new BookingError(waitlist ? 4006 : 4007, waitlist ? "This class is full. You can join the waitlist" : "This class is full");
      }
      occurrences.add(s);
    }
    if ("freeSession".equals(method) && (num(first, "creditsRequired") > 0 || dbl(first, "casualRate") > 0)) {
      throw new BookingError(4000, "This session isn't free");
    }
    if ("joinPayLater".equals(method) && bool(first, "paymentRequired")) {
      throw new BookingError(4000, "This session must be paid when booking");
    }
    JsonArray used = "validCredits".equals(method)
        ? takeCredits(client, first, str(occurrences.get(occurrences.size() - 1), "sessionDate"), subscriptionIDs, occurrences.size()) : null;
    for (JsonObject s : occurrences) {
      JsonObject booking = newBooking(client, s, "booked");
      takeSpot(s, booking, str(body, "spotID"), str(body, "spotName"));
      booking.addProperty("paymentPending", "joinPayLater".equals(method));
      booking.addProperty("paymentMethod", method);
      if (!str(body, "buddyBookedBy").isEmpty()) booking.addProperty("buddyBookedBy", str(body, "buddyBookedBy"));
      if (used != null && s == occurrences.get(0)) booking.add("creditsUsed", used);
    }
    return occurrences.size() > 1 ? "You're booked into " + occurrences.size() + " " + str(first, "sessionName") + " classes"
        : "You're booked into " + str(first, "sessionName");
  }

  /** The session of the same series (or the session itself) on the date. */
  private JsonObject occurrence(JsonObject s, String date) {
    if (str(s, "sessionDate").equals(date)) return s;
    if (str(s, "seriesID").isEmpty()) return null;
    for (JsonObject other : all(b, "sessions")) {
      if (str(other, "seriesID").equals(str(s, "seriesID")) && str(other, "sessionDate").equals(date)) return other;
    }
    return null;
  }

  /** Frees a place: the first on the waitlist is offered it (to confirm). */
  private void offerToWaitlist(JsonObject s) {
    if (reserved(s) >= num(s, "capacity")) return;
    List<JsonObject> queue = waitlist(s);
    if (queue.isEmpty()) return;
    queue.get(0).addProperty("bookingStatus", "waitlistConfirmation");
    for (JsonObject w : waitlist(s)) w.addProperty("waitlistNumber", num(w, "waitlistNumber") - 1);
  }

  private Reply joinWaitlist(Request r) {
    JsonObject member = b.member(r);
    if (member == null) return unauthorized(r);
    JsonObject body = r.json();
    JsonObject client = client(r, member, str(body, "clientID"));
    if (client == null) return fail(4000, "This account is not linked to yours");
    JsonObject s = b.find("sessions", "sessionID", str(body, "sessionID"));
    if (s == null) return fail(4001, "Session not found");
    JsonObject existing = bookingOf(s, str(client, "clientID"));
    if (existing != null && !"lateCancel".equals(str(existing, "bookingStatus"))) return fail(4000, "You're already on this class");
    if (!"waitlist".equals(status(s))) {
      return "open".equals(status(s)) ? fail(4000, "This class has places. Book it instead") : fail(4007, "The waitlist is full");
    }
    String restriction = str(s, "waitlistRestrictionType");
    JsonArray used = null;
    if (!"withoutCredits".equals(restriction) && !restriction.isEmpty()) {
      if (validCredits(client, s, str(s, "sessionDate")).size() == 0) return fail(4000, "You need a valid package to join this waitlist");
      if ("deductCredits".equals(restriction)) {
        try {
          used = takeCredits(client, s, str(s, "sessionDate"), str(body, "packageSubscriptionID"), 1);
        } catch (BookingError e) {
          return fail(e.code, e.getMessage());
        }
      }
    }
    JsonObject booking = existing != null ? existing : newBooking(client, s, "waitlist");
    booking.addProperty("bookingStatus", "waitlist");
    booking.addProperty("waitlistNumber", waitlist(s).size());
    if (used != null) booking.add("creditsUsed", used);
    if (!str(body, "buddyBookedBy").isEmpty()) booking.addProperty("buddyBookedBy", str(body, "buddyBookedBy"));
    return message("You're number " + num(booking, "waitlistNumber") + " on the waitlist for " + str(s, "sessionName"));
  }

  private Reply confirmWaitlist(Request r) {
    JsonObject member = b.member(r);
    if (member == null) return unauthorized(r);
    JsonObject body = r.json();
    JsonObject client = client(r, member, str(body, "clientID"));
    JsonObject booking = b.find("bookings", "bookingID", str(body, "waitlistID"));
    if (client == null || booking == null || !str(booking, "clientID").equals(str(client, "clientID"))) {
      return fail(4000, "Waitlist place not found");
    }
    JsonObject s = b.find("sessions", "sessionID", str(booking, "sessionID"));
    if ("bookingCancel".equals(str(body, "action"))) {
      boolean offered = "waitlistConfirmation".equals(str(booking, "bookingStatus"));
      booking.addProperty("bookingStatus", "declined");
      giveBackCredits(booking);
      if (offered) offerToWaitlist(s);
      else for (JsonObject w : waitlist(s)) if (num(w, "waitlistNumber") > num(booking, "waitlistNumber")) w.addProperty("waitlistNumber", num(w, "waitlistNumber") - 1);
      return message("You've left the waitlist for " + str(s, "sessionName"));
    }
    if (!"waitlistConfirmation".equals(str(booking, "bookingStatus"))) return fail(4000, "No place has come free yet");
    try {
      if (!booking.has("creditsUsed") && num(s, "creditsRequired") > 0) {
        booking.add("creditsUsed", takeCredits(client, s, str(s, "sessionDate"), str(body, "packageSubscriptionID"), 1));
      }
      takeSpot(s, booking, str(body, "spotID"), str(body, "spotName"));
    } catch (BookingError e) {
      return fail(e.code, e.getMessage());
    }
    booking.addProperty("bookingStatus", "booked");
    booking.remove("waitlistNumber");
    return message("You're booked into " + str(s, "sessionName"));
  }

  private Reply cancelBooking(Request r) {
    JsonObject member = b.member(r);
    if (member == null) return unauthorized(r);
    JsonObject client = client(r, member, r.q("clientID"));
    JsonObject booking = b.find("bookings", "bookingID", r.q("bookingID"));
    if (client == null || booking == null || !str(booking, "clientID").equals(str(client, "clientID"))) {
      return fail(4000, "Booking not found");
    }
    JsonObject s = b.find("sessions", "sessionID", str(booking, "sessionID"));
    String was = str(booking, "bookingStatus");
    if (!HOLDING.contains(was) && !"waitlist".equals(was)) return fail(4000, "This booking can't be cancelled");
    if (s.has("allowCancelBooking") && !bool(s, "allowCancelBooking")) return fail(4000, "Contact your facility to cancel your session");
    boolean late = "booked".equals(was) && lateCancel(s);
    booking.addProperty("bookingStatus", late ? "lateCancel" : "cancelled");
    booking.remove("spotID");
    booking.remove("spotName");
    if (!late) giveBackCredits(booking);
    offerToWaitlist(s);
    return message(late ? "Your booking is cancelled. As it's a late cancellation, the credit is used"
        : "Your booking for " + str(s, "sessionName") + " is cancelled");
  }

  private Reply declineInvite(Request r) {
    JsonObject member = b.member(r);
    if (member == null) return unauthorized(r);
    JsonObject client = client(r, member, r.q("clientID"));
    JsonObject s = b.find("sessions", "sessionID", r.q("sessionID"));
    JsonObject booking = s == null || client == null ? null : bookingOf(s, str(client, "clientID"));
    if (booking == null || !"invite".equals(str(booking, "bookingStatus"))) return fail(4000, "Invite not found");
    booking.addProperty("bookingStatus", "declined");
    return message("You've declined the invite to " + str(s, "sessionName"));
  }

  private Reply changeSpot(Request r) {
    JsonObject member = b.member(r);
    if (member == null) return unauthorized(r);
    JsonObject body = r.json();
    JsonObject client = client(r, member, str(body, "clientID"));
    JsonObject booking = b.find("bookings", "bookingID", str(body, "bookingID"));
    if (client == null || booking == null || !str(booking, "clientID").equals(str(client, "clientID"))) return fail(4000, "Booking not found");
    JsonObject s = b.find("sessions", "sessionID", str(booking, "sessionID"));
    String label = "";
    for (JsonElement e : s.has("spots") ? s.getAsJsonArray("spots") : new JsonArray()) {
      if (str(e.getAsJsonObject(), "spotID").equals(str(body, "spotID"))) label = str(e.getAsJsonObject(), "spotLabel");
    }
    if (label.isEmpty()) return fail(4000, "Spot not found");
    try {
      takeSpot(s, booking, str(body, "spotID"), label);
    } catch (BookingError e) {
      return fail(e.code, e.getMessage());
    }
    return message("Your spot is now " + label);
  }

  // ---- the member's bookings and visits ------------------------------------------------------

  private Reply futureBookings(Request r) {
    JsonObject member = b.member(r);
    if (member == null) return unauthorized(r);
    String clientID = str(member, "clientID");
    boolean privates = "private".equals(r.q("bookingType"));
    String today = LocalDate.now().toString();
    List<JsonObject> rows = new ArrayList<>();
    for (JsonObject booking : all(b, "bookings")) {
      String st = str(booking, "bookingStatus");
      boolean mine = str(booking, "clientID").equals(clientID) || str(booking, "buddyBookedBy").equals(clientID);
      if (!mine || st.equals("cancelled") || st.equals("declined") || privates != "private".equals(str(booking, "bookingType"))) continue;
      JsonObject s = b.find("sessions", "sessionID", str(booking, "sessionID"));
      JsonObject row;
      if (s == null) {
        row = privateRow(booking);
      } else {
        row = row(s, str(booking, "clientID"));
      }
      if (str(row, "sessionDate").compareTo(today) < 0) continue;
      JsonObject buddy = str(booking, "clientID").equals(clientID) ? null : b.find("members", "clientID", str(booking, "clientID"));
      row.addProperty("buddyID", buddy == null ? "" : str(buddy, "clientID"));
      row.addProperty("buddyName", buddy == null ? "" : str(buddy, "firstName") + " " + str(buddy, "lastName"));
      rows.add(row);
    }
    if (rows.isEmpty()) return fail(4001, privates ? "You have no private sessions booked" : "You have no upcoming bookings");
    rows.sort(Comparator.comparing((JsonObject o) -> str(o, "sessionDate")).thenComparing(o -> str(o, "startTime")));
    JsonArray out = new JsonArray();
    rows.forEach(out::add);
    return Reply.ok(out);
  }

  /** A private session booking as the lists show it. */
  private JsonObject privateRow(JsonObject booking) {
    JsonObject type = b.find("privateSessionTypes", "templateID", str(booking, "templateID"));
    JsonObject i = instructor(str(booking, "instructorID"));
    JsonObject o = new JsonObject();
    o.addProperty("sessionID", str(booking, "bookingID"));
    o.addProperty("sessionName", str(type, "sessionName"));
    o.addProperty("sessionImage", "");
    o.addProperty("sessionDate", str(booking, "sessionDate"));
    o.addProperty("startTime", str(booking, "startTime"));
    o.addProperty("endTime", str(booking, "endTime"));
    o.addProperty("digitalSessionDate", str(booking, "sessionDate"));
    o.addProperty("digitalStartTime", str(booking, "startTime"));
    o.addProperty("digitalEndTime", str(booking, "endTime"));
    o.addProperty("digitalTimeZone", "");
    o.addProperty("casualRate", dbl(type, "casualRate"));
    o.addProperty("creditsRequired", num(type, "creditsRequired"));
    JsonArray data = new JsonArray();
    JsonObject item = new JsonObject();
    item.addProperty("instructorID", str(booking, "instructorID"));
    item.addProperty("instructorName", str(i, "instructorName"));
    item.addProperty("instructorProfile", str(i, "instructorProfile"));
    data.add(item);
    o.add("instructorData", data);
    o.addProperty("duration", str(type, "duration"));
    o.addProperty("siteID", str(type, "siteID"));
    o.addProperty("siteName", siteName(str(type, "siteID")));
    o.addProperty("instructor", str(i, "instructorName"));
    o.addProperty("roomName", str(type, "roomName"));
    o.addProperty("bookingStatus", str(booking, "bookingStatus"));
    o.addProperty("bookingID", str(booking, "bookingID"));
    o.addProperty("resourceNumber", 0);
    o.addProperty("waitlistID", "");
    o.addProperty("checkinStatus", false);
    o.addProperty("digitalLocation", false);
    o.addProperty("paymentPending", bool(booking, "paymentPending"));
    o.addProperty("waitlistNumber", 0);
    o.addProperty("cancellationStatus", "");
    o.addProperty("address", str(site(str(type, "siteID")).getAsJsonObject("details"), "siteAddress"));
    o.addProperty("spotID", 0);
    o.addProperty("spotName", "");
    o.addProperty("zoomJoinURL", "");
    o.addProperty("mediaType", "");
    o.addProperty("sessionLocationType", "inPerson");
    o.addProperty("timezone", str(site(str(type, "siteID")).getAsJsonObject("details"), "timezone"));
    return o;
  }

  /** Past sessions the member was booked into, newest first. */
  private Reply visitHistory(Request r) {
    JsonObject member = b.member(r);
    if (member == null) return unauthorized(r);
    String clientID = str(member, "clientID");
    String from = r.q("startDate");
    String to = r.q("endDate");
    List<JsonObject> rows = new ArrayList<>();
    for (JsonObject booking : all(b, "bookings")) {
      JsonObject s = b.find("sessions", "sessionID", str(booking, "sessionID"));
      String st = str(booking, "bookingStatus");
      if (s == null || !str(booking, "clientID").equals(clientID) || start(s).isAfter(LocalDateTime.now())) continue;
      if (!st.equals("booked") && !st.equals("checkedIn") && !st.equals("lateCancel")) continue;
      String date = str(s, "sessionDate");
      if (!from.isEmpty() && date.compareTo(from) < 0 || !to.isEmpty() && date.compareTo(to) > 0) continue;
      JsonObject o = new JsonObject();
      for (String key : new String[] {"sessionID", "instructorID", "siteID", "roomID", "roomName", "instructorName", "timezone", "sessionImage"}) {
        o.addProperty(key, str(s, key));
      }
      o.addProperty("attendanceType", bool(s, "isWorkshop") ? "workshop" : "class");
      o.addProperty("visitDescription", str(s, "sessionName"));
      o.addProperty("date", LocalDate.parse(date).format(java.time.format.DateTimeFormatter.ofPattern("MMM d, yyyy", java.util.Locale.US)));
      o.addProperty("time", LocalTime.parse(str(s, "startTime")).format(java.time.format.DateTimeFormatter.ofPattern("h:mm a", java.util.Locale.US)));
      o.addProperty("digitalSessionDate", date);
      o.addProperty("digitalStartTime", str(s, "startTime"));
      o.addProperty("digitalTimeZone", "");
      o.addProperty("siteName", siteName(str(s, "siteID")));
      o.addProperty("attendanceStatus", st.equals("lateCancel") ? "lateCancel" : st.equals("checkedIn") ? "attended" : "noShow");
      // The visit's feedback state: complete once rated, pending for an attended visit not yet rated
      // (the app then offers Rate session), else unavailable.
      String rating = feedbackOf(clientID, str(s, "sessionID"));
      o.addProperty("sessionFeedback", !rating.isEmpty() ? "complete" : st.equals("checkedIn") ? "pending" : "unavailable");
      o.add("instructorData", instructorData(s));
      o.addProperty("creditsRequired", num(s, "creditsRequired"));
      o.addProperty("casualRate", dbl(s, "casualRate"));
      rows.add(o);
    }
    if (rows.isEmpty()) return fail(4001, "No visits in this period");
    rows.sort(Comparator.comparing((JsonObject o) -> str(o, "digitalSessionDate") + str(o, "time")).reversed());
    JsonArray out = new JsonArray();
    rows.forEach(out::add);
    return Reply.ok(out);
  }

  /** The member's average rating of a session ("" when not rated). */
  private String feedbackOf(String clientID, String sessionID) {
    for (JsonObject f : all(b, "feedback")) {
      if (str(f, "clientID").equals(clientID) && str(f, "sessionID").equals(sessionID)) return str(f, "rating");
    }
    return "";
  }

  private Reply feedbackQuestions(Request r) {
    JsonObject member = b.member(r);
    if (member == null) return unauthorized(r);
    String siteID = r.q("siteID").isEmpty() ? str(member, "recentSiteID") : r.q("siteID");
    JsonArray out = new JsonArray();
    for (JsonObject q : all(b, "feedbackQuestions")) if (str(q, "siteID").equals(siteID)) out.add(q);
    return out.size() == 0 ? fail(4001, "This studio asks for no feedback") : Reply.ok(out);
  }

  private Reply postFeedback(Request r) {
    JsonObject member = b.member(r);
    if (member == null) return unauthorized(r);
    JsonObject body = r.json();
    String clientID = str(member, "clientID");
    JsonObject s = b.find("sessions", "sessionID", str(body, "sessionID"));
    if (s == null) return fail(4001, "Session not found");
    if (!feedbackOf(clientID, str(s, "sessionID")).isEmpty()) return fail(4000, "You've already rated this session");
    JsonObject answers = com.google.gson.JsonParser.parseString(str(body, "feedbackQuestions").isEmpty() ? "{}" : str(body, "feedbackQuestions")).getAsJsonObject();
    double sum = 0;
    int n = 0;
    for (String key : answers.keySet()) {
      try {
        sum += Double.parseDouble(answers.get(key).getAsString());
        n++;
      } catch (NumberFormatException notARating) {
        // a text answer
      }
    }
    if (n == 0) return fail(4000, "Please rate the session");
    JsonObject f = new JsonObject();
    f.addProperty("clientID", clientID);
    f.addProperty("sessionID", str(s, "sessionID"));
    f.addProperty("sessionDate", str(body, "sessionDate"));
    f.add("answers", answers);
    f.addProperty("comments", str(body, "comments"));
    f.addProperty("rating", String.valueOf(Math.round(sum / n)));
    b.list("feedback").add(f);
    return message("Thanks for your feedback on " + str(s, "sessionName"));
  }

  /** The member's last attended session that still awaits feedback. */
  private Reply lastAttendance(Request r) {
    JsonObject member = b.member(r);
    if (member == null) return unauthorized(r);
    String clientID = str(member, "clientID");
    JsonObject last = null;
    for (JsonObject booking : all(b, "bookings")) {
      JsonObject s = b.find("sessions", "sessionID", str(booking, "sessionID"));
      if (s == null || !str(booking, "clientID").equals(clientID) || !"checkedIn".equals(str(booking, "bookingStatus"))
          || start(s).isAfter(LocalDateTime.now()) || !feedbackOf(clientID, str(s, "sessionID")).isEmpty()) continue;
      if (last == null || start(s).isAfter(start(b.find("sessions", "sessionID", str(last, "sessionID"))))) last = booking;
    }
    if (last == null) return fail(4001, "Nothing to rate");
    JsonObject s = b.find("sessions", "sessionID", str(last, "sessionID"));
    JsonObject o = new JsonObject();
    for (String key : new String[] {"sessionID", "siteID", "sessionName", "sessionDate", "startTime", "duration", "roomName",
        "instructorName", "sessionLocationType", "sessionImage"}) {
      o.addProperty(key, str(s, key));
    }
    o.addProperty("bookingID", str(last, "bookingID"));
    o.addProperty("siteName", siteName(str(s, "siteID")));
    o.addProperty("bookingStatus", "checkedIn");
    o.addProperty("checkinStatus", true);
    o.addProperty("sessionFeedback", "");
    o.addProperty("timeZone", str(s, "timezone"));
    o.add("instructorData", instructorData(s));
    return Reply.ok(o);
  }

  // ---- private sessions ----------------------------------------------------------------------

  private Reply privateTypes(Request r) {
    JsonObject member = b.member(r);
    if (member == null) return unauthorized(r);
    String siteID = r.q("siteID").isEmpty() ? str(member, "recentSiteID") : r.q("siteID");
    JsonArray out = new JsonArray();
    for (JsonObject t : all(b, "privateSessionTypes")) {
      if (!str(t, "siteID").equals(siteID)) continue;
      JsonObject o = t.deepCopy();
      o.remove("instructorIDs");
      o.addProperty("siteName", siteName(siteID));
      out.add(o);
    }
    return out.size() == 0 ? fail(4001, "This studio offers no private sessions") : Reply.ok(out);
  }

  private Reply privateInstructors(Request r) {
    if (b.member(r) == null) return unauthorized(r);
    JsonObject t = b.find("privateSessionTypes", "templateID", r.q("templateID"));
    if (t == null) return fail(4001, "Session type not found");
    JsonArray out = new JsonArray();
    for (JsonElement id : t.getAsJsonArray("instructorIDs")) {
      JsonObject i = instructor(id.getAsString());
      JsonObject item = new JsonObject();
      item.addProperty("instructorID", id.getAsString());
      item.addProperty("instructorName", str(i, "instructorName"));
      item.addProperty("instructorProfile", str(i, "instructorProfile"));
      out.add(item);
    }
    return out.size() == 0 ? fail(4001, "No instructors give this session") : Reply.ok(out);
  }

  /** Start times (h:mm a) an instructor (or any) is free for the session type on the date. */
  private List<String> freeTimes(JsonObject t, String instructorID, String date) {
    List<String> times = new ArrayList<>();
    int minutes = Integer.parseInt(str(t, "duration").replaceAll("\\D", ""));
    for (JsonElement id : t.getAsJsonArray("instructorIDs")) {
      if (!instructorID.isEmpty() && !instructorID.equals(id.getAsString())) continue;
      JsonObject hours = b.find("instructorHours", "instructorID", id.getAsString());
      if (hours == null) continue;
      LocalTime from = LocalTime.parse(str(hours, "from"));
      LocalTime to = LocalTime.parse(str(hours, "to"));
      for (int at = 0; at + minutes <= java.time.Duration.between(from, to).toMinutes(); at += minutes) {
        LocalTime slot = from.plusMinutes(at);
        if (LocalDate.parse(date).atTime(slot).isBefore(LocalDateTime.now()) || busy(id.getAsString(), date, slot, minutes)) continue;
        String label = slot.format(java.time.format.DateTimeFormatter.ofPattern("hh:mm a", java.util.Locale.US));
        if (!times.contains(label)) times.add(label);
      }
    }
    times.sort(Comparator.comparing(x -> LocalTime.parse(x, java.time.format.DateTimeFormatter.ofPattern("hh:mm a", java.util.Locale.US))));
    return times;
  }

  private boolean busy(String instructorID, String date, LocalTime slot, int minutes) {
    for (JsonObject booking : all(b, "bookings")) {
      if (!"private".equals(str(booking, "bookingType")) || !instructorID.equals(str(booking, "instructorID"))
          || !date.equals(str(booking, "sessionDate")) || "cancelled".equals(str(booking, "bookingStatus"))) continue;
      LocalTime s = LocalTime.parse(str(booking, "startTime"));
      LocalTime e = LocalTime.parse(str(booking, "endTime"));
      if (slot.isBefore(e) && slot.plusMinutes(minutes).isAfter(s)) return true;
    }
    return false;
  }

  private Reply instructorTimes(Request r) {
    if (b.member(r) == null) return unauthorized(r);
    JsonObject t = b.find("privateSessionTypes", "templateID", r.q("templateID"));
    if (t == null) return fail(4001, "Session type not found");
    JsonArray out = new JsonArray();
    for (String time : freeTimes(t, r.q("instructorID"), r.q("sessionDate"))) {
      JsonObject o = new JsonObject();
      o.addProperty("sessionTime", time);
      out.add(o);
    }
    return out.size() == 0 ? fail(4001, "No times are free on this day") : Reply.ok(out);
  }

  /** A private session (requestBooking checkout): checkoutID is its type, at sessionTime (HH:mm) on sessionDate. */
  private String bookPrivate(JsonObject client, JsonObject body) {
    JsonObject t = b.find("privateSessionTypes", "templateID", str(body, "checkoutID"));
    if (t == null) throw new BookingError(4001, "Session type not found");
    String date = str(body, "sessionDate");
    LocalTime time = LocalTime.parse(str(body, "sessionTime").length() == 5 ? str(body, "sessionTime") : str(body, "sessionTime").substring(0, 5));
    String label = time.format(java.time.format.DateTimeFormatter.ofPattern("hh:mm a", java.util.Locale.US));
    String instructorID = str(body, "instructorID");
    if (instructorID.isEmpty()) {
      for (JsonElement id : t.getAsJsonArray("instructorIDs")) {
        if (freeTimes(t, id.getAsString(), date).contains(label)) {
          instructorID = id.getAsString();
          break;
        }
      }
    }
    if (instructorID.isEmpty() || !freeTimes(t, instructorID, date).contains(label)) throw new BookingError(4000, "This time is no longer free");
    JsonArray used = null;
    if ("validCredits".equals(str(body, "paymentMethod"))) {
      JsonObject asSession = new JsonObject();
      asSession.add("sessionTypeID", t.get("sessionTypeID"));
      asSession.add("creditsRequired", t.get("creditsRequired"));
      used = takeCredits(client, asSession, date, str(body, "packageSubscriptionID"), 1);
    }
    int minutes = Integer.parseInt(str(t, "duration").replaceAll("\\D", ""));
    JsonObject booking = new JsonObject();
    booking.addProperty("bookingID", "B" + (b.list("bookings").size() + 5101));
    booking.add("clientID", client.get("clientID"));
    booking.addProperty("bookingType", "private");
    booking.addProperty("templateID", str(t, "templateID"));
    booking.addProperty("instructorID", instructorID);
    booking.addProperty("sessionDate", date);
    booking.addProperty("startTime", time + ":00");
    booking.addProperty("endTime", time.plusMinutes(minutes) + ":00");
    booking.addProperty("bookingStatus", bool(t, "requestBooking") ? "awaitingConfirmation" : "booked");
    booking.addProperty("paymentPending", "joinPayLater".equals(str(body, "paymentMethod")));
    if (used != null) booking.add("creditsUsed", used);
    b.list("bookings").add(booking);
    return bool(t, "requestBooking") ? "Your request is sent to the studio" : "Your private session is booked";
  }

  // ---- buddies -------------------------------------------------------------------------------

  private Reply linkedAccounts(Request r) {
    JsonObject member = b.member(r);
    if (member == null) return unauthorized(r);
    String clientID = str(member, "clientID");
    JsonObject s = b.find("sessions", "sessionID", r.q("sessionID"));
    JsonArray out = new JsonArray();
    for (JsonObject link : all(b, "buddyLinks")) {
      if (!"linked".equals(str(link, "status"))) continue;
      String buddyID = str(link, "clientID").equals(clientID) ? str(link, "buddyID") : str(link, "buddyID").equals(clientID) ? str(link, "clientID") : "";
      JsonObject buddy = buddyID.isEmpty() ? null : b.find("members", "clientID", buddyID);
      if (buddy == null) continue;
      JsonObject o = new JsonObject();
      o.addProperty("firstName", str(buddy, "firstName"));
      o.addProperty("lastName", str(buddy, "lastName"));
      o.addProperty("buddyID", buddyID);
      o.addProperty("buddyImageUrl", str(buddy, "profileImage"));
      o.addProperty("buddyEmail", str(buddy, "email"));
      o.addProperty("buddyBookingStatus", s == null ? "" : str(bookingOf(s, buddyID), "bookingStatus"));
      out.add(o);
    }
    return out.size() == 0 ? fail(4001, "You have no linked buddies") : Reply.ok(out);
  }

  private JsonObject link(String a, String c) {
    for (JsonObject link : all(b, "buddyLinks")) {
      if (str(link, "clientID").equals(a) && str(link, "buddyID").equals(c) || str(link, "clientID").equals(c) && str(link, "buddyID").equals(a)) return link;
    }
    return null;
  }

  private Reply removeBuddy(Request r) {
    JsonObject member = b.member(r);
    if (member == null) return unauthorized(r);
    JsonObject link = link(str(member, "clientID"), r.q("buddyID"));
    if (link == null || !"linked".equals(str(link, "status"))) return fail(4000, "This account isn't linked to yours");
    b.list("buddyLinks").remove(link);
    JsonObject buddy = b.find("members", "clientID", r.q("buddyID"));
    return message(str(buddy, "firstName") + " is no longer linked to your account");
  }

  /** Accepts a buddy's request to link accounts (buddyID asked clientID). */
  private Reply acceptBuddy(Request r) {
    JsonObject member = b.member(r);
    if (member == null) return unauthorized(r);
    JsonObject body = r.json();
    JsonObject link = link(str(member, "clientID"), str(body, "buddyID"));
    if (link == null) return fail(4000, "There is no request from this account");
    if ("linked".equals(str(link, "status"))) return fail(4000, "Your accounts are already linked");
    link.addProperty("status", "linked");
    JsonObject buddy = b.find("members", "clientID", str(body, "buddyID"));
    return message("You and " + str(buddy, "firstName") + " can now book for each other");
  }

  // ---- instructors ---------------------------------------------------------------------------

  private Reply instructorProfile(Request r) {
    JsonObject member = b.member(r);
    if (member == null) return unauthorized(r);
    JsonObject i = instructor(r.q("instructorID"));
    if (i == null) return fail(4001, "Instructor not found");
    JsonObject profile = b.find("instructorProfiles", "instructorID", r.q("instructorID"));
    String clientID = str(member, "clientID");
    JsonObject o = new JsonObject();
    o.addProperty("instructorID", str(i, "instructorID"));
    o.addProperty("name", str(i, "instructorName"));
    o.addProperty("profileImage", str(i, "instructorProfile"));
    o.addProperty("about", str(profile, "about"));
    o.addProperty("hobbies", str(profile, "hobbies"));
    o.addProperty("instagram", str(profile, "instagram"));
    boolean favourite = false;
    for (JsonObject f : all(b, "favoriteInstructors")) {
      if (str(f, "clientID").equals(clientID) && str(f, "instructorID").equals(str(i, "instructorID"))) favourite = true;
    }
    o.addProperty("favourite", favourite);
    List<JsonObject> upcoming = new ArrayList<>();
    String today = LocalDate.now().toString();
    for (JsonObject s : all(b, "sessions")) {
      if (str(s, "instructorID").equals(str(i, "instructorID")) && str(s, "sessionDate").compareTo(today) >= 0
          && (r.q("siteID").isEmpty() || r.q("siteID").equals(str(s, "siteID"))) && start(s).isAfter(LocalDateTime.now())) {
        upcoming.add(row(s, clientID));
      }
    }
    upcoming.sort(Comparator.comparing((JsonObject x) -> str(x, "sessionDate")).thenComparing(x -> str(x, "startTime")));
    JsonArray sessions = new JsonArray();
    upcoming.forEach(sessions::add);
    o.add("upcomingSession", sessions);
    return Reply.ok(o);
  }
}
