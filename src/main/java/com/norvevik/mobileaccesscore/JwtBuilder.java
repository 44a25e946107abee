/*
 * Assembles an ES384 JWT in two phases around an external signer. setHeaders and setClaims fill
 * the header and payload maps. buildUnsignedToken serialises them, base64url-encodes them and
 * returns the "header.payload" bytes to sign. buildSignedToken then appends the signature after
 * converting it from DER. The encoded header and payload are held in fields between the two build
 * calls, so buildSignedToken must follow buildUnsignedToken on the same instance; otherwise those
 * parts are null. The setters return this so the calls can be chained.
 */
package com.norvevik.mobileaccesscore;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SignatureException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Builds an ES384 Json Web Token.
 *
 * The signature passed in is DER formatted, while a JWT expects the raw
 * concatenation of its R and S values. The below code makes the necessary conversion.
 */
class JwtBuilder {
    private String kidHeaderName = "kid";
    private String typHeaderName = "typ";
    private String jwtType = "JWT";
    private String algHeaderName = "alg";
    private String algorithm = "ES384";
    private String issClaimName = "iss";
    private String issuer = "titanium";
    private String identityIdClaimName = "identityId";
    private String iatClaimName = "iat";
    private String expClaimName = "exp";
    /**
     * ES384 uses P-384, so R and S are 384 bits, or 48 bytes each, and the raw signature is 96
     * bytes.
     */
    private int componentLength = 48;

    private String keyId;
    /**
     * Set by buildUnsignedToken and reused by buildSignedToken, so the final token carries exactly
     * the text that was signed.
     */
    private String encodedHeader;
    private String encodedPayload;

    private Map<String, Object> headerMap = new HashMap<>();
    private Map<String, Object> payloadMap = new HashMap<>();

    JwtBuilder(String kid) {
        keyId = kid;
    }

    JwtBuilder setHeaders() {
        headerMap.put(kidHeaderName, keyId);
        headerMap.put(typHeaderName, jwtType);
        headerMap.put(algHeaderName, algorithm);
        return this;
    }

    // identityId is a fixed value; the token expires 10 minutes after issue
    JwtBuilder setClaims() {
        payloadMap.put(issClaimName, issuer);
        payloadMap.put(identityIdClaimName, 123);
        // JWT times are in whole seconds, so the millisecond clock is divided by 1000. For
        // example, 1,000,500 ms gives iat 1000 and exp 1600.
        payloadMap.put(iatClaimName, System.currentTimeMillis() / 1000L);
        payloadMap.put(expClaimName, (System.currentTimeMillis() / 1000L) + 10 * 60);

        return this;
    }

    byte[] buildUnsignedToken() {

        final String header = (new JSONObject(headerMap)).toString();
        // URL_SAFE with NO_PADDING and NO_WRAP produces base64url with no '=' and no line breaks,
        // which is the form each JWT segment requires.
        byte[] encodedHeaderBytes = Base64.encode(header.getBytes(StandardCharsets.UTF_8), Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);
        encodedHeader = new String(encodedHeaderBytes);

        final String payload = (new JSONObject(payloadMap)).toString();
        byte[] encodedPayloadBytes = Base64.encode(payload.getBytes(StandardCharsets.UTF_8), Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);
        encodedPayload = new String(encodedPayloadBytes);

        final String unsignedToken = encodedHeader + "." + encodedPayload;

        return unsignedToken.getBytes(StandardCharsets.UTF_8);
    }

    String buildSignedToken(byte[] signature) {
        try {
            // The signer returns a DER sequence. The token needs the fixed 96-byte R followed by
            // S.
            final byte[] rawSignature = convertDerToRaw(signature, componentLength);
            byte[] encodedSigBytes = Base64.encode(rawSignature, Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);
            final String encodedSig = new String(encodedSigBytes);
            return encodedHeader + "." + encodedPayload + "." + encodedSig;
        }
        catch (Exception ex) {
            OpenpathLogging.e("got error getting signed jwt token", ex);
        }
        // Any failure, including an empty or malformed signature, gives an empty string instead of
        // a token.
        return "";
    }

    // conversion of signature from DER to raw R|S
    private byte[] convertDerToRaw(byte[] signatureBytes, int outputLength)
            throws SignatureException
    {
        // Accepts only input that starts with the SEQUENCE tag 0x30 and is not already exactly 96
        // bytes long.
        boolean isEncoded = (signatureBytes[0] == 0x30) && (signatureBytes.length != outputLength * 2);
        if (!isEncoded)
            throw new SignatureException("Invalid DER signature format.");

        final byte[] concatSignatureBytes = new byte[outputLength * 2];

        int offset;
        // 0x81 marks a long-form length whose value is in the following byte. Otherwise the length
        // is byte 1 itself.
        if (signatureBytes[1] == (byte)0x81) {
            offset = 2;
        }
        else {
            offset = 1;
        }

        // offset++ is evaluated first, so the comparison uses the bytes after the length byte. For
        // example, a 103-byte signature with a short-form length of 101 leaves offset 2, and 103 −
        // 2 = 101 passes.
        if ((signatureBytes[offset++] & 0xFF) != signatureBytes.length - offset) {
            throw new SignatureException("Invalid DER signature format.");
        }

        // skip the tag of the first element
        offset++;

        // Up to 49 bytes is allowed because DER adds a leading zero byte when the top bit of the
        // integer is set.
        byte rLength = signatureBytes[offset++];
        if (rLength > outputLength + 1) {
            throw new SignatureException("Invalid DER signature format.");
        }

        // rLength 49 gives padding −1, so 48 bytes are copied from offset+1 to position 0 and the
        // zero is dropped. rLength 47 gives padding 1, so 47 bytes go to position 1 and a leading
        // zero byte is left in front.
        int rPadding = outputLength - rLength;

        System.arraycopy(
                signatureBytes,
                offset + Math.max(-rPadding, 0),
                concatSignatureBytes,
                Math.max(rPadding, 0),
                rLength + Math.min(rPadding, 0));

        offset += rLength;

        // skip the tag of the second element
        offset++;

        byte sLength = signatureBytes[offset++];
        if (sLength > outputLength + 1) {
            throw new SignatureException("Invalid DER signature format.");
        }

        int sPadding = outputLength - sLength;

        // Same padding rule as R, but S is written into the second half, starting at byte 48.
        System.arraycopy(
                signatureBytes,
                offset + Math.max(-sPadding, 0),
                concatSignatureBytes,
                outputLength + Math.max(sPadding, 0),
                sLength + Math.min(sPadding, 0));

        return concatSignatureBytes;
    }

}
