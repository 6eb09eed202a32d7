// The crypto helper that crypto.CryptoHelperFactory makes (PayPal authcore's own class, missing from the sources):
// the AES key of the preferences is loaded, or made and stored wrapped, once; values are sealed with it.
package crypto;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.paypal.authcore.security.CryptoSecureKeyWrapper;

class CryptoHelperImpl extends AbstractCryptoHelper {
    private static final String AES_KEY = "authcore_aes_key";
    private static final String KEY_ALIAS = "authcore_key_alias";
    private static final String ADDITIONAL_DATA = "authcore";

    private final CryptoSecureKeyWrapper wrapper = new CryptoSecureKeyWrapper();
    private final byte[] aesKey;

    CryptoHelperImpl(SharedPreferences sharedPreferences, Context applicationContext) {
        aesKey = loadOrCreateAesKey(wrapper, sharedPreferences, AES_KEY, KEY_ALIAS, ADDITIONAL_DATA, applicationContext);
    }

    @Override
    public String encrypt(String value) {
        return encryptWithAes(aesKey, wrapper, ADDITIONAL_DATA, Base64.NO_WRAP, value);
    }

    @Override
    public String decrypt(String value) {
        return decryptWithAes(aesKey, wrapper, ADDITIONAL_DATA, Base64.NO_WRAP, value);
    }
}
