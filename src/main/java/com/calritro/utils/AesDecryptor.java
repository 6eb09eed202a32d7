/*
 * Base64-decodes the input, runs it through an AES/CBC/PKCS5Padding cipher built from the secret
 * string's bytes and the IV below, and returns the plaintext as a string. Any exception is printed
 * to stderr and becomes an empty string, so callers cannot tell failure from empty plaintext.
 */
package com.calritro.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Utility class for AES/CBC/PKCS5Padding decryption.
 */
public abstract class AesDecryptor {
    public static String decrypt(String encryptedData, String secretKey) {
        try {
            // The key's byte length must be an AES key size (16, 24 or 32 bytes); any other length
            // makes init throw, and the caller gets "".
            SecretKeySpec keySpec = new SecretKeySpec(secretKey.getBytes(), "AES");
            byte[] iv = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            cipher.init(2, keySpec, ivSpec);
            byte[] decodedBytes = Base64.decode(encryptedData.getBytes("UTF-8"), 0);
            return new String(cipher.doFinal(decodedBytes));
        } catch (Exception e) {
            System.err.println("decrypt Exception : " + e.getMessage());
            return "";
        }
    }
}
