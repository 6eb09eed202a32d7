/*
 * Keeps the refresh token, risk visitor id, auth URL and a logged-out flag in one encrypted
 * preference store with a fixed name; secure strings read as null when absent.
 */
package brabenor;

import android.content.Context;

import app.auth.EncryptedPrefsStore;

class TokenStorage extends EncryptedPrefsStore {

    TokenStorage(Context context) {
        super(context, "com.paypal.android.brabenor.refreshToken");
    }

    public Boolean getLoggedOut() {
        return getBoolean("isLoggedOut");
    }

    public String getRefreshToken() {
        return getSecureString("refreshToken", null);
    }

    public String getRiskVisitorId() {
        return getSecureString("riskVisitorId", null);
    }

    public void setLoggedOut(Boolean b) {
        putBoolean("isLoggedOut", b);
    }

    public void setRefreshToken(String refreshToken) {
        putSecureString("refreshToken", refreshToken);
    }

    public void setRiskVisitorId(String visitorId) {
        putSecureString("riskVisitorId", visitorId);
    }

    public void setAuthUrl (String url) {
        putSecureString("authUrl", url);
    }

    public void resetKeepingLoggedOut() {
        // The flag is read before clearAll and written back after it, so a logout survives the
        // reset.
        Boolean isLoggedOut = getLoggedOut();
        clearAll();
        setLoggedOut(isLoggedOut);
    }
}
