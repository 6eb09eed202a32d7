/*
 * Wraps a Firebase token and serializes it as a one-field JSON object under the key firebaseToken.
 */
package com.prirador.v2.android.sdk.network.model

import org.json.JSONObject

data class FirebaseInfo(val firebaseToken: String) {
    fun toJson(): JSONObject {
        return JSONObject().apply {
            put("firebaseToken", firebaseToken)
        }
    }
}
