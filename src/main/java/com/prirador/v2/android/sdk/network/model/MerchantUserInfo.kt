/*
 * Models a user record and turns it into an org.json JSONObject. The plain strings are copied
 * directly, deviceInfo and each identity supply their own toJson output, and network goes through
 * Gson. Only network is nullable, and when it is null the "network" key is left out.
 */
package com.prirador.v2.android.sdk.network.model

import com.google.gson.reflect.TypeToken
import com.prirador.v2.android.sdk.utils.JsonHelper
import com.prirador.v2.android.sdk.utils.Logger
import org.json.JSONArray
import org.json.JSONObject

data class MerchantUserInfo(
    val deviceInfo: DeviceInfo,
    val idToken: String,
    val identities: List<Identity>,
    val network: Network?,
    val status: String,
    val timestamp: String,
    val token: String,
    val userId: String
) {
    fun toJson(): JSONObject {
        val jsonObject = JSONObject().apply {
            put("idToken", this@MerchantUserInfo.idToken)
            put("status", this@MerchantUserInfo.status)
            put("timestamp", this@MerchantUserInfo.timestamp)
            put("token", this@MerchantUserInfo.token)
            put("userId", this@MerchantUserInfo.userId)
            put("deviceInfo", this@MerchantUserInfo.deviceInfo.toJson())
        }
        // Identities keep their list order, and an empty list still writes an empty "identities"
        // array.
        val jsonArray = JSONArray()
        this.identities.forEach {
            jsonArray.put(it.toJson())
        }
        jsonObject.put("identities", jsonArray)
        this.network?.let {
            // Serialized through Gson; a failure only drops the "network" entry
            try {
                // The TypeToken passes the Network type to Gson, and the output is parsed back
                // into a JSONObject so it nests as an object rather than a string.
                val type = object : TypeToken<Network>() {}.type
                val networkJson = JsonHelper.gson.toJson(it, type)
                jsonObject.put("network", JSONObject(networkJson))
            } catch (e: Exception) {
                Logger.logException(e)
            }
        }
        return jsonObject
    }
}
