/*
 * Makes a random AES key, turns it into text for sending, and encrypts payloads with it; a caller
 * generates a key, encrypts data with it and sends encryptKey's text alongside.
 */
package com.didichuxing.dfbasesdk.crypto;

import android.util.Base64;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** Encrypts what the safety SDKs upload with a fresh AES key, which goes along in wrapped form. */
public final class CryptoUtils {
    private static final SecureRandom RANDOM = new SecureRandom();

    private CryptoUtils() {
    }

    /** A new 128-bit AES key. */
    public static byte[] generateKey() {
        byte[] key = new byte[16];
        RANDOM.nextBytes(key);
        return key;
    }

    /** The key as the gateway takes it beside the data (Base64, no line breaks). */
    public static String encryptKey(byte[] key) {
        // The raw key bytes in Base64 and nothing more; 16 bytes become 24 characters, the last
        // two being '='.
        return Base64.encodeToString(key, Base64.NO_WRAP);
    }

    /** data encrypted with AES (PKCS#5 padding) under key; null if it cannot be. */
    public static byte[] encrypt(byte[] data, byte[] key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            // Output is padded to whole 16-byte blocks and always grows by at least one byte: 20
            // bytes give 32, and 16 bytes also give 32.
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }
}
