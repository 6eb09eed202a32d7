/*
 * Carries a one-tap result and turns its nested sections into JSON, leaving status and token out.
 */
package com.prirador.v2.android.sdk.network.model

import org.json.JSONObject

data class OneTap(
    val firebaseInfo: FirebaseInfo?,
    val merchantUserInfo: MerchantUserInfo?,
    val sessionInfo: SessionInfo?,
    val status: String,
    val token: String,
){
    fun toJson(): JSONObject{
        return JSONObject().apply {
            put("firebaseInfo", firebaseInfo?.toJson())
            put("sessionInfo", sessionInfo?.toJson())
            // Merchant user info goes under "data"; org.json drops a key whose value is null, so a
            // missing section leaves no key.
            put("data", merchantUserInfo?.toJson())
        }
    }
}
