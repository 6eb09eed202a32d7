package com.calritro.utils;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * Seals a value with AES/GCM/NoPadding for a request body (the sign-up event's device token). Each
 * encryptor holds its own 256-bit key; each call uses a fresh 12-byte IV, and the result is the
 * Base64 (no wrap) of the IV followed by the ciphertext and its 128-bit tag. Returns "" when the
 * value can't be sealed.
 */
public class AesGcmEncryptor {
    private static final int IV_LENGTH = 12;
    private static final int TAG_BITS = 128;

    private final SecureRandom random = new SecureRandom();
    private final SecretKey key;

    public AesGcmEncryptor() {
        SecretKey k;
        try {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(256, random);
            k = generator.generateKey();
        } catch (Exception e) {
            k = null;
        }
        key = k;
    }

    public String encrypt(String value) {
        if (key == null || value == null) return "";
        try {
            byte[] iv = new byte[IV_LENGTH];
            random.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(TAG_BITS, iv));
            byte[] sealed = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
            byte[] out = ByteBuffer.allocate(iv.length + sealed.length).put(iv).put(sealed).array();
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }
}
