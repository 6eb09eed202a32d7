/*
 * Describes a contact identity with its verification state and turns it into an org.json
 * JSONObject. The methods list becomes a JSON array, and optional fields may be left out of the
 * output.
 */
package com.prirador.v2.android.sdk.network.model

import org.json.JSONArray
import org.json.JSONObject

data class Identity(
    val channel: String,
    val identityType: String,
    val identityValue: String,
    val methods: List<String>,
    val verified: Boolean,
    val verifiedAt: String,
    val picture: String?,
    val isCompanyEmail: Boolean?,
    val providerMetadata: Map<String, Any?>?
) {
    fun toJson() = JSONObject().apply {
        put("channel", channel)
        put("identityType", identityType)
        put("identityValue", identityValue)
        put("methods", JSONArray(methods))
        put("verified", verified)
        put("verifiedAt", verifiedAt)
        // If picture or isCompanyEmail is null, org.json removes the key instead of writing a JSON
        // null.
        put("picture", picture)
        put("isCompanyEmail", isCompanyEmail)
        // Metadata is copied into a nested object only when present, so null leaves the key out
        // entirely.
        providerMetadata?.let { put("providerMetadata", JSONObject(it)) }
    }
}
