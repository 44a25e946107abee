/*
 * A stand-in for the door vendor's cloud (the API the door SDK in com.norvevik.mobileaccesscore
 * calls, and the one that commands the studios' door controllers), which can't be had here. It
 * runs on this machine (https://127.0.0.1, a free port, with a certificate of its own authority
 * that this JVM is made to trust) and keeps its organisations' users, setup tokens and mobile
 * credentials in memory. It issues setup tokens for a member (what the studio's back end asks
 * it for), checks and uses them (signing the device's certificate request), syncs, refreshes the
 * MQTT credentials of and unprovisions mobile credentials, and answers the pages of door
 * controller configs and permission tokens of an organisation (it has no controllers). The SDK is
 * pointed at it by the system property door.cloudUrl.
 */
package com.solvilin.stubs.door;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import org.json.JSONArray;
import org.json.JSONObject;
import org.spongycastle.asn1.x500.X500Name;
import org.spongycastle.asn1.x509.Extension;
import org.spongycastle.asn1.x509.GeneralName;
import org.spongycastle.asn1.x509.GeneralNames;
import org.spongycastle.cert.X509v3CertificateBuilder;
import org.spongycastle.cert.jcajce.JcaX509CertificateConverter;
import org.spongycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.spongycastle.openssl.PEMParser;
import org.spongycastle.openssl.jcajce.JcaPEMWriter;
import org.spongycastle.operator.jcajce.JcaContentSignerBuilder;
import org.spongycastle.pkcs.PKCS10CertificationRequest;
import org.spongycastle.pkcs.jcajce.JcaPKCS10CertificationRequest;

/**
 * Routes each request through answer, which matches the path against two patterns and returns a
 * status and JSON body; serve sends that reply and turns any exception into a 500. A token from
 * issueSetupToken can be used once. Using it signs the CSR and stores a credential under a random
 * access token. Every credential call must then send that token as Authorization, and it fails
 * once the credential is unprovisioned. Users, credentials and mobile entries draw ids from the
 * one nextId counter. start must come first: it installs the default HTTPS socket factory for the
 * whole JVM.
 */
public final class DoorCloud {
  /** The address the cloud gives in its tokens (the real one; door.cloudUrl points it here). */
  public static final String API_ENDPOINT = "https://api.doorvendor.example";

  private static DoorCloud running;

