/*
 * Signs a string with HMAC-SHA256 under a string key and returns the 32-byte result as 64
 * lowercase hex characters. Both the key and the data are encoded as UTF-8 before use.
 */
package com.melmenex.b2c.nstoreb2c.utils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacUtils {

    /**
     * HMAC-SHA256 of data under key, as lowercase hex; the requests send it as "token".
     */
    public static String hmacSha256(String data, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(data.getBytes(StandardCharsets.UTF_8))) {
                // For a byte, %02x prints the unsigned value, so -1 becomes "ff" and 10 becomes
                // "0a". Every byte therefore gives exactly two characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            // Wraps the checked exception, so callers never have to handle it.
            throw new IllegalStateException(e);
        }
    }
}
