/*
 * Models a user with a required uid and optional contact fields, and turns it into JSON.
 */
package com.prirador.v2.android.sdk.network.model

import org.json.JSONObject

data class User(
    val email: String?,
    val mobile: String?,
    val name: String?,
    val uid: String
) {
    /**
     * Null fields are left out rather than written as JSON null, and uid is always written.
     */
    fun toJson() = JSONObject().apply {
        email?.let { put("email", it) }
        mobile?.let { put("mobile", it) }
        name?.let { put("name", it) }
        put("uid", uid)
    }
}
