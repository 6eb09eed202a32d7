/*
 * Keeps an AES key wrapped by a key-store key in SharedPreferences, and uses that key to encrypt
 * or decrypt strings. Subclasses call loadOrCreateAesKey first. That method generates the
 * key-store key under the alias, creates and saves a wrapped AES key if none is stored yet, and
 * returns the unwrapped bytes. They then pass those bytes to encryptWithAes or decryptWithAes. A
 * null or empty key makes both methods return their input unchanged, so the output of a failed
 * load passes through as is.
 */
package crypto;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.paypal.authcore.security.CryptoSecureKeyWrapper;
import com.paypal.authcore.util.cryptohelper.ICryptoHelper;

import javax.crypto.spec.SecretKeySpec;

public abstract class AbstractCryptoHelper implements ICryptoHelper {
    private void saveValue(SharedPreferences sharedPreferences, String key, String valueToSave) {
        // get preferences editor
        SharedPreferences.Editor preferencesEditor = sharedPreferences.edit();
        // store object in SharedPreferences and save
        preferencesEditor.putString(key, valueToSave);
        // apply updates
        preferencesEditor.apply();
    }

    /**
     * Any stored string counts as present, including an empty one. Only a missing entry makes a
     * new key be generated.
     */
    private boolean hasValue (SharedPreferences sharedPreferences, String key){

        String value = sharedPreferences.getString(key, null);

        return value != null;
    }
    private byte[] decryptAesKey(CryptoSecureKeyWrapper cryptoSecureKeyWrapper, SharedPreferences sharedPreferences, String key, String CIPHER_KEY_STORE_ALIAS, String additionalData) {
        String decryptedAes = cryptoSecureKeyWrapper.decryptString(CIPHER_KEY_STORE_ALIAS, sharedPreferences.getString(key, null), additionalData);
        // isEmpty covers both null and empty results. Either one throws, and inside
        // loadOrCreateAesKey that exception is caught and the method returns null.
        if (!TextUtils.isEmpty(decryptedAes)) {
            return Base64.decode(decryptedAes,0);
        }
        throw new RuntimeException("decryptedAESKey is of length zero.");
    }

    public String decryptWithAes(byte[] aesKey, CryptoSecureKeyWrapper cryptoSecureKeyWrapper, String additionalData, int flags, String value) {

        if (aesKey != null && aesKey.length > 0) {
            SecretKeySpec secretKey = new SecretKeySpec(aesKey, 0, aesKey.length, "AES");
            return cryptoSecureKeyWrapper.decryptStringUsingAES(secretKey, value, additionalData, flags);
        }
        else {
            // Value is not encrypted, just return the original one.
            return value;
        }

    }

    public String encryptWithAes(byte[] aesKey, CryptoSecureKeyWrapper cryptoSecureKeyWrapper, String additionalData, int flags, String value) {

        if (aesKey != null && aesKey.length > 0) {
            SecretKeySpec secretKey = new SecretKeySpec(aesKey, 0, aesKey.length, "AES");
            return cryptoSecureKeyWrapper.encryptStringUsingAES(secretKey, value, additionalData, flags);
        }
        else {
            // No key available, the value is returned unencrypted.
            return value;
        }

    }


    protected byte[] loadOrCreateAesKey(CryptoSecureKeyWrapper cryptoSecureKeyWrapper, SharedPreferences sharedPreferences, String key, String CIPHER_KEY_STORE_ALIAS, String additionalData, Context applicationContext)  {
        byte[] aesKey = null;


            // This call sits outside the try, so its exceptions reach the caller instead of being
            // turned into a null key.
            cryptoSecureKeyWrapper.generatePublicKey(CIPHER_KEY_STORE_ALIAS, applicationContext);
            try {
                // A key is generated only on the first run for this preference key. Later runs
                // reuse the stored ciphertext, so data encrypted earlier stays readable.
                if (!hasValue(sharedPreferences, key)) {
                    // save an encrypted version to shared preferences
                    byte[] encoded = cryptoSecureKeyWrapper.generateAESSecretKey().getEncoded();
                    String encodedString = Base64.encodeToString(encoded, 0);
                    String encryptedAESKey = cryptoSecureKeyWrapper.encryptString(CIPHER_KEY_STORE_ALIAS, encodedString, additionalData);
                    if (!TextUtils.isEmpty(encryptedAESKey)) {
                        saveValue(sharedPreferences, key, encryptedAESKey);
                    }
                    else{
                        throw new RuntimeException("encryptedAESKey is of length zero");
                    }
                }
                // This step runs on both paths, so even a newly created key is read back through
                // the stored, wrapped copy rather than taken from the local bytes.
                aesKey = decryptAesKey(cryptoSecureKeyWrapper, sharedPreferences, key, CIPHER_KEY_STORE_ALIAS, additionalData);
            } catch (Exception e) {
                // Any failure in generating, saving or unwrapping the key is only printed, and the
                // method then returns null.
                e.printStackTrace();
            }
        return aesKey;
    }

}
