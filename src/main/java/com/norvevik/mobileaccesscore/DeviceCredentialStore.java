/*
 * Encrypts every value with one AES-256/GCM key stored under the alias storage in a PKCS12 file,
 * and saves it in preferences under the key user|name, beside a users set listing every user who
 * wrote anything. The certificate, token, AWS, NFC, acu and Allegion accessors all go through put
 * and get, and several names share one entry, so a write through one method can change what
 * another getter returns. The EC key made by generateCsr must exist before storeKey(USER) or any
 * signing. Each token from createApiToken is signed once through signRequest, because its builder
 * waits in a static map shared by all instances.
 */
package com.norvevik.mobileaccesscore;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.norvevik.mobileaccesscore.helium.MobileNfcCredential;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.net.SocketFactory;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONException;
import org.json.JSONObject;
import org.spongycastle.asn1.x500.X500Name;
import org.spongycastle.openssl.jcajce.JcaPEMWriter;
import org.spongycastle.operator.OperatorCreationException;
import org.spongycastle.operator.jcajce.JcaContentSignerBuilder;
import org.spongycastle.pkcs.PKCS10CertificationRequest;
import org.spongycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder;

/**
 * Keeps each provisioned user's secrets on the device: the key pair made for the user's
 * certificate, the certificates the cloud signed, the API token, the AWS credentials, the NFC
 * credential and the acus' configs and tokens. Values are kept encrypted (AES/GCM) in the SDK's
 * preferences under a key that lives in a keystore file in the app's private files.
 */
class DeviceCredentialStore {
    /**
     * USER selects the userCert entry and the keystore chain; AWS selects the awsCert entry and
     * the awsIotCert entry.
     */
    enum CredentialType {
        USER, AWS
    }

    /**
     * Holds every user|name value plus the users set.
     */
    private static final String preferencesName = "titanium-credentials";
    /**
     * Lives in the app's files directory and holds the storage AES key and one key entry per user
     * alias; clearAll deletes it.
     */
    private static final String keyStoreFile = "titanium-keys.p12";
    /**
     * One password serves the file and every entry in it.
     */
    private static final char[] keyStorePassword = "titanium".toCharArray();
    /**
     * Maps each unsigned token text to the builder waiting to sign it; signRequest removes the
     * entry, and a token that is never signed stays.
     */
    private static final HashMap<String, JwtBuilder> pendingTokens = new HashMap<>();

    private final Context context;

