/*
 * Carries the fields of an SDK authorization request and turns them into a JSONObject; values are
 * fixed at construction and only channelType can be read back.
 */
package app.auth3

import org.json.JSONArray
import org.json.JSONObject

data class SdkAuthParams(
    private val nonce: String,
    private val clientId: String,
    private val channelType: HeadlessSessionKey,
    private val permissions: List<String>,
    private val authorizedAccounts: Boolean = false,
    private val autoSelectable: Boolean = true,
    private val verifiedPhone: Boolean = true
) {
    fun getChannelType(): HeadlessSessionKey = channelType
    fun toJson(): JSONObject {
        return JSONObject().apply {
            put("nonce", nonce)
            put("clientId", clientId)
            put("channelType", channelType)
            // Wrapping the list in JSONArray makes permissions serialize as a JSON array, so an
            // empty list gives [].
            put("permissions", JSONArray(permissions))
            put("authorizedAccounts", authorizedAccounts)
            put("autoSelectable", autoSelectable)
            put("verifiedPhone", verifiedPhone)
        }
    }
}
