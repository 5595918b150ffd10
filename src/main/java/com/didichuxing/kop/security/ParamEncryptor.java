/*
 * Turns a key and a plaintext into Base64 ciphertext in one static call; the private constructor
 * prevents instances.
 */
package com.didichuxing.kop.security;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts one request parameter: AES under the MD5 of the key, Base64 without line breaks.
 */
public final class ParamEncryptor {
    private ParamEncryptor() {
    }

    public static String encrypt(String key, String value) throws Exception {
        // MD5 always yields 16 bytes, so the AES key is 128-bit whatever the length of the key
        // string.
        byte[] secret = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(secret, "AES"));
        // PKCS5 pads to the next 16-byte block: a 5-byte value gives 16 bytes of ciphertext, which
        // is 24 Base64 characters.
        return Base64.encodeToString(cipher.doFinal(value.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
