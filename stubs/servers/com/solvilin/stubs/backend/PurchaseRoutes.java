/*
 * The purchase side of the back-end stand-in (see Backend): packages for sale and the member's
 * packages (auto-renew, cancellation, agreements and their signatures), checkout with the billing
 * service, saved payment methods (and the web page that adds one), account balance, promo codes,
 * gift cards (sale and redemption), billing history, signed policies and agreements, referral
 * bonuses and the FAQ. It works on the store's collections packages, subscriptions, promoCodes,
 * giftCardTypes, giftCardCodes, paymentMethods, accountBalances, payments, invoices,
 * signedAgreements, referSettings and faq (seeded from data/purchase.json), and reads members,
 * sites, referrals (account) and sessions (explore).
 *
 * The billing service charges no card: a charge is declined unless a test sets
 * approveCardPayments. Whatever credits, promo codes and the account balance cover needs no
 * charge and goes through.
 */
package com.solvilin.stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solvilin.stubs.backend.Backend.Reply;
import com.solvilin.stubs.backend.Backend.Request;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public final class PurchaseRoutes implements Backend.Routes {
  /** Whether the billing service approves card charges; off (every charge declined) by default. */
  public static volatile boolean approveCardPayments = false;

  private Backend b;

  @Override
  public void register(Backend backend) {
    b = backend;
    b.on("GET", "/v2/site/packages", this::packagesForSale);
    b.on("GET", "/v2/site/packageDetail", this::packageForSale);
    b.on("GET", "/v2/client/sharedPackageLocations", this::sharedLocations);
    b.on("GET", "/v2/client/packages", this::myPackages);
    b.on("GET", "/v2/client/packageDetail", this::myPackage);
    b.on("POST", "/v2/client/updateAutoRenew", this::updateAutoRenew);
    b.on("POST", "/v2/client/cancelMembership", this::cancelMembership);
    b.on("GET", "/v2/site/agreement", this::agreement);
    b.on("POST", "/v2/client/agreement", this::signAgreement);
    b.on("GET", "/v2/client/agreements", this::signedPoliciesAndAgreements);
    b.on("GET", "/v2/payments/showPaymentInfo", this::showPaymentInfo);
    b.on("POST", "/v2/payments/checkout", this::checkout);
    b.on("POST", "/v2/client/refund", this::refund);
    b.on("POST", "/v2/client/addReferralBonus", this::addReferralBonus);
    b.on("GET", "/v2/site/refer", this::refer);
    b.on("GET", "/v2/client/billingInformation", this::billingInformation);
    b.on("POST", "/v2/client/accountBalancePreference", this::accountBalancePreference);
    b.on("GET", "/v2/client/billingHistory", this::billingHistory);
    b.on("GET", "/v2/site/giftCards", this::giftCards);
    b.on("POST", "/v2/client/redeemGiftCard", this::redeemGiftCard);
    b.on("GET", "/v2/admin/faq", r -> Reply.ok(b.list("faq")));
    b.on("GET", "/v2/client/addPaymentMethod", this::paymentMethodPage);
    b.on("GET", "/v2/client/addPaymentMethod/submit", this::submitPaymentMethod);
    b.on("GET", "/v2/client/addPaymentMethod/done", r -> page("<p>Done.</p>"));
  }

  // ---- packages for sale -------------------------------------------------------------------

  private static boolean soldAt(JsonObject pkg, String siteID) {
    return pkg.getAsJsonArray("siteIDs").contains(new com.google.gson.JsonPrimitive(siteID));
  }

  private JsonObject pkg(String packageID) {
    return b.find("packages", "packageID", packageID);
  }

  private Reply packagesForSale(Request r) {
    if (b.member(r) == null) return AccountRoutes.unauthorized(b, r);
    JsonArray out = new JsonArray();
    for (JsonElement e : b.list("packages")) {
      JsonObject p = e.getAsJsonObject();
      if (!soldAt(p, r.q("siteID"))) continue;
      String sessionType = r.q("sessionTypeID");
      if (!sessionType.isEmpty() && !p.getAsJsonArray("sessionTypeIDs").contains(new com.google.gson.JsonPrimitive(sessionType))) {
        continue;
      }
      JsonObject row = new JsonObject();
      row.add("packageID", p.get("packageID"));
      row.add("name", p.get("name"));
      for (String key : new String[] {"type", "category", "description", "amount", "billingCycle", "earliestCancel",
          "expirationPeriod", "introOffer", "validPurchase", "sortOrder", "cmsAccess"}) {
        row.add(key, p.get(key));
      }
      out.add(row);
    }
    if (out.size() == 0) return fail(4001, "No packages are for sale here");
    return Reply.ok(out);
  }

  private JsonObject detail(JsonObject p, String siteID) {
    JsonObject site = b.find("sites", "siteID", siteID);
    JsonObject d = new JsonObject();
    d.add("packageID", p.get("packageID"));
    d.add("packageName", p.get("name"));
    d.add("packageDescription", p.get("description"));
    d.add("packageType", p.get("type"));
    d.addProperty("creditApplied", str(p, "credits").isEmpty() ? "" : str(p, "credits") + " session credits");
    d.addProperty("sharedLocations", p.getAsJsonArray("siteIDs").size() > 1);
    d.addProperty("siteName", site == null ? "" : str(site, "siteName"));
    for (String key : new String[] {"amount", "discount", "setupFee", "billingCycle", "earliestCancel", "expirationPeriod",
        "introOffer", "autoRenew", "autoRenewDescription", "autoRenewControl", "autoRenewDefault", "packageAgreement",
        "packageAgreementText"}) {
      d.add(key, p.get(key));
    }
    d.addProperty("sharedPackage", false);
    d.addProperty("nextBillingAmount", 0.0);
    return d;
  }

  private Reply packageForSale(Request r) {
    JsonObject p = pkg(r.q("packageID"));
    if (p == null) return fail(4001, "Package not found");
    JsonObject d = detail(p, r.q("siteID"));
    // Bought today, a package with a minimum commitment can first be cancelled when it has run: a date-time.
    if (p.has("commitmentMonths")) {
      d.addProperty("earliestCancel", LocalDate.now().plusMonths(p.get("commitmentMonths").getAsInt()).atStartOfDay()
          .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.S")));
    }
    return Reply.ok(d);
  }

  private Reply sharedLocations(Request r) {
    JsonObject member = b.member(r);
    if (member == null) return AccountRoutes.unauthorized(b, r);
    JsonObject p = pkg(r.q("packageID"));
    if (p == null) return fail(4001, "Package not found");
    JsonArray out = new JsonArray();
    for (JsonElement id : p.getAsJsonArray("siteIDs")) {
      JsonObject site = b.find("sites", "siteID", id.getAsString());
      if (site == null) continue;
      JsonObject row = new JsonObject();
      row.add("siteID", site.get("siteID"));
      row.add("siteName", site.get("siteName"));
      row.add("region", site.get("siteRegion"));
      row.add("countryCode", site.get("siteCountry"));
      row.addProperty("favourite", id.getAsString().equals(str(member, "recentSiteID")));
      out.add(row);
    }
    return Reply.ok(out);
  }

  // ---- the member's packages ---------------------------------------------------------------

  private JsonObject subscription(JsonObject member, String id) {
    JsonObject s = b.find("subscriptions", "packageSubscriptionID", id);
    return s != null && str(s, "clientID").equals(str(member, "clientID")) ? s : null;
  }

  private Reply myPackages(Request r) {
    JsonObject member = b.member(r);
    if (member == null) return AccountRoutes.unauthorized(b, r);
    JsonArray out = new JsonArray();
    for (JsonElement e : b.list("subscriptions")) {
      JsonObject s = e.getAsJsonObject();
      if (!str(s, "clientID").equals(str(member, "clientID"))) continue;
      if (!r.q("packageStatus").isEmpty() && !str(s, "packageStatus").equalsIgnoreCase(r.q("packageStatus"))) continue;
      JsonObject p = pkg(str(s, "packageID"));
      JsonObject site = b.find("sites", "siteID", str(s, "siteID"));
      JsonObject row = new JsonObject();
      row.add("packageID", p.get("packageID"));
      row.add("packageName", p.get("name"));
      row.add("packageSubscriptionID", s.get("packageSubscriptionID"));
      row.add("packageDescription", p.get("description"));
      row.add("packageType", p.get("type"));
      row.add("siteName", site.get("siteName"));
      row.add("amount", p.get("amount"));
      row.add("cmsAccess", p.get("cmsAccess"));
      row.add("introOffer", p.get("introOffer"));
      row.addProperty("sharedFriends", "");
      for (String key : new String[] {"packageStatus", "scheduledStatus", "nextBillingDate", "suspensionEnd",
          "cancellationDate", "expirationDate"}) {
        row.addProperty(key, str(s, key));
      }
      row.addProperty("nextBillingAmount", "membership".equals(str(p, "type")) ? p.get("amount").getAsDouble() : 0.0);
      row.addProperty("suspensionAvailable", "membership".equals(str(p, "type")));
      row.addProperty("creditsRemaining", s.has("creditsRemaining") ? s.get("creditsRemaining").getAsInt() : 0);
      row.add("siteID", s.get("siteID"));
      row.add("packageCategory", p.get("category"));
      out.add(row);
    }
    if (out.size() == 0) return fail(4001, "You have no packages yet");
    return Reply.ok(out);
  }

  private Reply myPackage(Request r) {
    JsonObject member = b.member(r);
    if (member == null) return AccountRoutes.unauthorized(b, r);
    JsonObject s = subscription(member, r.q("packageSubscriptionID"));
    if (s == null) return fail(4001, "Package not found");
    JsonObject p = pkg(str(s, "packageID"));
    JsonObject d = detail(p, str(s, "siteID"));
    d.add("autoRenew", s.get("autoRenew"));
    for (String key : new String[] {"packageStatus", "scheduledStatus", "nextBillingDate", "suspensionEnd",
        "cancellationDate", "expirationDate"}) {
      d.addProperty(key, str(s, key));
    }
    boolean membership = "membership".equals(str(p, "type"));
    d.addProperty("packageStatusMsg", "");
    d.addProperty("nextBillingAmount", membership ? p.get("amount").getAsDouble() : 0.0);
    d.addProperty("suspensionAvailable", membership);
    d.addProperty("creditsRemaining", s.has("creditsRemaining") ? s.get("creditsRemaining").getAsInt() : 0);
    d.addProperty("cancellationEnabled", membership && str(s, "cancellationDate").isEmpty());
    return Reply.ok(d);
  }

  private Reply updateAutoRenew(Request r) {
    JsonObject body = r.json();
    JsonObject member = b.member(r);
    if (member == null || !str(member, "clientID").equals(str(body, "clientID"))) return AccountRoutes.unauthorized(b, r);
    JsonObject s = subscription(member, str(body, "masterPaymentID"));
    if (s == null) return fail(4001, "Package not found");
    if (!pkg(str(s, "packageID")).get("autoRenewControl").getAsBoolean()) {
      return fail(4000, "Auto-renew can't be changed for this package");
    }
    boolean on = Boolean.parseBoolean(str(body, "autoRenew"));
    s.addProperty("autoRenew", on);
    return message(on ? "Auto-renew is on" : "Auto-renew is off");
  }

  /** A membership ends after its earliest cancellation date; a cancelled one can't be cancelled again. */
  private Reply cancelMembership(Request r) {
    JsonObject body = r.json();
    JsonObject member = b.member(r);
    if (member == null || !str(member, "clientID").equals(str(body, "clientID"))) return AccountRoutes.unauthorized(b, r);
    JsonObject s = subscription(member, str(body, "packageSubscriptionID"));
    if (s == null) return fail(4001, "Package not found");
    JsonObject p = pkg(str(s, "packageID"));
    if (!"membership".equals(str(p, "type"))) return fail(4000, "Only memberships can be cancelled");
    if (!str(s, "cancellationDate").isEmpty()) return fail(4000, "This membership is already cancelled");
    String date = LocalDate.now().plusDays(p.has("noticeDays") ? p.get("noticeDays").getAsInt() : 30).toString();
    s.addProperty("cancellationDate", date);
    s.addProperty("scheduledStatus", "Cancels on " + date);
    s.addProperty("autoRenew", false);
    JsonObject d = new JsonObject();
    d.add("packageSubscriptionID", s.get("packageSubscriptionID"));
    d.add("packageName", p.get("name"));
    d.addProperty("cancellationDate", date);
    d.addProperty("message", str(p, "name") + " will end on " + date);
    return Reply.ok(d);
  }

  // ---- agreements --------------------------------------------------------------------------

  private Reply agreement(Request r) {
    JsonObject member = b.member(r);
    if (member == null) return AccountRoutes.unauthorized(b, r);
    String packageID = "";
    if (!r.q("agreementID").isEmpty()) {
      JsonObject signed = b.find("signedAgreements", "agreementID", r.q("agreementID"));
      if (signed != null && str(signed, "clientID").equals(str(member, "clientID"))) packageID = str(signed, "packageID");
    } else {
      JsonObject s = subscription(member, r.q("packageSubscriptionID"));
      if (s != null) packageID = str(s, "packageID");
    }
    JsonObject p = pkg(packageID);
    if (p == null) return fail(4001, "Agreement not found");
    JsonObject d = new JsonObject();
    d.addProperty("siteID", r.q("siteID"));
    d.add("agreementContent", p.get("packageAgreementText"));
    d.add("packageID", p.get("packageID"));
    return Reply.ok(d);
  }

  /**
   * Keeps the uploaded signature; checkout then needs its signatureID for a package that asks for one,
   * and a subscription named with it takes it as its own.
   */
  private Reply signAgreement(Request r) {
    JsonObject member = b.member(r);
    Map<String, byte[]> parts = multipart(r);
    if (parts == null) return fail(4000, "Expected a multipart body");
    String clientID = text(parts, "clientID");
    if (member == null || !str(member, "clientID").equals(clientID)) return AccountRoutes.unauthorized(b, r);
    byte[] signature = parts.get("signature");
    if (signature == null || signature.length == 0) return fail(4000, "Please sign the agreement");
    JsonObject p = pkg(text(parts, "packageID"));
    if (p == null) return fail(4001, "Package not found");
    String id = "SG" + UUID.randomUUID().toString().substring(0, 8);
    JsonObject signed = new JsonObject();
    signed.addProperty("agreementID", "A" + id.substring(2));
    signed.addProperty("signatureID", id);
    signed.addProperty("clientID", clientID);
    signed.addProperty("siteID", text(parts, "siteID"));
    signed.add("packageID", p.get("packageID"));
    signed.add("packageName", p.get("name"));
    signed.addProperty("packageSubscriptionID", text(parts, "packageSubscriptionID"));
    signed.addProperty("agreementDate", LocalDate.now().toString());
    signed.addProperty("agreementSignature", b.baseUrl() + "signatures/" + id + ".webp");
    signed.addProperty("signatureBytes", signature.length);
    b.list("signedAgreements").add(signed);
    // A signature for a member's subscription signs its agreement (the dashboard's pending ones).
    JsonObject s = subscription(member, text(parts, "packageSubscriptionID"));
    if (s != null) s.addProperty("signatureID", id);
    JsonObject d = new JsonObject();
    d.addProperty("message", "Agreement signed");
    d.addProperty("signatureID", id);
    return Reply.ok(d);
  }

  private Reply signedPoliciesAndAgreements(Request r) {
    JsonObject member = b.member(r);
    if (member == null) return AccountRoutes.unauthorized(b, r);
    JsonArray policies = new JsonArray();
    for (JsonElement e : b.list("sites")) {
      JsonObject site = e.getAsJsonObject();
      for (JsonElement pe : site.getAsJsonArray("policies")) {
        JsonObject policy = pe.getAsJsonObject();
        if (!member.getAsJsonArray("signedPolicies").contains(policy.get("policyID"))) continue;
        JsonObject row = new JsonObject();
        row.add("policyID", policy.get("policyID"));
        row.add("policyName", policy.get("policyName"));
        row.add("policyAgreementDate", policy.get("lastUpdatedDate"));
        row.add("siteName", site.get("siteName"));
        row.add("siteID", site.get("siteID"));
        policies.add(row);
      }
    }
    JsonArray agreements = new JsonArray();
    for (JsonElement e : b.list("signedAgreements")) {
      JsonObject a = e.getAsJsonObject();
      if (!str(a, "clientID").equals(str(member, "clientID"))) continue;
      JsonObject site = b.find("sites", "siteID", str(a, "siteID"));
      JsonObject row = new JsonObject();
      for (String key : new String[] {"agreementID", "packageName", "agreementDate", "agreementSignature", "siteID"}) {
        row.add(key, a.get(key));
      }
      row.addProperty("siteName", site == null ? "" : str(site, "siteName"));
      agreements.add(row);
    }
    if (policies.size() == 0 && agreements.size() == 0) return fail(4001, "You have not signed anything yet");
    JsonObject d = new JsonObject();
    d.add("policies", policies);
    d.add("packageAgreements", agreements);
    return Reply.ok(d);
  }

  // ---- checkout ----------------------------------------------------------------------------

  /** What a checkout costs before credits: the lines, the subtotal and the promo discount. */
  private static final class Quote {
    final JsonArray lines = new JsonArray();
    double subtotal;
    double promo;
    boolean promoApplied;
    String error;
  }

  private static void line(JsonArray lines, String key, double value) {
    JsonObject l = new JsonObject();
    l.addProperty("key", key);
    l.addProperty("value", value);
    lines.add(l);
  }

  private JsonObject promoCode(String code, JsonObject p) {
    if (code.trim().isEmpty()) return null;
    for (JsonElement e : b.list("promoCodes")) {
      JsonObject c = e.getAsJsonObject();
      if (!str(c, "code").equalsIgnoreCase(code.trim())) continue;
      if (!str(c, "validUntil").isEmpty() && LocalDate.parse(str(c, "validUntil")).isBefore(LocalDate.now())) return null;
      JsonArray only = c.has("packageIDs") ? c.getAsJsonArray("packageIDs") : new JsonArray();
      if (only.size() > 0 && !only.contains(p.get("packageID"))) return null;
      return c;
    }
    return null;
  }

  private Quote quote(JsonObject member, String type, String checkoutID, String coupon, double giftCardAmount) {
    Quote q = new Quote();
    switch (type) {
      case "package":
      case "masterOutstanding":
      case "masterRecurring": {
        JsonObject p = pkg(checkoutID);
        if (p == null) { q.error = "Package not found"; return q; }
        double price = p.get("amount").getAsDouble() - p.get("discount").getAsDouble();
        line(q.lines, "Package price", price);
        q.subtotal = price;
        if (p.get("setupFee").getAsDouble() > 0) {
          line(q.lines, "Setup fee", p.get("setupFee").getAsDouble());
          q.subtotal += p.get("setupFee").getAsDouble();
        }
        JsonObject c = promoCode(coupon, p);
        if (c != null) {
          double off = "percent".equals(str(c, "type")) ? price * c.get("value").getAsDouble() / 100 : c.get("value").getAsDouble();
          q.promo = Math.min(round(off), q.subtotal);
          q.promoApplied = true;
          line(q.lines, "Promo code", q.promo);
        }
        return q;
      }
      case "giftCard": {
        JsonObject card = giftCard(checkoutID);
        if (card == null) { q.error = "Gift card not found"; return q; }
        double amount = "variable".equals(str(card, "type")) ? giftCardAmount : card.get("amount").getAsDouble();
        if (amount <= 0) { q.error = "Please enter the gift card's value"; return q; }
        line(q.lines, "Gift card", amount);
        q.subtotal = amount;
        return q;
      }
      case "retryPayment": {
        JsonObject invoice = b.find("invoices", "invoiceID", checkoutID);
        if (invoice == null || !str(invoice, "clientID").equals(str(member, "clientID"))) { q.error = "Payment not found"; return q; }
        line(q.lines, "Amount due", invoice.get("amount").getAsDouble());
        q.subtotal = invoice.get("amount").getAsDouble();
        return q;
      }
      default: {
        JsonObject session = ExploreRoutes.checkoutSession(b, type, checkoutID);
        if (session == null) { q.error = "Session not found"; return q; }
        double price = session.has("casualRate") ? session.get("casualRate").getAsDouble() : 0.0;
        line(q.lines, "Casual rate", price);
        q.subtotal = price;
        return q;
      }
    }
  }

  private double balance(JsonObject member, String siteID) {
    JsonObject acc = account(member);
    return acc == null ? 0.0 : acc.get("accountCredit").getAsDouble();
  }

  private JsonObject account(JsonObject member) {
    return b.find("accountBalances", "clientID", str(member, "clientID"));
  }

  private JsonObject card(JsonObject member) {
    return b.find("paymentMethods", "clientID", str(member, "clientID"));
  }

  private JsonObject referralOf(JsonObject member) {
    return b.find("referrals", "receiverID", str(member, "clientID"));
  }

  private boolean hasPaid(JsonObject member) {
    return b.find("payments", "clientID", str(member, "clientID")) != null;
  }

  private Reply showPaymentInfo(Request r) {
    JsonObject member = b.member(r);
    if (member == null) return AccountRoutes.unauthorized(b, r);
    String type = r.q("paymentType");
    double giftAmount = r.q("giftCardAmount").isEmpty() ? 0 : Double.parseDouble(r.q("giftCardAmount"));
    Quote q = quote(member, type, r.q("checkoutID"), r.q("couponCode"), giftAmount);
    if (q.error != null) return fail(4001, q.error);
    double credits = balance(member, r.q("siteID"));
    boolean useCredits = "true".equals(r.q("applyAccountCredits")) && !"giftCard".equals(type);
    double used = useCredits ? Math.min(credits, q.subtotal - q.promo) : 0.0;
    if (used > 0) line(q.lines, "Account credit", used);
    JsonObject site = b.find("sites", "siteID", r.q("siteID"));
    JsonObject d = new JsonObject();
    d.addProperty("paymentType", type);
    for (String key : new String[] {"sessionID", "sessionName", "sessionDate", "startTime", "endTime", "instructor", "packageID",
        "packageName", "type", "billingDate", "billingCycle", "paymentID", "paymentName", "invoiceID", "invoiceName", "invoiceDate",
        "giftCardID", "giftCardName"}) {
      d.addProperty(key, "");
    }
    d.addProperty("siteName", site == null ? "" : str(site, "siteName"));
    if (type.startsWith("package") || type.startsWith("master")) {
      JsonObject p = pkg(r.q("checkoutID"));
      d.add("packageID", p.get("packageID"));
      d.add("packageName", p.get("name"));
      d.add("type", p.get("type"));
      d.add("billingCycle", p.get("billingCycle"));
      d.addProperty("billingDate", "membership".equals(str(p, "type")) ? LocalDate.now().toString() : "");
    } else if ("giftCard".equals(type)) {
      JsonObject card = giftCard(r.q("checkoutID"));
      d.add("giftCardID", card.get("giftCardID"));
      d.add("giftCardName", card.get("name"));
    } else if ("retryPayment".equals(type)) {
      JsonObject invoice = b.find("invoices", "invoiceID", r.q("checkoutID"));
      d.add("paymentID", invoice.get("invoiceID"));
      d.add("paymentName", invoice.get("description"));
      d.add("invoiceID", invoice.get("invoiceID"));
      d.add("invoiceName", invoice.get("description"));
      d.add("invoiceDate", invoice.get("date"));
    } else {
      JsonObject session = ExploreRoutes.checkoutSession(b, type, r.q("checkoutID"));
      d.add("sessionID", session.get("sessionID"));
      for (String key : new String[] {"sessionName", "startTime", "endTime"}) d.addProperty(key, str(session, key));
      d.addProperty("sessionDate", r.q("sessionDate"));
      d.addProperty("instructor", str(session, "instructorName"));
    }
    d.addProperty("giftCardAmount", "giftCard".equals(type) ? q.subtotal : 0.0);
    d.add("amountDetails", q.lines);
    d.addProperty("accountCredits", credits);
    d.addProperty("accountCreditApplied", used > 0);
    d.addProperty("accountCreditsUsed", used);
    d.addProperty("promoCodeApplied", q.promoApplied);
    d.addProperty("promoCodeValue", q.promo);
    d.addProperty("total", round(q.subtotal - q.promo - used));
    JsonObject card = card(member);
    JsonObject method = new JsonObject();
    for (String key : new String[] {"paymentMethodType", "paymentMethodLast4", "paymentMethodExpiry", "banklast4"}) {
      method.addProperty(key, card == null ? "" : str(card, key));
    }
    method.addProperty("paymentGatewayID", card == null ? 0 : card.get("paymentGatewayID").getAsInt());
    d.add("paymentMethod", method);
    JsonObject referral = referralOf(member);
    d.addProperty("referralID", referral == null ? "" : str(referral, "referralID"));
    d.addProperty("firstPayment", !hasPaid(member));
    return Reply.ok(d);
  }

  private Reply checkout(Request r) {
    JsonObject body = r.json();
    JsonObject member = b.member(r);
    if (member == null) return AccountRoutes.unauthorized(b, r);
    JsonObject client = b.find("members", "clientID", str(body, "clientID"));
    if (client == null) return fail(4000, "Member not found");
    String type = str(body, "paymentType");
    String siteID = str(body, "siteID");
    String checkoutID = str(body, "checkoutID");
    String method = str(body, "paymentMethod");
    JsonObject gift = "giftCard".equals(type) && !str(body, "giftCardInfo").isEmpty()
        ? JsonParser.parseString(str(body, "giftCardInfo")).getAsJsonObject() : null;
    Quote q = quote(client, type, checkoutID, str(body, "couponCode"), gift == null ? 0 : gift.get("amount").getAsDouble());
    if (q.error != null) return fail(4001, q.error);
    if ("package".equals(type) && pkg(checkoutID).get("packageAgreement").getAsBoolean()) {
      JsonObject signed = b.find("signedAgreements", "signatureID", str(body, "signatureID"));
      if (signed == null || !str(signed, "clientID").equals(str(client, "clientID"))) {
        return fail(4000, "Please sign the package agreement first");
      }
    }
    if (q.promo == 0 && !str(body, "couponCode").trim().isEmpty()) return fail(4000, "This promo code is not valid");
    boolean free = "freeSession".equals(method) || "joinPayLater".equals(method)
        || "validCredits".equals(method) || "reJoin".equals(method);
    double used = !free && "1".equals(str(body, "applyAccountCredits")) && !"giftCard".equals(type)
        ? Math.min(balance(client, siteID), q.subtotal - q.promo) : 0.0;
    double charge = free ? 0.0 : round(q.subtotal - q.promo - used);
    JsonObject card = card(client);
    if (charge > 0) {
      if (card == null) return fail(4000, "Please add a payment method");
      if (!approveCardPayments) {
        return fail("retryPayment".equals(type) ? 4008 : 4000,
            "retryPayment".equals(type) ? "Your card was declined. Please update your card and try again"
                : "Your card was declined");
      }
    }
    if (used > 0) {
      JsonObject acc = account(client);
      acc.addProperty("accountCredit", round(acc.get("accountCredit").getAsDouble() - used));
    }
    String paymentID = "PAY" + (b.list("payments").size() + 1001);
    String message;
    try {
      message = complete(client, type, body, q, paymentID, gift);
    } catch (ExploreRoutes.BookingError refused) {
      return fail(refused.code, refused.getMessage());
    }
    if (charge > 0 || used > 0 || q.promo > 0) {
      JsonObject payment = new JsonObject();
      payment.addProperty("paymentID", paymentID);
      payment.add("clientID", client.get("clientID"));
      payment.addProperty("siteID", siteID);
      payment.addProperty("description", q.lines.get(0).getAsJsonObject().get("key").getAsString() + ": " + describe(type, checkoutID));
      payment.addProperty("paymentDate", LocalDate.now().toString());
      payment.addProperty("amount", charge);
      payment.addProperty("accountCredit", used);
      payment.addProperty("status", "Paid");
      payment.addProperty("paymentMethodType", charge > 0 ? str(card, "paymentMethodType") : "");
      payment.addProperty("paymentMethodLast4", charge > 0 ? str(card, "paymentMethodLast4") : "");
      b.list("payments").add(payment);
    }
    return message(message);
  }

  private String describe(String type, String checkoutID) {
    if ("giftCard".equals(type)) return str(giftCard(checkoutID), "name");
    if ("retryPayment".equals(type)) return str(b.find("invoices", "invoiceID", checkoutID), "description");
    JsonObject p = pkg(checkoutID);
    if (p != null) return str(p, "name");
    return str(b.find("sessions", "sessionID", checkoutID), "sessionName");
  }

  /** Gives the member what was paid for and says so. */
  private String complete(JsonObject client, String type, JsonObject body, Quote q, String paymentID, JsonObject gift) {
    String checkoutID = str(body, "checkoutID");
    switch (type) {
      case "package":
      case "masterOutstanding":
      case "masterRecurring": {
        JsonObject p = pkg(checkoutID);
        JsonObject s = new JsonObject();
        String id = "PS" + (b.list("subscriptions").size() + 5001);
        s.addProperty("packageSubscriptionID", id);
        s.add("clientID", client.get("clientID"));
        s.add("packageID", p.get("packageID"));
        s.addProperty("siteID", str(body, "siteID"));
        s.addProperty("packageStatus", "Active");
        s.addProperty("scheduledStatus", "");
        boolean membership = "membership".equals(str(p, "type"));
        s.addProperty("nextBillingDate", membership ? LocalDate.now().plusMonths(1).toString() : "");
        s.addProperty("expirationDate", membership ? "" : LocalDate.now().plusMonths(3).toString());
        s.addProperty("autoRenew", Boolean.parseBoolean(str(body, "autoRenew")) && !q.promoApplied);
        s.addProperty("creditsRemaining", p.has("credits") ? p.get("credits").getAsInt() : 0);
        s.addProperty("signatureID", str(body, "signatureID"));
        b.list("subscriptions").add(s);
        JsonObject signed = b.find("signedAgreements", "signatureID", str(body, "signatureID"));
        if (signed != null) signed.addProperty("packageSubscriptionID", id);
        return "Thanks for your purchase! " + str(p, "name") + " is now active";
      }
      case "giftCard": {
        JsonObject code = new JsonObject();
        code.addProperty("giftCardNumber", "GC" + (b.list("giftCardCodes").size() + 90001));
        code.addProperty("value", gift == null ? q.subtotal : gift.get("value").getAsDouble());
        code.addProperty("redeemed", false);
        code.add("purchasedBy", client.get("clientID"));
        code.add("details", gift == null ? JsonNull.INSTANCE : gift);
        b.list("giftCardCodes").add(code);
        return "Your gift card is on its way";
      }
      case "retryPayment": {
        JsonObject invoice = b.find("invoices", "invoiceID", checkoutID);
        b.list("invoices").remove(invoice);
        return "Thanks, your payment went through";
      }
      default:
        return ExploreRoutes.book(b, client, body);
    }
  }

  /** Gives back a payment the studio took for a booking it could not confirm. */
  private Reply refund(Request r) {
    JsonObject member = b.member(r);
    if (member == null) return AccountRoutes.unauthorized(b, r);
    JsonObject payment = b.find("payments", "paymentID", str(r.json(), "unConfirmedPaymentID"));
    if (payment == null || !str(payment, "clientID").equals(str(member, "clientID"))) return fail(4001, "Payment not found");
    if ("Refunded".equals(str(payment, "status"))) return fail(4000, "This payment has already been refunded");
    payment.addProperty("status", "Refunded");
    JsonObject refund = new JsonObject();
    refund.add("amount", payment.get("amount"));
    refund.addProperty("date", LocalDate.now().toString());
    JsonArray refunds = new JsonArray();
    refunds.add(refund);
    payment.add("refund", refunds);
    return message("Your payment has been refunded");
  }

  /** The referrer of a member's first payment gets the site's referral credit once. */
  private Reply addReferralBonus(Request r) {
    JsonObject body = r.json();
    JsonObject member = b.member(r);
    if (member == null) return AccountRoutes.unauthorized(b, r);
    JsonObject referral = referralOf(member);
    JsonObject data = new JsonObject();
    if (referral == null || !str(referral, "referralID").equals(str(body, "referralID")) || referral.has("bonusPaid")) {
      return fail(4000, "No referral bonus is due");
    }
    JsonObject settings = b.find("referSettings", "siteID", str(referral, "siteID"));
    double credit = settings == null ? 0.0 : Double.parseDouble(str(settings, "referralCredit"));
    JsonObject referrer = b.find("members", "clientID", str(referral, "referralID"));
    JsonObject acc = account(referrer);
    if (acc == null) {
      acc = new JsonObject();
      acc.add("clientID", referrer.get("clientID"));
      acc.addProperty("accountCredit", 0.0);
      acc.addProperty("accountCreditRecurring", false);
      b.list("accountBalances").add(acc);
    }
    acc.addProperty("accountCredit", round(acc.get("accountCredit").getAsDouble() + credit));
    referral.addProperty("bonusPaid", true);
    data.addProperty("message", str(referrer, "firstName") + " has been credited for referring you");
    data.addProperty("showReferralMsg", true);
    return Reply.ok(data);
  }

  private Reply refer(Request r) {
    JsonObject settings = b.find("referSettings", "siteID", r.q("siteID"));
    if (settings == null) return fail(4001, "This studio has no referral offer");
    JsonObject d = new JsonObject();
    d.add("referralCredit", settings.get("referralCredit"));
    d.add("receivingCredit", settings.get("receivingCredit"));
    return Reply.ok(d);
  }

  // ---- billing information and history -----------------------------------------------------

  private Reply billingInformation(Request r) {
    JsonObject member = b.member(r);
    if (member == null) return AccountRoutes.unauthorized(b, r);
    JsonObject d = new JsonObject();
    JsonArray methods = new JsonArray();
    JsonObject card = card(member);
    if (card != null) {
      JsonObject m = new JsonObject();
      for (String key : new String[] {"paymentMethodLast4", "paymentMethodType", "paymentMethodExpiry", "banklast4"}) {
        m.addProperty(key, str(card, key));
      }
      m.addProperty("paymentGatewayID", str(card, "paymentGatewayID"));
      methods.add(m);
    }
    d.add("paymentMethod", methods);
    JsonObject acc = account(member);
    d.addProperty("accountCredit", acc == null ? 0.0 : acc.get("accountCredit").getAsDouble());
    d.addProperty("accountCreditRecurring", acc != null && acc.get("accountCreditRecurring").getAsBoolean());
    JsonArray outstanding = new JsonArray();
    JsonArray failed = new JsonArray();
    for (JsonElement e : b.list("invoices")) {
      JsonObject inv = e.getAsJsonObject();
      if (!str(inv, "clientID").equals(str(member, "clientID"))) continue;
      JsonObject row = new JsonObject();
      if ("failed".equals(str(inv, "status"))) {
        JsonObject site = b.find("sites", "siteID", str(inv, "siteID"));
        row.add("invoiceID", inv.get("invoiceID"));
        row.addProperty("siteName", site == null ? "" : str(site, "siteName"));
        row.add("siteID", inv.get("siteID"));
        row.add("paymentDate", inv.get("date"));
        row.add("paymentAmount", inv.get("amount"));
        row.add("paymentDescription", inv.get("description"));
        failed.add(row);
      } else {
        row.add("invoiceID", inv.get("invoiceID"));
        row.add("invoiceDescription", inv.get("description"));
        row.add("invoiceDate", inv.get("date"));
        row.add("invoiceAmount", inv.get("amount"));
        outstanding.add(row);
      }
    }
    d.add("outstandingPayment", outstanding);
    d.add("failedPayment", failed);
    return Reply.ok(d);
  }

  /** Whether recurring payments are taken from the account balance first. */
  private Reply accountBalancePreference(Request r) {
    JsonObject body = r.json();
    JsonObject member = b.member(r);
    if (member == null || !str(member, "clientID").equals(str(body, "clientID"))) return AccountRoutes.unauthorized(b, r);
    JsonObject acc = account(member);
    boolean on = Boolean.parseBoolean(str(body, "accountBalancePreference"));
    if (acc == null || (on && acc.get("accountCredit").getAsDouble() <= 0)) {
      return fail(4001, "You have no account balance to use");
    }
    acc.addProperty("accountCreditRecurring", on);
    return message(on ? "Your account balance will pay your recurring payments first"
        : "Your recurring payments will be charged to your card");
  }

  private Reply billingHistory(Request r) {
    JsonObject member = b.member(r);
    if (member == null) return AccountRoutes.unauthorized(b, r);
    LocalDate from = LocalDate.parse(r.q("startDate"));
    LocalDate to = LocalDate.parse(r.q("endDate"));
    JsonArray out = new JsonArray();
    for (JsonElement e : b.list("payments")) {
      JsonObject p = e.getAsJsonObject();
      // Seeded payments say how long ago they were made, so they stay inside the recent periods.
      LocalDate date = p.has("daysAgo") ? LocalDate.now().minusDays(p.get("daysAgo").getAsLong())
          : LocalDate.parse(str(p, "paymentDate"));
      if (!str(p, "clientID").equals(str(member, "clientID")) || date.isBefore(from) || date.isAfter(to)) continue;
      JsonObject site = b.find("sites", "siteID", str(p, "siteID"));
      JsonObject row = new JsonObject();
      for (String key : new String[] {"description", "amount", "status", "accountCredit"}) row.add(key, p.get(key));
      row.addProperty("paymentDate", date.toString());
      row.addProperty("siteName", site == null ? "" : str(site, "siteName"));
      JsonArray methods = new JsonArray();
      if (!str(p, "paymentMethodType").isEmpty()) {
        JsonObject m = new JsonObject();
        m.add("paymentMethodType", p.get("paymentMethodType"));
        m.add("paymentMethodLast4", p.get("paymentMethodLast4"));
        m.addProperty("paymentMethodExpiry", "");
        m.addProperty("banklast4", "");
        methods.add(m);
      }
      row.add("paymentMethod", methods);
      row.add("refund", p.has("refund") ? p.get("refund") : new JsonArray());
      out.add(row);
    }
    if (out.size() == 0) return fail(4001, "No payments in this period");
    return Reply.ok(out);
  }

  // ---- gift cards --------------------------------------------------------------------------

  private JsonObject giftCard(String giftCardID) {
    for (JsonElement e : b.list("giftCardTypes")) {
      for (JsonElement c : e.getAsJsonObject().getAsJsonArray("giftCards")) {
        if (str(c.getAsJsonObject(), "giftCardID").equals(giftCardID)) return c.getAsJsonObject();
      }
    }
    return null;
  }

  private Reply giftCards(Request r) {
    if (b.member(r) == null) return AccountRoutes.unauthorized(b, r);
    JsonObject types = b.find("giftCardTypes", "siteID", r.q("siteID"));
    if (types == null) return fail(4001, "No gift cards are for sale here");
    JsonObject d = types.deepCopy();
    d.remove("siteID");
    return Reply.ok(d);
  }

  private Reply redeemGiftCard(Request r) {
    JsonObject body = r.json();
    JsonObject member = b.member(r);
    if (member == null || !str(member, "clientID").equals(str(body, "clientID"))) return AccountRoutes.unauthorized(b, r);
    JsonObject code = b.find("giftCardCodes", "giftCardNumber", str(body, "giftCardNumber").trim().toUpperCase(Locale.ROOT));
    if (code == null) return fail(4000, "This gift card number is not valid");
    if (code.get("redeemed").getAsBoolean()) return fail(4000, "This gift card has already been redeemed");
    code.addProperty("redeemed", true);
    JsonObject acc = account(member);
    if (acc == null) {
      acc = new JsonObject();
      acc.add("clientID", member.get("clientID"));
      acc.addProperty("accountCredit", 0.0);
      acc.addProperty("accountCreditRecurring", false);
      b.list("accountBalances").add(acc);
    }
    acc.addProperty("accountCredit", round(acc.get("accountCredit").getAsDouble() + code.get("value").getAsDouble()));
    JsonObject d = new JsonObject();
    d.add("giftCardNumber", code.get("giftCardNumber"));
    d.addProperty("giftCardValue", String.valueOf(code.get("value").getAsDouble()));
    return Reply.ok(d);
  }

  // ---- the add-payment-method web page -----------------------------------------------------

  private Reply paymentMethodPage(Request r) {
    String hidden = "<input type=\"hidden\" name=\"clientID\" value=\"" + html(r.q("clientID")) + "\">"
        + "<input type=\"hidden\" name=\"siteID\" value=\"" + html(r.q("siteID")) + "\">";
    return page("<h1>Add a card</h1><form method=\"get\" action=\"/v2/client/addPaymentMethod/submit\">" + hidden
        + "<p><label>Card number <input name=\"cardNumber\" inputmode=\"numeric\"></label></p>"
        + "<p><label>Expiry (MM/YY) <input name=\"expiry\"></label></p>"
        + "<p><label>CVC <input name=\"cvc\" inputmode=\"numeric\"></label></p>"
        + "<p><button type=\"submit\">Save card</button> "
        + "<a href=\"/v2/client/addPaymentMethod/done?cancel=true\">Cancel</a></p></form>");
  }

  /** Saves a card that passes the number, expiry and CVC checks, then sends the page to its result. */
  private Reply submitPaymentMethod(Request r) {
    JsonObject member = b.find("members", "clientID", r.q("clientID"));
    String number = r.q("cardNumber").replaceAll("[\\s-]", "");
    String[] expiry = r.q("expiry").split("/");
    boolean valid = member != null && number.matches("\\d{13,19}") && luhn(number) && r.q("cvc").matches("\\d{3,4}")
        && expiry.length == 2 && expiry[0].trim().matches("0[1-9]|1[0-2]") && expiry[1].trim().matches("\\d{2}")
        && !LocalDate.of(2000 + Integer.parseInt(expiry[1].trim()), Integer.parseInt(expiry[0].trim()), 1)
            .plusMonths(1).isBefore(LocalDate.now().withDayOfMonth(1).plusMonths(1));
    String result = "/v2/client/addPaymentMethod/done?" + (valid ? "success=true" : "error=true");
    if (valid) {
      JsonObject card = card(member);
      if (card == null) {
        card = new JsonObject();
        card.add("clientID", member.get("clientID"));
        b.list("paymentMethods").add(card);
      }
      String kind = number.startsWith("4") ? "visa" : number.matches("5[1-5].*") ? "mastercard"
          : number.matches("3[47].*") ? "amex" : "card";
      card.addProperty("paymentMethodType", kind);
      card.addProperty("paymentMethodLast4", number.substring(number.length() - 4));
      card.addProperty("paymentMethodExpiry", r.q("expiry").trim());
      card.addProperty("banklast4", "");
      card.addProperty("paymentGatewayID", 2);
    }
    return Reply.raw(200, "<html><head><meta http-equiv=\"refresh\" content=\"0;url=" + result + "\"></head><body>"
        + "<a id=\"result\" href=\"" + result + "\">Continue</a></body></html>", "text/html");
  }

  private static boolean luhn(String number) {
    int sum = 0;
    for (int i = 0; i < number.length(); i++) {
      int digit = number.charAt(number.length() - 1 - i) - '0';
      if (i % 2 == 1) digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
      sum += digit;
    }
    return sum % 10 == 0;
  }

  // ---- helpers -----------------------------------------------------------------------------

  private static Reply page(String body) {
    return Reply.raw(200, "<html><body>" + body + "</body></html>", "text/html");
  }

  private static String html(String s) {
    return s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
  }

  /** A refusal the app reads from a 200 answer's envelope (its error paths read the code there). */
  private static Reply fail(int errorCode, String message) {
    return Reply.error(200, errorCode, message);
  }

  private static Reply message(String text) {
    JsonObject data = new JsonObject();
    data.addProperty("message", text);
    return Reply.ok(data);
  }

  private static double round(double v) {
    return Math.round(v * 100) / 100.0;
  }

  private static String str(JsonObject o, String key) {
    return AccountRoutes.str(o, key);
  }

  private static String text(Map<String, byte[]> parts, String name) {
    byte[] v = parts.get(name);
    return v == null ? "" : new String(v, StandardCharsets.UTF_8).trim();
  }

  /** The parts of a multipart/form-data body by name, or null when the body is not one. */
  private static Map<String, byte[]> multipart(Request r) {
    String type = r.header("Content-Type");
    int at = type == null ? -1 : type.indexOf("boundary=");
    if (at < 0) return null;
    String boundary = "--" + type.substring(at + 9).replace("\"", "").trim();
    Map<String, byte[]> parts = new HashMap<>();
    String raw = new String(r.body, StandardCharsets.ISO_8859_1);
    for (String part : raw.split(java.util.regex.Pattern.quote(boundary))) {
      int split = part.indexOf("\r\n\r\n");
      if (split < 0) continue;
      java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(part.substring(0, split));
      if (!name.find()) continue;
      String content = part.substring(split + 4);
      if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
      parts.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
    }
    return parts;
  }
}
