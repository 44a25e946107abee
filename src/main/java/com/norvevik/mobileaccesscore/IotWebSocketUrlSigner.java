/*
 * Builds a presigned wss URL for the MQTT path from an endpoint, AWS credentials and a time in
 * milliseconds. getSignedUrl works in steps: it derives the host, region and UTC timestamp, forms
 * the canonical request and the string to sign, chains four HMACs into the signing key, and
 * appends the signature. The static helpers supply URL encoding, SHA-256, HMAC-SHA256 and
 * lowercase hex. Any exception on the way is logged and gives null.
 */
package com.norvevik.mobileaccesscore;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AWSSessionCredentials;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Presigns the MQTT-over-WebSocket URL of an AWS IoT endpoint (Signature Version 4 in the query
 * string), so the connection needs no other authentication.
 */
class IotWebSocketUrlSigner {
    /**
     * Used both in the credential scope and as the third HMAC step, so the scope and the key
     * always name the same service.
     */
    private final String serviceName;

    IotWebSocketUrlSigner(String serviceName) {
        this.serviceName = serviceName;
    }

    /**
     * endpoint is "host[:port]"; the region is the host's third label.
     */
    String getSignedUrl(String endpoint, AWSCredentials credentials, long time) {
        try {
            // The port is dropped because the signed host header and the URL carry the host alone.
            String host = endpoint.split(":")[0];
            // The region is label index 2 of the dot-split host. A host with fewer than three
            // labels throws, and the method then returns null.
            String region = host.split("\\.")[2];
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            // Signature V4 timestamp in UTC. Its first eight characters are the day used in the
            // scope and in the key.
            String amzDate = format.format(new Date(time));
            String day = amzDate.substring(0, 8);
            String scope = day + "/" + region + "/" + serviceName + "/aws4_request";
            // The parameters stay in alphabetical order because the canonical query string must be
            // sorted. The credential is encoded, so its slashes become %2F.
            String query = "X-Amz-Algorithm=AWS4-HMAC-SHA256"
                    + "&X-Amz-Credential=" + encode(credentials.getAWSAccessKeyId() + "/" + scope)
                    + "&X-Amz-Date=" + amzDate
                    + "&X-Amz-SignedHeaders=host";
            // The canonical request is the method, path, query, host header, signed-header list
            // and the hash of an empty payload, since a presigned GET has no body.
            String canonicalRequest = "GET\n/mqtt\n" + query + "\nhost:" + host + "\n\nhost\n" + hex(sha256("".getBytes(StandardCharsets.UTF_8)));
            String toSign = "AWS4-HMAC-SHA256\n" + amzDate + "\n" + scope + "\n" + hex(sha256(canonicalRequest.getBytes(StandardCharsets.UTF_8)));
            // Signing key: HMAC of the day keyed by AWS4 plus the secret, then of the region, the
            // service and the terminator, in that order. Any other order gives a different key.
            byte[] key = hmac(("AWS4" + credentials.getAWSSecretKey()).getBytes(StandardCharsets.UTF_8), day);
            key = hmac(key, region);
            key = hmac(key, serviceName);
            key = hmac(key, "aws4_request");
            String url = "wss://" + host + "/mqtt?" + query + "&X-Amz-Signature=" + hex(hmac(key, toSign));
            // The session token is appended after the signature, so it is not part of the signed
            // query.
            if (credentials instanceof AWSSessionCredentials) {
                url += "&X-Amz-Security-Token=" + encode(((AWSSessionCredentials) credentials).getSessionToken());
            }
            return CloudEndpoints.resolve(url);
        } catch (Exception e) {
            OpenpathLogging.e("cannot sign the mqtt url", e);
            return null;
        }
    }

    private static String encode(String value) throws Exception {
        // URLEncoder writes spaces as +, while Signature V4 expects %20.
        return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
    }

    private static byte[] sha256(byte[] data) throws Exception {
        return MessageDigest.getInstance("SHA-256").digest(data);
    }

    private static byte[] hmac(byte[] key, String data) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key, "HmacSHA256"));
        return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
    }

    private static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        // %02x on a Byte prints a negative value as its unsigned form, so each byte gives exactly
        // two characters.
        for (byte b : bytes) hex.append(String.format("%02x", b));
        return hex.toString();
    }
}
