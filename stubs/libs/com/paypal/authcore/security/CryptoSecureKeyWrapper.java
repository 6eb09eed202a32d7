// Stand-in for PayPal authcore's CryptoSecureKeyWrapper (not served by Maven Central): an RSA key pair under an
// alias wraps an AES key, and the AES key (AES/GCM, the additional data authenticated with it) encrypts the
// values. The real one keeps the key pair in the Android keystore; this one keeps it in the process, so a key
// wrapped in an earlier run can't be unwrapped and the helpers then fall back to plain values.
package com.paypal.authcore.security;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

public class CryptoSecureKeyWrapper {
    private static final Map<String, KeyPair> KEY_PAIRS = new ConcurrentHashMap<>();
    private static final String RSA = "RSA/ECB/OAEPWithSHA-256AndMGF1Padding";
    private static final String AES = "AES/GCM/NoPadding";
    private static final int IV_BYTES = 12;
    private final SecureRandom random = new SecureRandom();

    /** Makes the key pair of the alias, once. */
    public void generatePublicKey(String alias, Context context) {
        KEY_PAIRS.computeIfAbsent(alias, a -> {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(2048);
                return generator.generateKeyPair();
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    public SecretKey generateAESSecretKey() throws GeneralSecurityException {
        KeyGenerator generator = KeyGenerator.getInstance("AES");
        generator.init(256);
        return generator.generateKey();
    }

    /** RSA-encrypts the text with the alias's public key; null when the alias has no key pair. */
    public String encryptString(String alias, String plainText, String additionalData) {
        KeyPair pair = KEY_PAIRS.get(alias);
        if (pair == null || plainText == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(RSA);
            cipher.init(Cipher.ENCRYPT_MODE, pair.getPublic());
            return Base64.encodeToString(cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    /** Undoes encryptString; null when the alias has no key pair or the text wasn't made with it. */
    public String decryptString(String alias, String cipherText, String additionalData) {
        KeyPair pair = KEY_PAIRS.get(alias);
        if (pair == null || cipherText == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(RSA);
            cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
            return new String(cipher.doFinal(Base64.decode(cipherText, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    /** AES/GCM with a fresh IV, written before the cipher text; Base64 with the given flags. */
    public String encryptStringUsingAES(SecretKey key, String value, String additionalData, int flags) {
        if (value == null) {
            return null;
        }
        try {
            byte[] iv = new byte[IV_BYTES];
            random.nextBytes(iv);
            Cipher cipher = Cipher.getInstance(AES);
            cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
            if (additionalData != null) {
                cipher.updateAAD(additionalData.getBytes(StandardCharsets.UTF_8));
            }
            byte[] sealed = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + sealed.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(sealed, 0, out, iv.length, sealed.length);
            return Base64.encodeToString(out, flags);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Undoes encryptStringUsingAES; null when the value was not sealed with this key and data. */
    public String decryptStringUsingAES(SecretKey key, String value, String additionalData, int flags) {
        if (value == null) {
            return null;
        }
        try {
            byte[] in = Base64.decode(value, flags);
            if (in.length <= IV_BYTES) {
                return null;
            }
            Cipher cipher = Cipher.getInstance(AES);
            cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, in, 0, IV_BYTES));
            if (additionalData != null) {
                cipher.updateAAD(additionalData.getBytes(StandardCharsets.UTF_8));
            }
            return new String(cipher.doFinal(in, IV_BYTES, in.length - IV_BYTES), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }
}
