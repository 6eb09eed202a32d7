/*
 * An error that carries a status code and an optional JSON body, and can render itself as a JSON
 * object or as readable text.
 */
package com.prirador.v2.android.sdk.utils

import org.json.JSONObject

class ApiException(
    message: String,
    private val statusCode: Int = 0,
    private val response: JSONObject? = null
) : Throwable(message) {

    fun toJson(): JSONObject {
        return JSONObject().apply {
            put("message", message)
            put("statusCode", statusCode)
            // A null response is put as null, which org.json treats as removing the key.
            put("response", response)
        }
    }

    override fun toString(): String {
        return "message: $message" +
                "\nstatusCode: $statusCode" +
                if(response != null) "\n$response" else ""
    }
}
