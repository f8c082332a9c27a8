// Stand-in for the lesscode library class EncodeLess, written from the app's callers.
package com.jayfeng.lesscode.core;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Hashing helpers. */
public final class EncodeLess {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private EncodeLess() {
    }

    /** MD5 of the UTF-8 bytes as 32 lowercase hex characters. */
    public static String $md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                out[i * 2] = HEX[(digest[i] >> 4) & 0x0f];
                out[i * 2 + 1] = HEX[digest[i] & 0x0f];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
