// Stand-in for the encrypted preferences store of PayPal's auth SDK (not served by Maven Central), under the
// name brabenor.TokenStorage extends: PayPal's BasePreferences, with plain booleans beside the sealed strings.
package app.auth;

import android.content.Context;

import com.paypal.android.platform.authsdk.authcommon.model.BasePreferences;

public class EncryptedPrefsStore extends BasePreferences {

    public EncryptedPrefsStore(Context context, String preferencesName) {
        super(context, preferencesName);
    }

    /** Null when the key holds no boolean. */
    public Boolean getBoolean(String key) {
        return getPreferences().contains(key) ? getPreferences().getBoolean(key, false) : null;
    }

    public void putBoolean(String key, Boolean value) {
        if (value == null) {
            getPreferences().edit().remove(key).apply();
        } else {
            getPreferences().edit().putBoolean(key, value).apply();
        }
    }

    public String getSecureString(String key, String fallback) {
        return decryptString(key, fallback);
    }

    public void putSecureString(String key, String value) {
        encryptAndAddToPreference(key, value);
    }

    public void clearAll() {
        clear();
    }
}
