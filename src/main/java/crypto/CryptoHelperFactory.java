/*
 * Hands out one shared crypto helper, created lazily on the first getInstance call. Later calls
 * return that same object and ignore the preferences and context they pass.
 */
package crypto;

import android.content.Context;
import android.content.SharedPreferences;

import com.paypal.authcore.util.cryptohelper.ICryptoHelper;

public abstract class CryptoHelperFactory {
    private static ICryptoHelper mInstance = null;

    private static ICryptoHelper initInstance(SharedPreferences sharedPreferences, Context applicationContext) {
        if (mInstance == null) {
            mInstance = new CryptoHelperImpl(sharedPreferences, applicationContext);
        }
        return mInstance;
    }

    public static ICryptoHelper getInstance(SharedPreferences sharedPreferences, Context applicationContext) {
        return initInstance(sharedPreferences, applicationContext);
    }



}
