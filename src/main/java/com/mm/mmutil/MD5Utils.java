/*
 * Hashes a string's UTF-8 bytes with MD5 into 32 lower-case hex digits.
 */
package com.mm.mmutil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {

    /**
     * MD5 of the string's UTF-8 bytes as 32 lowercase hex digits; used as cache file names.
     */
    public static String getMD5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Each byte gives its high nibble and then its low nibble, and forDigit yields
                // lower-case letters, so byte 0x0a becomes "0a" and -1 becomes "ff".
                sb.append(Character.forDigit((b >> 4) & 0xF, 16));
                sb.append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // This is rethrown unchecked, since every Java platform must offer MD5.
            throw new IllegalStateException(e);
        }
    }
}
