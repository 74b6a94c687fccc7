/*
 * Turns a JSON object into an HS256-signed JWT and back, and applies or undoes repeated plain
 * Base64. JWT parts use URL-safe Base64 without padding or line breaks. The repeated helpers use
 * standard Base64 without line breaks, so the two encodings are not interchangeable.
 */
package com.mitavel.mdabali.Wiring;

import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class AppFunction {
    private static final String JWT_KEY = "mdabali-717-jwt-signing-key";
    private static final String JWT_HEADER = "{\"alg\":\"HS256\",\"typ\":\"JWT\"}";
    private static final int URL_FLAGS = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;

    // A JWT signed with HS256 whose claims are the JSON object.
    public static String encodeToJWT(JSONObject claims) {
        String unsigned = base64Url(JWT_HEADER.getBytes(StandardCharsets.UTF_8)) + "."
                + base64Url(claims.toString().getBytes(StandardCharsets.UTF_8));
        // The HMAC-SHA256 signature is 32 bytes, which unpadded URL-safe Base64 writes as 43
        // characters.
        return unsigned + "." + base64Url(sign(unsigned));
    }

    // Checks the signature and gives back the claims as JSON text.
    public static String decodeToJWT(String jwt) {
        // split drops trailing empty parts, so a token ending in a dot yields fewer than three
        // parts and is rejected.
        String[] parts = jwt.split("\\.");
        // Base64.decode throws IllegalArgumentException on malformed input, so a badly encoded
        // token also fails with that exception type.
        if (parts.length != 3 || !MessageDigest.isEqual(sign(parts[0] + "." + parts[1]), Base64.decode(parts[2], URL_FLAGS))) {
            throw new IllegalArgumentException("JWT signature does not match");
        }
        return new String(Base64.decode(parts[1], URL_FLAGS), StandardCharsets.UTF_8);
    }

    /**
     * An n of zero or less returns the text unchanged; base64DecodeNtimes with the same n reverses
     * the encoding.
     */
    public static String base64EncodeNtimes(String text, int n) {
        for (int i = 0; i < n; i++) {
            text = Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        }
        return text;
    }

    public static String base64DecodeNtimes(String text, int n) {
        for (int i = 0; i < n; i++) {
            text = new String(Base64.decode(text, Base64.NO_WRAP), StandardCharsets.UTF_8);
        }
        return text;
    }

    private static String base64Url(byte[] bytes) {
        return Base64.encodeToString(bytes, URL_FLAGS);
    }

    private static byte[] sign(String unsigned) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(JWT_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return mac.doFinal(unsigned.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            // Rethrown unchecked so that encodeToJWT and decodeToJWT need no throws clause.
            throw new IllegalStateException(e);
        }
    }
}