  private final byte[] tokenSecret = UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8);
  private final Map<String, JSONObject> users = new HashMap<>();
  private final Map<String, JSONObject> tokens = new HashMap<>();
  private final Map<Integer, JSONObject> credentials = new HashMap<>();
  private KeyPair caKeys;
  private X509Certificate caCert;
  private HttpsServer server;
  private int nextId = 100;

  /** Starts the cloud once per JVM, makes this JVM trust it and points the SDK at it. */
  public static synchronized DoorCloud start() {
    if (running == null) {
      running = new DoorCloud();
      running.listen();
      System.setProperty("door.cloudUrl", "https://127.0.0.1:" + running.server.getAddress().getPort());
    }
    return running;
  }

  // ---- what the studio's back end asks -----------------------------------------------------

  /**
   * A setup token for the organisation's user with this email (the user is added when new, with
   * the given status: "A" active, "S" suspended). The token is a JWT the SDK reads its user,
   * email and API endpoint from.
   */
  public synchronized String issueSetupToken(int orgId, String orgName, String email, String name, String status) {
    try {
      return setupToken(orgId, orgName, email, name, status);
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  private String setupToken(int orgId, String orgName, String email, String name, String status) throws Exception {
    JSONObject user = users.get(orgId + "/" + email);
    if (user == null) {
      int id = nextId++;
      user = new JSONObject()
          .put("id", id)
          .put("opal", "oprn:dev:helium:org:" + orgId + ":user:" + id)
          .put("pictureUrl", JSONObject.NULL)
          .put("identity", new JSONObject().put("id", id).put("email", email).put("firstName", name))
          .put("org", new JSONObject().put("id", orgId).put("name", orgName));
      users.put(orgId + "/" + email, user);
    }
    user.put("status", status);
    JSONObject claims = new JSONObject()
        .put("userOpal", user.getString("opal"))
        .put("email", email)
        .put("heliumEndpoint", API_ENDPOINT)
        .put("iat", System.currentTimeMillis() / 1000);
    String token = jwt(claims);
    tokens.put(token, new JSONObject().put("user", user).put("used", false));
    return token;
  }

  /** Whether the user's last mobile credential is provisioned (not unprovisioned). */
  public synchronized boolean isProvisioned(String userOpal) throws Exception {
    for (JSONObject credential : credentials.values()) {
      if (credential.getString("userOpal").equals(userOpal) && !credential.getBoolean("unprovisioned")) {
        return true;
      }
    }
    return false;
  }

  // ---- the API the SDK calls -----------------------------------------------------------------

  private static final Pattern TOKEN = Pattern.compile("/tokens/setupMobileTokens/([^/]+)/(validate|use)");
  private static final Pattern CREDENTIAL =
      Pattern.compile("/orgs/(\\d+)/users/(\\d+)/credentials/(\\d+)/(syncMobile|unprovisionMobile|awsCredentials|phoneConfigs|entryPermissionTokens)");

  private synchronized Object[] answer(String method, String path, String authorization, JSONObject body) throws Exception {
    Matcher m = TOKEN.matcher(path);
    if (m.matches() && method.equals("POST")) {
      JSONObject issued = tokens.get(m.group(1));
      if (m.group(2).equals("validate")) {
        if (issued == null) {
          return error(404, "Setup token not found.");
        }
        return ok(new JSONObject().put("isValid", !issued.getBoolean("used")));
      }
      if (issued == null || issued.getBoolean("used")) {
        return error(404, "Setup token not found or already used.");
      }
      JSONObject user = issued.getJSONObject("user");
      if (!user.getString("status").equals("A")) {
        return error(400, "User is suspended.");
      }
      issued.put("used", true);
      return ok(provision(user, body.getString("csr")));
    }
    m = CREDENTIAL.matcher(path);
    if (m.matches()) {
      JSONObject credential = credentials.get(Integer.parseInt(m.group(3)));
      if (credential == null || credential.getBoolean("unprovisioned")) {
        return error(400, "Credential not found.");
      }
      if (!credential.getString("accessToken").equals(authorization)) {
        return error(401, "Unauthorized.");
      }
      JSONObject user = userByOpal(credential.getString("userOpal"));
      switch (m.group(4)) {
        case "syncMobile":
          if (!user.getString("status").equals("A")) {
            return error(403, "User is suspended.");
          }
          return ok(new JSONObject().put("user", user).put("credential", credential.getJSONObject("credential"))
              .put("userSettings", userSettings()));
        case "unprovisionMobile":
          credential.put("unprovisioned", true);
          return ok(new JSONObject());
        case "awsCredentials":
          return ok(new JSONObject()
              .put("expiration", iso(new Date(System.currentTimeMillis() + 3600_000)))
              .put("atsEndpoint", "a1door-ats.iot.us-west-2.amazonaws.com")
              .put("accessKeyId", "ASIA" + Integer.toHexString(credential.getInt("id")).toUpperCase())
              .put("secretAccessKey", UUID.randomUUID().toString())
              .put("sessionToken", UUID.randomUUID().toString()));
        default:
          // the organisation has no door controllers configured in this stand-in
          return ok(new JSONArray(), new JSONObject().put("totalShardsCount", 0).put("nextLinkQueryString", ""));
      }
    }
    return error(404, "No such endpoint: " + method + " " + path);
  }

  /** Signs the device's certificate request and makes its mobile credential. */
  private JSONObject provision(JSONObject user, String csrPem) throws Exception {
    PKCS10CertificationRequest csr = (PKCS10CertificationRequest) new PEMParser(new StringReader(csrPem)).readObject();
    JcaPKCS10CertificationRequest request = new JcaPKCS10CertificationRequest(csr);
    X509Certificate userCert = sign(request.getSubject(), request.getPublicKey(), false);
    int credentialId = nextId++;
    int mobileId = nextId++;
    String opal = user.getString("opal");
    JSONObject mobile = new JSONObject()
        .put("id", mobileId)
        .put("name", "Mobile credential")
        .put("provisionedAt", iso(new Date()))
        .put("nfc", new JSONObject().put("appId", "A1B2C3").put("appReadKey", hex(16)).put("fileNumber", 1)
            .put("fileData", String.format("%016x", credentialId)));
    JSONObject credential = new JSONObject()
        .put("id", credentialId)
        .put("opal", opal.replace(":user:", ":credential:") + ":" + credentialId)
        .put("credentialType", new JSONObject().put("id", 2).put("name", "Mobile").put("modelName", "mobile"))
        .put("mobile", mobile)
        .put("startDate", iso(new Date()));
    String accessToken = UUID.randomUUID().toString();
    credentials.put(credentialId, new JSONObject().put("id", credentialId).put("userOpal", opal)
        .put("accessToken", accessToken).put("unprovisioned", false).put("credential", credential));
    return new JSONObject()
        .put("environment", new JSONObject().put("opalEnv", "dev"))
        .put("user", user)
        .put("credential", credential)
        .put("accessToken", new JSONObject().put("token", accessToken))
        .put("userCert", pem(userCert) + pem(caCert))
        .put("userIotCert", new JSONObject().put("thingName", "mobile-" + mobileId).put("certificatePem", pem(userCert)))
        .put("aws", pem(caCert))
        .put("userSettings", userSettings());
  }

  private static JSONObject userSettings() throws Exception {
    return new JSONObject().put("hasRemoteUnlock", true).put("hasOverride", false).put("cloudKeys", new JSONArray());
  }

  private JSONObject userByOpal(String opal) throws Exception {
    for (JSONObject user : users.values()) {
      if (user.getString("opal").equals(opal)) {
        return user;
      }
    }
    throw new IllegalStateException("no user " + opal);
  }

  private static Object[] ok(Object data) throws Exception {
    return ok(data, new JSONObject());
  }

  private static Object[] ok(Object data, JSONObject extra) throws Exception {
    return new Object[] {200, extra.put("data", data)};
  }

  private static Object[] error(int status, String message) throws Exception {
    return new Object[] {status, new JSONObject().put("error", message).put("statusCode", status).put("message", message)};
  }

  // ---- server, certificates, tokens ----------------------------------------------------------

  private void listen() {
    try {
      KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
      generator.initialize(2048);
      caKeys = generator.generateKeyPair();
      caCert = sign(new X500Name("CN=Door Cloud Stand-in CA"), caKeys.getPublic(), true);
      KeyPair serverKeys = generator.generateKeyPair();
      X509Certificate serverCert = sign(new X500Name("CN=127.0.0.1"), serverKeys.getPublic(), false);

      // Conscrypt's TLS (the JDK's own can't start inside Robolectric's sandbox), with key and
      // trust managers that know only this stand-in's certificates
      java.security.Provider tls = org.conscrypt.Conscrypt.newProvider();
      X509Certificate[] chain = {serverCert, caCert};
      SSLContext serverContext = SSLContext.getInstance("TLS", tls);
      serverContext.init(new javax.net.ssl.KeyManager[] {new javax.net.ssl.X509ExtendedKeyManager() {
        public String[] getClientAliases(String type, java.security.Principal[] issuers) { return null; }
        public String chooseClientAlias(String[] type, java.security.Principal[] issuers, java.net.Socket s) { return null; }
        public String[] getServerAliases(String type, java.security.Principal[] issuers) { return new String[] {"server"}; }
        public String chooseServerAlias(String type, java.security.Principal[] issuers, java.net.Socket s) { return "server"; }
        public String chooseEngineServerAlias(String type, java.security.Principal[] issuers, javax.net.ssl.SSLEngine e) { return "server"; }
        public X509Certificate[] getCertificateChain(String alias) { return chain; }
        public java.security.PrivateKey getPrivateKey(String alias) { return serverKeys.getPrivate(); }
      }}, null, null);
      SSLContext clientContext = SSLContext.getInstance("TLS", tls);
      clientContext.init(null, new javax.net.ssl.TrustManager[] {new javax.net.ssl.X509TrustManager() {
        public void checkClientTrusted(X509Certificate[] certs, String authType) throws java.security.cert.CertificateException {
          checkServerTrusted(certs, authType);
        }
        public void checkServerTrusted(X509Certificate[] certs, String authType) throws java.security.cert.CertificateException {
          try {
            certs[0].verify(caCert.getPublicKey());
            certs[0].checkValidity();
          } catch (Exception e) {
            throw new java.security.cert.CertificateException("not signed by the door cloud's authority", e);
          }
        }
        public X509Certificate[] getAcceptedIssuers() { return new X509Certificate[] {caCert}; }
      }}, null);
      // this machine trusts the stand-in's authority, as a phone trusts the real cloud's
      HttpsURLConnection.setDefaultSSLSocketFactory(clientContext.getSocketFactory());

      server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
      server.setHttpsConfigurator(new HttpsConfigurator(serverContext));
      server.createContext("/", this::serve);
      server.setExecutor(Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stub-door-cloud");
        t.setDaemon(true);
        return t;
      }));
      server.start();
    } catch (Exception e) {
      throw new IllegalStateException("the door cloud stand-in did not start", e);
    }
  }

  private void serve(HttpExchange exchange) {
    try {
      ByteArrayOutputStream in = new ByteArrayOutputStream();
      exchange.getRequestBody().transferTo(in);
      String text = in.toString(StandardCharsets.UTF_8).trim();
      Object[] reply;
      try {
        reply = answer(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
            exchange.getRequestHeaders().getFirst("Authorization"), text.isEmpty() ? new JSONObject() : new JSONObject(text));
      } catch (Exception e) {
        reply = new Object[] {500, "{\"error\":\"Server error\",\"statusCode\":500}"};
      }
      byte[] body = reply[1].toString().getBytes(StandardCharsets.UTF_8);
      exchange.getResponseHeaders().set("Content-Type", "application/json");
      exchange.sendResponseHeaders((Integer) reply[0], body.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(body);
      }
    } catch (Exception e) {
      exchange.close();
    }
  }

  private X509Certificate sign(X500Name subject, java.security.PublicKey key, boolean ca) throws Exception {
    Date now = new Date();
    X509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(
        ca ? subject : new X500Name(caCert.getSubjectX500Principal().getName()),
        BigInteger.valueOf(System.nanoTime()), new Date(now.getTime() - 60_000), new Date(now.getTime() + 365L * 86400_000),
        subject, key);
    if (subject.toString().equals("CN=127.0.0.1")) {
      builder.addExtension(Extension.subjectAlternativeName, false,
          new GeneralNames(new GeneralName(GeneralName.iPAddress, "127.0.0.1")));
    }
    if (ca) {
      builder.addExtension(Extension.basicConstraints, true, new org.spongycastle.asn1.x509.BasicConstraints(true));
    }
    return new JcaX509CertificateConverter().getCertificate(
        builder.build(new JcaContentSignerBuilder("SHA256withRSA").build(caKeys.getPrivate())));
  }

  private static String pem(X509Certificate certificate) throws Exception {
    StringWriter out = new StringWriter();
    try (JcaPEMWriter writer = new JcaPEMWriter(out)) {
      writer.writeObject(certificate);
    }
    return out.toString();
  }

  private String jwt(JSONObject claims) throws Exception {
    Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
    String unsigned = b64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8))
        + "." + b64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8));
    Mac mac = Mac.getInstance("HmacSHA256");
    mac.init(new SecretKeySpec(tokenSecret, "HmacSHA256"));
    return unsigned + "." + b64.encodeToString(mac.doFinal(unsigned.getBytes(StandardCharsets.UTF_8)));
  }

  private static String iso(Date date) {
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
    format.setTimeZone(TimeZone.getTimeZone("UTC"));
    return format.format(date);
  }

  private static String hex(int bytes) {
    StringBuilder hex = new StringBuilder();
    java.util.Random random = new java.util.Random();
    for (int i = 0; i < bytes; i++) {
      hex.append(String.format("%02x", random.nextInt(256)));
    }
    return hex.toString();
  }
}
