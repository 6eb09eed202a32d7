package app.auth.transaction

import org.json.JSONObject
import com.prirador.v2.android.sdk.utils.ApiResult
import passkey.auth.CredentialHelper

object SsoResponseParser {

    /**
     * Parses the response provided in the SSO (Single Sign-On) flow.
     *
     * @param data The response data to be parsed.
     * @param credentialHelper A reference to the CredentialHelper instance.
     */
    suspend fun parseResponse(data: String, credentialHelper: CredentialHelper): ApiResult? {
        // Throws JSONException when data is not a JSON object.
        val jsonObject = JSONObject(data)
        // A missing or non-boolean "isRegistration" reads as false, so such responses take the
        // credentials branch.
        val isRegistration = jsonObject.optBoolean("isRegistration")

        // Check the registration status from the JSON object
        return if (isRegistration) {
            // User is registering a passkey
            val authDataStr = jsonObject.optString("data")
            credentialHelper.authenticateWithPasskey(authDataStr)
        } else {
            // User is logging in with existing credentials
            val authDataStr = jsonObject.optString("data")
            credentialHelper.authenticateWithCredentials(authDataStr)
        }
    }
}
