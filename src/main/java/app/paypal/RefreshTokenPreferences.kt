/*
 * Keeps the refresh token and risk visitor id in their own preferences file, writing through
 * encryptAndAddToPreference and reading through decryptString.
 */
package app.paypal

import android.content.Context
import com.paypal.android.platform.authsdk.authcommon.model.BasePreferences

internal class RefreshTokenPreferences(private val context: Context) : BasePreferences(
    context,
    preferencesName = "com.paypal.android.brabenor.refreshToken"
) {

    /**
     * Reads the same key that setRefreshToken writes, passing null as the fallback.
     */
    val refreshToken: String?
        get() = decryptString("refreshToken", null)

    fun getRiskVisitorId(): String? {
        return decryptString("riskVisitorId", null)
    }

    fun setRefreshToken(refreshToken: String) {
        encryptAndAddToPreference("refreshToken", refreshToken)
    }

    /**
     * The key must match the one getRiskVisitorId reads.
     */
    fun setRiskVisitorId(riskVisitorID: String) {
        encryptAndAddToPreference("riskVisitorId", riskVisitorID)
    }

    fun clearTokens() {
        clear()
    }
}
