/*
 * Holds a non-null snapshot of device and screen properties and turns it into an org.json
 * JSONObject whose keys match the property names.
 */
package com.prirador.v2.android.sdk.network.model

import org.json.JSONObject

data class DeviceInfo(
    val browser: String,
    val connection: String,
    val cookieEnabled: Boolean,
    val cpuArchitecture: String,
    val devicePixelRatio: Double,
    val fontFamily: String,
    val language: String,
    val platform: String,
    val screenColorDepth: Int,
    val screenHeight: Int,
    val screenWidth: Int,
    val timezoneOffset: Int,
    val userAgent: String,
    val vendor: String
) {
    /**
     * Builds a fresh JSONObject on each call, and the values keep their JSON types:
     * devicePixelRatio 2.0 is written as a number, not text, and cookieEnabled as a boolean.
     */
    fun toJson() = JSONObject().apply {
        put("browser", browser)
        put("connection", connection)
        put("cookieEnabled", cookieEnabled)
        put("cpuArchitecture", cpuArchitecture)
        put("devicePixelRatio", devicePixelRatio)
        put("fontFamily", fontFamily)
        put("language", language)
        put("platform", platform)
        put("screenColorDepth", screenColorDepth)
        put("screenHeight", screenHeight)
        put("screenWidth", screenWidth)
        put("timezoneOffset", timezoneOffset)
        put("userAgent", userAgent)
        put("vendor", vendor)
    }
}