    DeviceCredentialStore(Context context) {
        // Uses the application context when there is one, so the store does not hold a
        // shorter-lived context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    // ---- storage ---------------------------------------------------------------------------

    private SharedPreferences preferences() {
        return context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
    }

    private KeyStore loadKeyStore() throws KeyStoreException, IOException, NoSuchAlgorithmException, CertificateException {
        // The file is read again on every call with no caching, so each put and get reloads it.
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        File file = new File(context.getFilesDir(), keyStoreFile);
        if (file.exists()) {
            try (FileInputStream in = new FileInputStream(file)) {
                keyStore.load(in, keyStorePassword);
            }
        } else {
            // A missing file gives an empty store; the file is written only by saveKeyStore.
            keyStore.load(null, keyStorePassword);
        }
        return keyStore;
    }

    private void saveKeyStore(KeyStore keyStore) throws KeyStoreException, IOException, NoSuchAlgorithmException, CertificateException {
        // Replaces the whole file with the given store.
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), keyStoreFile))) {
            keyStore.store(out, keyStorePassword);
        }
    }

    /**
     * Synchronized on this instance, so two concurrent first calls through the same store create
     * only one key.
     */
    private synchronized SecretKey secretKey() throws KeyStoreException, IOException, NoSuchAlgorithmException, CertificateException, UnrecoverableKeyException {
        KeyStore keyStore = loadKeyStore();
        SecretKey key = (SecretKey) keyStore.getKey("storage", keyStorePassword);
        // No key means first use or a deleted file. A new key cannot decrypt values written under
        // an old one, and clearAll removes the preferences together with the file.
        if (key == null) {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(256);
            key = generator.generateKey();
            keyStore.setEntry("storage", new KeyStore.SecretKeyEntry(key), new KeyStore.PasswordProtection(keyStorePassword));
            saveKeyStore(keyStore);
        }
        return key;
    }

    private void put(String user, String name, String value) throws IOException, CertificateException, NoSuchAlgorithmException,
            UnrecoverableKeyException, InvalidKeyException, InvalidAlgorithmParameterException, NoSuchPaddingException,
            NoSuchProviderException, BadPaddingException, KeyStoreException, IllegalBlockSizeException {
        // A null value deletes the entry, but the user stays in the users set.
        if (value == null) {
            preferences().edit().remove(user + "|" + name).apply();
            return;
        }
        // A fresh random 12-byte IV for every write, because GCM must not use the same IV twice
        // under one key.
        byte[] iv = new byte[12];
        new java.security.SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // 128-bit authentication tag, which get uses to check the value.
        cipher.init(Cipher.ENCRYPT_MODE, secretKey(), new GCMParameterSpec(128, iv));
        byte[] encrypted = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
        // Stored layout is IV then ciphertext with tag: a 5-byte value gives 12 + 5 + 16 = 33
        // bytes, or 44 Base64 characters.
        byte[] stored = Arrays.copyOf(iv, iv.length + encrypted.length);
        System.arraycopy(encrypted, 0, stored, iv.length, encrypted.length);
        // Copies the set first, because Android does not allow changing the set that getStringSet
        // returns.
        Set<String> users = new HashSet<>(preferences().getStringSet("users", new HashSet<>()));
        users.add(user);
        // The value and the updated users set go in one edit; apply changes memory at once and
        // writes the file later.
        preferences().edit().putString(user + "|" + name, Base64.encodeToString(stored, Base64.NO_WRAP)).putStringSet("users", users).apply();
    }

    private String get(String user, String name) throws IOException, CertificateException, NoSuchAlgorithmException,
            UnrecoverableKeyException, InvalidKeyException, InvalidAlgorithmParameterException, NoSuchPaddingException,
            NoSuchProviderException, BadPaddingException, KeyStoreException, IllegalBlockSizeException {
        String stored = preferences().getString(user + "|" + name, null);
        // No entry gives null, which every caller reads as "not set".
        if (stored == null) {
            return null;
        }
        byte[] bytes = Base64.decode(stored, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // Reads the IV from the first 12 bytes, then decrypts and checks the rest. A value that
        // was altered, or written under another key, throws a BadPaddingException subtype.
        cipher.init(Cipher.DECRYPT_MODE, secretKey(), new GCMParameterSpec(128, bytes, 0, 12));
        return new String(cipher.doFinal(bytes, 12, bytes.length - 12), StandardCharsets.UTF_8);
    }

    private Set<String> users() {
        // Returns a copy, so callers such as removeUserCredentials can change it.
        return new HashSet<>(preferences().getStringSet("users", new HashSet<>()));
    }

    private HashMap<String, String> getMap(String user, String name) throws IOException, CertificateException, NoSuchAlgorithmException,
            UnrecoverableKeyException, InvalidKeyException, InvalidAlgorithmParameterException, NoSuchPaddingException,
            NoSuchProviderException, BadPaddingException, KeyStoreException, IllegalBlockSizeException {
        // Nothing stored gives an empty map; JSON nulls come back as null values.
        HashMap<String, String> map = new HashMap<>();
        String json = get(user, name);
        if (json != null) {
            try {
                JSONObject object = new JSONObject(json);
                for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    map.put(key, object.isNull(key) ? null : object.getString(key));
                }
            } catch (JSONException e) {
                // A value that is not JSON is reported as an IOException naming the entry.
                throw new IOException("stored " + name + " is unreadable", e);
            }
        }
        return map;
    }

    private void putMap(String user, String name, HashMap<String, String> map) throws IOException, CertificateException, NoSuchAlgorithmException,
            UnrecoverableKeyException, InvalidKeyException, InvalidAlgorithmParameterException, NoSuchPaddingException,
            NoSuchProviderException, BadPaddingException, KeyStoreException, IllegalBlockSizeException {
        put(user, name, new JSONObject(map).toString());
    }

    /**
     * Splits PEM text into whole certificate blocks, markers included. Text between blocks is
     * ignored, a block with no END marker is dropped together with anything after it, and null
     * gives an empty list.
     */
    private static ArrayList<String> pemBlocks(String pem) {
        ArrayList<String> blocks = new ArrayList<>();
        if (pem == null) {
            return blocks;
        }
        int start = pem.indexOf("-----BEGIN CERTIFICATE-----");
        while (start >= 0) {
            int end = pem.indexOf("-----END CERTIFICATE-----", start);
            if (end < 0) break;
            end += "-----END CERTIFICATE-----".length();
            blocks.add(pem.substring(start, end));
            start = pem.indexOf("-----BEGIN CERTIFICATE-----", end);
        }
        return blocks;
    }

    /**
     * Parses the blocks in order; one block that cannot be parsed fails the whole call.
     */
    private static Certificate[] certificates(ArrayList<String> pems) throws CertificateException {
        CertificateFactory factory = CertificateFactory.getInstance("X.509");
        Certificate[] certificates = new Certificate[pems.size()];
        for (int i = 0; i < pems.size(); i++) {
            certificates[i] = factory.generateCertificate(new ByteArrayInputStream(pems.get(i).getBytes(StandardCharsets.US_ASCII)));
        }
        return certificates;
    }

    private PrivateKey userPrivateKey(String user) throws IOException, CertificateException, NoSuchAlgorithmException,
            UnrecoverableKeyException, InvalidKeyException, InvalidAlgorithmParameterException, NoSuchPaddingException,
            NoSuchProviderException, BadPaddingException, KeyStoreException, IllegalBlockSizeException {
        // The PKCS#8 key that generateCsr stored; without it, signing and storeKey(USER) throw
        // InvalidKeyException.
        String encoded = get(user, "userKeyPair");
        if (encoded == null) {
            throw new InvalidKeyException("no key for " + user);
        }
        try {
            return KeyFactory.getInstance("EC").generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(encoded, Base64.NO_WRAP)));
        } catch (InvalidKeySpecException e) {
            throw new InvalidKeyException(e);
        }
    }

    // ---- the user's certificate ------------------------------------------------------------

    /**
     * Makes the user's key pair (EC P-384) and a certificate signing request for it in PEM.
     */
    String generateCsr(String alias, String subjectDN) throws IOException, CertificateException, NoSuchAlgorithmException,
            UnrecoverableKeyException, InvalidKeyException, InvalidAlgorithmParameterException, NoSuchPaddingException,
            NoSuchProviderException, KeyStoreException, OperatorCreationException {
        // Each call makes a new pair and replaces the alias's userKeyPair, so a certificate issued
        // for an earlier request no longer matches the stored key.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(new ECGenParameterSpec("secp384r1"));
        KeyPair keyPair = generator.generateKeyPair();
        try {
            // The private key is saved before the request is built so storeKey can later join it
            // to the signed chain. Encryption failures are rethrown as InvalidKeyException because
            // this method does not declare them.
            put(alias, "userKeyPair", Base64.encodeToString(keyPair.getPrivate().getEncoded(), Base64.NO_WRAP));
        } catch (BadPaddingException | IllegalBlockSizeException e) {
            throw new InvalidKeyException(e);
        }
        // The subject is "CN=" followed by subjectDN as given, and the request is signed with the
        // new private key using SHA384withECDSA.
        PKCS10CertificationRequest request = new JcaPKCS10CertificationRequestBuilder(
                new X500Name("CN=" + subjectDN), keyPair.getPublic())
                .build(new JcaContentSignerBuilder("SHA384withECDSA").build(keyPair.getPrivate()));
        StringWriter pem = new StringWriter();
        // Closing the writer flushes it, so the StringWriter holds the complete PEM before it is
        // read.
        try (JcaPEMWriter writer = new JcaPEMWriter(pem)) {
            writer.writeObject(request);
        }
        return pem.toString();
    }

    void saveUserPrivateKey(String user, String key) throws IOException, CertificateException, NoSuchAlgorithmException,
            UnrecoverableKeyException, InvalidKeyException, InvalidAlgorithmParameterException, NoSuchPaddingException,
            NoSuchProviderException, BadPaddingException, KeyStoreException, IllegalBlockSizeException {
        put(user, "userCert", key);
    }

    void saveUserCert(String user, String cert, CredentialType type) throws IOException, CertificateException, NoSuchAlgorithmException,
            UnrecoverableKeyException, InvalidKeyException, InvalidAlgorithmParameterException, NoSuchPaddingException,
            NoSuchProviderException, BadPaddingException, KeyStoreException, IllegalBlockSizeException {
        // USER writes userCert, which getUserCaChain and getTrustStore read; AWS writes awsCert.
        // storeKey then runs with the same text.
        put(user, type == CredentialType.USER ? "userCert" : "awsCert", cert);
        storeKey(user, cert, type);
    }

    /**
     * Joins the user's key with the certificate chain the cloud signed for it (USER), or keeps an
     * AWS IoT certificate that comes with its own key (AWS), in the keystore.
     */
    void storeKey(String user, String material, CredentialType type) throws IOException, CertificateException, NoSuchAlgorithmException,
            UnrecoverableKeyException, InvalidKeyException, InvalidAlgorithmParameterException, NoSuchPaddingException,
            NoSuchProviderException, BadPaddingException, KeyStoreException, IllegalBlockSizeException {
        if (type == CredentialType.USER) {
            // The cloud's chain in PEM, leaf first as getTrustStore assumes; no blocks means
            // nothing is stored and no error is raised.
            Certificate[] chain = certificates(pemBlocks(material));
            if (chain.length == 0) return;
            KeyStore keyStore = loadKeyStore();
            // Stores the key under the user's alias and replaces any earlier entry.
            keyStore.setKeyEntry(user, userPrivateKey(user), keyStorePassword, chain);
            saveKeyStore(keyStore);
        } else {
            // AWS material is kept as given under awsIotCert; hasCertificate, getClientId,
            // getEndpoint and getSocketFactory read it as JSON.
            put(user, "awsIotCert", material);
        }
    }

    ArrayList<String> getUserCaChain(String user) throws IOException, CertificateException, NoSuchAlgorithmException,
            UnrecoverableKeyException, InvalidKeyException, InvalidAlgorithmParameterException, NoSuchPaddingException,
            NoSuchProviderException, KeyStoreException {
        try {
            // userCert split into PEM blocks; nothing stored gives an empty list.
            return pemBlocks(get(user, "userCert"));
        } catch (BadPaddingException | IllegalBlockSizeException e) {
            throw new InvalidKeyException(e);
        }
    }

    byte[] getUserKeyBytes(String user) throws Exception {
        return userPrivateKey(user).getEncoded();
    }

    /**
     * Copies the user's entry into a new in-memory store with an empty entry password; the copy is
     * empty when the alias is missing and is never saved.
     */
    KeyStore getKeyStore(String user) throws KeyStoreException, IOException, NoSuchAlgorithmException, CertificateException {
        KeyStore stored = loadKeyStore();
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        keyStore.load(null, null);
        try {
            if (stored.containsAlias(user)) {
                keyStore.setKeyEntry(user, stored.getKey(user, keyStorePassword), new char[0], stored.getCertificateChain(user));
            }
        } catch (UnrecoverableKeyException e) {
            // Wraps the failure in KeyStoreException, which this method declares.
            throw new KeyStoreException(e);
        }
        return keyStore;
    }

    /**
     * Trusts the certificate authorities of the user's chain (the device's acus are signed by
     * them).
     */
    KeyStore getTrustStore(String deviceKey, String user) throws KeyStoreException, IOException, NoSuchAlgorithmException, CertificateException,
            UnrecoverableKeyException, InvalidKeyException, InvalidAlgorithmParameterException, NoSuchPaddingException, NoSuchProviderException {
        // Built in memory on every call and never saved.
        KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
        trustStore.load(null, null);
        ArrayList<String> chain = getUserCaChain(user);
        Certificate[] certificates = certificates(chain);
        // Starts at index 1 and skips the user's own leaf certificate, so only the CAs are
        // trusted: a 3-certificate chain gives deviceKey-ca-1 and deviceKey-ca-2, and a chain of 0
        // or 1 certificate gives an empty store.
        for (int i = 1; i < certificates.length; i++) {
            trustStore.setCertificateEntry(deviceKey + "-ca-" + i, certificates[i]);
        }
        return trustStore;
    }

    // ---- tokens and signatures ---------------------------------------------------------------

    void saveUserToken(String user, String token) throws IOException, CertificateException, NoSuchAlgorithmException,
            UnrecoverableKeyException, InvalidKeyException, InvalidAlgorithmParameterException, NoSuchPaddingException,
            NoSuchProviderException, BadPaddingException, KeyStoreException, IllegalBlockSizeException {
        // put adds the user to the users set, so getApiTokens finds the token; null removes it.
        put(user, "apiToken", token);
    }

    /**
     * Every provisioned user's API token, by user.
     */
    HashMap<String, String> getApiTokens() throws IOException, CertificateException, NoSuchAlgorithmException,
            UnrecoverableKeyException, InvalidKeyException, InvalidAlgorithmParameterException, NoSuchPaddingException,
            NoSuchProviderException, BadPaddingException, KeyStoreException, IllegalBlockSizeException {
        HashMap<String, String> tokens = new HashMap<>();
        // Goes over every user who ever wrote a value; users without a token are left out.
        for (String user : users()) {
            String token = get(user, "apiToken");
            if (token != null) tokens.put(user, token);
        }
        return tokens;
    }

    HashMap<String, String> getUserApiTokens() throws IOException, CertificateException, NoSuchAlgorithmException,
            UnrecoverableKeyException, InvalidKeyException, InvalidAlgorithmParameterException, NoSuchPaddingException,
            NoSuchProviderException, BadPaddingException, KeyStoreException, IllegalBlockSizeException {
        // Same map as getApiTokens.
        return getApiTokens();
    }

    String getFactorLabel(String user) throws IOException, CertificateException, NoSuchAlgorithmException,
            UnrecoverableKeyException, InvalidKeyException, InvalidAlgorithmParameterException, NoSuchPaddingException,
            NoSuchProviderException, BadPaddingException, KeyStoreException, IllegalBlockSizeException {
        return get(user, "apiToken");
    }

    /**
     * An unsigned token (a JWT's header and claims) for the user's mobile, for signRequest.
     */
    String createApiToken(String env, String orgId, String userId, String mobileId) {
        // The subject joins its four parts with colons: env e, org 1, user 2 and mobile 3 give
        // e:1:2:3.
        JwtBuilder builder = new JwtBuilder(env + ":" + orgId + ":" + userId + ":" + mobileId).setHeaders().setClaims();
        String unsigned = new String(builder.buildUnsignedToken(), StandardCharsets.UTF_8);
        synchronized (pendingTokens) {
            // Keyed by the unsigned text; an identical text made twice keeps only the later
            // builder.
            pendingTokens.put(unsigned, builder);
        }
        return unsigned;
    }

    /**
     * Signs a token made by createApiToken with the user's key (ES384); "" when it can't.
     */
    String signRequest(String user, String rawToken) {
        JwtBuilder builder;
        synchronized (pendingTokens) {
            // Removed before signing, so each token is signed at most once; a second call finds no
            // builder and returns "".
            builder = pendingTokens.remove(rawToken);
        }
        try {
            if (builder != null) {
                // Signs the UTF-8 bytes of rawToken with the user's key, and the waiting builder
                // assembles the signed token.
                return builder.buildSignedToken(sign(user, rawToken, "SHA384withECDSA"));
            }
        } catch (Exception e) {
            OpenpathLogging.e("cannot sign the api token", e);
        }
        // Also the result when no builder waits for the token, because it is unknown or already
        // used.
        return "";
    }

    String signPayload(String user, String payload) throws IOException, CertificateException, NoSuchAlgorithmException,
            UnrecoverableKeyException, InvalidKeyException, InvalidAlgorithmParameterException, NoSuchPaddingException,
            NoSuchProviderException, KeyStoreException, SignatureException {
        try {
            // The JCA's DER-encoded ECDSA signature over SHA-256, in Base64 without line breaks.
            return Base64.encodeToString(sign(user, payload, "SHA256withECDSA"), Base64.NO_WRAP);
        } catch (BadPaddingException | IllegalBlockSizeException e) {
            throw new InvalidKeyException(e);
        }
    }

    private byte[] sign(String user, String data, String algorithm) throws IOException, CertificateException, NoSuchAlgorithmException,
            UnrecoverableKeyException, InvalidKeyException, InvalidAlgorithmParameterException, NoSuchPaddingException,
            NoSuchProviderException, BadPaddingException, KeyStoreException, IllegalBlockSizeException, SignatureException {
        Signature signature = Signature.getInstance(algorithm);
        // Loads the user's key from storage on every call.
        signature.initSign(userPrivateKey(user));
        signature.update(data.getBytes(StandardCharsets.UTF_8));
        return signature.sign();
    }

    // ---- AWS -----------------------------------------------------------------------------------

    void saveAwsPrivateKey(String user, String key) throws Exception {
        // Writes awsIotCert, the entry that storeKey(AWS) also writes and that the MQTT methods
        // read.
        put(user, "awsIotCert", key);
    }

    void saveAwsCaChain(String user, String caChain) throws Exception {
        put(user, "awsCaChain", caChain);
    }

    void saveAwsCertificate(String user, String certificate) throws Exception {
        put(user, "awsCertificate", certificate);
    }

    boolean hasUserIotCert(String user) throws IOException, CertificateException, NoSuchAlgorithmException,
            UnrecoverableKeyException, InvalidKeyException, InvalidAlgorithmParameterException, NoSuchPaddingException,
            NoSuchProviderException, BadPaddingException, KeyStoreException, IllegalBlockSizeException {
        // True for any stored text, while hasCertificate also needs JSON with a privateKey.
        return get(user, "awsIotCert") != null;
    }

    ArrayList<String> getAwsCaChain(String user) throws IOException, CertificateException, NoSuchAlgorithmException,
            UnrecoverableKeyException, InvalidKeyException, InvalidAlgorithmParameterException, NoSuchPaddingException,
            NoSuchProviderException, KeyStoreException {
        try {
            // Nothing stored gives an empty list.
            return pemBlocks(get(user, "awsCaChain"));
        } catch (BadPaddingException | IllegalBlockSizeException e) {
            throw new InvalidKeyException(e);
        }
    }

    String getAwsCertificate(String user) throws IOException, CertificateException, NoSuchAlgorithmException,
            UnrecoverableKeyException, InvalidKeyException, InvalidAlgorithmParameterException, NoSuchPaddingException,
            NoSuchProviderException, KeyStoreException {
        try {
            return get(user, "awsCertificate");
        } catch (BadPaddingException | IllegalBlockSizeException e) {
            throw new InvalidKeyException(e);
        }
    }

    void storeAwsCredentials(String user, String accessKey, String secretKey, String sessionToken) throws IOException, CertificateException, NoSuchAlgorithmException,
            UnrecoverableKeyException, InvalidKeyException, InvalidAlgorithmParameterException, NoSuchPaddingException,
            NoSuchProviderException, BadPaddingException, KeyStoreException, IllegalBlockSizeException {
        // Newline-joined in the order access key, secret key, session token; a null part is stored
        // as the text "null".
        put(user, "awsCredentials", accessKey + "\n" + secretKey + "\n" + sessionToken);
    }

    /**
     * Every user's temporary AWS credentials: access key, secret key and session token.
     */
    HashMap<String, ArrayList<String>> getAllCredentials() throws IOException, CertificateException, NoSuchAlgorithmException,
            UnrecoverableKeyException, InvalidKeyException, InvalidAlgorithmParameterException, NoSuchPaddingException,
            NoSuchProviderException, BadPaddingException, KeyStoreException, IllegalBlockSizeException {
        HashMap<String, ArrayList<String>> credentials = new HashMap<>();
        for (String user : users()) {
            String stored = get(user, "awsCredentials");
            // A limit of -1 keeps trailing empty parts, so an empty session token still gives
            // three items.
            if (stored != null) credentials.put(user, new ArrayList<>(Arrays.asList(stored.split("\n", -1))));
        }
        return credentials;
    }

    HashMap<String, ArrayList<String>> getUserCredentials() throws IOException, CertificateException, NoSuchAlgorithmException,
            UnrecoverableKeyException, InvalidKeyException, InvalidAlgorithmParameterException, NoSuchPaddingException,
            NoSuchProviderException, BadPaddingException, KeyStoreException, IllegalBlockSizeException {
        return getAllCredentials();
    }

    void clearCredentials(String user) throws IOException, CertificateException, NoSuchAlgorithmException,
            UnrecoverableKeyException, InvalidKeyException, InvalidAlgorithmParameterException, NoSuchPaddingException,
            NoSuchProviderException, BadPaddingException, KeyStoreException, IllegalBlockSizeException {
        // Removes only the AWS credentials and the acu configs and tokens; keys, certificates, the
        // API token and the user's place in the users set remain.
        put(user, "awsCredentials", null);
        put(user, "acuConfigs", null);
        put(user, "acuTokens", null);
    }

    // The MQTT client's certificate-based connection: an IoT certificate kept with its key.

    boolean hasCertificate(String user) {
        try {
            // A null user gives false without a lookup; a missing entry, invalid JSON or a
            // decryption failure also gives false.
            return user != null && get(user, "awsIotCert") != null && new JSONObject(get(user, "awsIotCert")).has("privateKey");
        } catch (Exception e) {
            return false;
        }
    }

    String getClientId(String user) {
        try {
            // Any failure, including no stored certificate, gives null.
            return new JSONObject(get(user, "awsIotCert")).getString("thingName");
        } catch (Exception e) {
            return null;
        }
    }

    String getEndpoint(String user) {
        try {
            return new JSONObject(get(user, "awsIotCert")).getString("endpoint");
        } catch (Exception e) {
            return null;
        }
    }

    SocketFactory getSocketFactory(String user) {
        try {
            // Expects the awsIotCert JSON to hold certificatePem, a PEM chain, and privateKey, a
            // PEM key.
            JSONObject iot = new JSONObject(get(user, "awsIotCert"));
            Certificate[] chain = certificates(pemBlocks(iot.getString("certificatePem")));
            org.spongycastle.openssl.PEMParser parser = new org.spongycastle.openssl.PEMParser(new java.io.StringReader(iot.getString("privateKey")));
            Object parsed = parser.readObject();
            // Takes either a PEM key pair or a bare PKCS#8 key; any other PEM object fails the
            // cast and ends in the catch.
            PrivateKey key = new org.spongycastle.openssl.jcajce.JcaPEMKeyConverter().getPrivateKey(
                    parsed instanceof org.spongycastle.openssl.PEMKeyPair ? ((org.spongycastle.openssl.PEMKeyPair) parsed).getPrivateKeyInfo()
                            : (org.spongycastle.asn1.pkcs.PrivateKeyInfo) parsed);
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null, null);
            // Kept in memory only, under alias iot with an empty password that matches
            // keyManagers.init.
            keyStore.setKeyEntry("iot", key, new char[0], chain);
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keyStore, new char[0]);
            TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null keystore selects the platform's default trust anchors for checking the
            // server.
            trustManagers.init((KeyStore) null);
            ConscryptSslHolder holder = new ConscryptSslHolder();
            holder.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers());
            return holder.getSocketFactory();
        } catch (Exception e) {
            OpenpathLogging.e("cannot make the mqtt socket factory", e);
            // Any failure is logged and gives null, so callers must check for null.
            return null;
        }
    }

    // ---- NFC ---------------------------------------------------------------------------------

    void saveCredential(String user, MobileNfcCredential credential) throws IOException, CertificateException, NoSuchAlgorithmException,
            UnrecoverableKeyException, InvalidKeyException, InvalidAlgorithmParameterException, NoSuchPaddingException,
            NoSuchProviderException, BadPaddingException, KeyStoreException, IllegalBlockSizeException, JSONException {
        // Stores the credential's JSON text, which getNfcCredential parses back.
        put(user, "nfc", credential.toJson().toString());
    }

    String getNfcData(String user) throws IOException, CertificateException, NoSuchAlgorithmException,
            UnrecoverableKeyException, InvalidKeyException, InvalidAlgorithmParameterException, NoSuchPaddingException,
            NoSuchProviderException, BadPaddingException, KeyStoreException, IllegalBlockSizeException {
        return get(user, "nfc");
    }

    MobileNfcCredential getNfcCredential(String user) throws IOException, CertificateException, NoSuchAlgorithmException,
            UnrecoverableKeyException, InvalidKeyException, InvalidAlgorithmParameterException, NoSuchPaddingException,
            NoSuchProviderException, BadPaddingException, KeyStoreException, IllegalBlockSizeException {
        try {
            return MobileNfcCredential.fromJS(getNfcData(user));
        } catch (JSONException | NullPointerException e) {
            // A JSON error or a null pointer while parsing is rethrown as an IOException naming
            // the user.
            throw new IOException("no nfc credential for " + user, e);
        }
    }

    // ---- acus and Allegion -------------------------------------------------------------------

    void saveAcuConfigs(String user, HashMap<String, String> configs) throws Exception {
        // Replaces the whole stored map; keys missing from configs are lost.
        putMap(user, "acuConfigs", configs);
    }

    HashMap<String, String> getAcuConfigs(String user) throws Exception {
        return getMap(user, "acuConfigs");
    }

    HashMap<String, String> getPhoneConfigs(String user) throws Exception {
        return getAcuConfigs(user);
    }

    void saveAcuTokens(String user, HashMap<String, String> tokens) throws Exception {
        putMap(user, "acuTokens", tokens);
    }

    HashMap<String, String> getAcuTokens(String user) throws Exception {
        return getMap(user, "acuTokens");
    }

    HashMap<String, String> getCredentialMap(String user) throws Exception {
        return getAcuTokens(user);
    }

    void saveAllegionCredentials(String user, String subscriptionKey, String integrationId, String accessToken) throws Exception {
        HashMap<String, String> credentials = new HashMap<>();
        credentials.put("subscriptionKey", subscriptionKey);
        credentials.put("integrationId", integrationId);
        credentials.put("accessToken", accessToken);
        // All three values are kept in one encrypted JSON entry, allegion.
        putMap(user, "allegion", credentials);
    }

    HashMap<String, String> getAllegionCredentials(String user) throws Exception {
        return getMap(user, "allegion");
    }

    void saveAllegionPayloads(String user, String rightId, String payload) throws Exception {
        HashMap<String, String> devices = new HashMap<>();
        devices.put("rightId", rightId);
        devices.put("payload", payload);
        // Holds one rightId and payload per user; each call replaces the earlier pair.
        putMap(user, "allegionDevices", devices);
    }

    HashMap<String, String> getAllegionDevices(String user) throws Exception {
        return getMap(user, "allegionDevices");
    }

    // ---- removal -----------------------------------------------------------------------------

    void removeUserCredentials(String user) throws IOException, CertificateException, NoSuchAlgorithmException,
            UnrecoverableKeyException, InvalidKeyException, InvalidAlgorithmParameterException, NoSuchPaddingException,
            NoSuchProviderException, BadPaddingException, KeyStoreException, IllegalBlockSizeException {
        SharedPreferences.Editor editor = preferences().edit();
        // Removes every entry prefixed with user|, whatever its name, through one editor.
        for (String key : preferences().getAll().keySet()) {
            if (key.startsWith(user + "|")) editor.remove(key);
        }
        Set<String> users = users();
        users.remove(user);
        // The users set changes in the same apply as the entry removals.
        editor.putStringSet("users", users).apply();
        KeyStore keyStore = loadKeyStore();
        // Deletes only the user's key entry; the shared storage key stays for the other users.
        if (keyStore.containsAlias(user)) {
            keyStore.deleteEntry(user);
            saveKeyStore(keyStore);
        }
    }

    void clearAll() throws KeyStoreException, CertificateException, NoSuchAlgorithmException, IOException {
        // With the preferences and the file both gone, the next put makes a new storage key; the
        // result of the file delete is ignored.
        preferences().edit().clear().apply();
        new File(context.getFilesDir(), keyStoreFile).delete();
    }
}
