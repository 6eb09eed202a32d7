/*
 * Assembles JSON snapshots of the device and of its screen and locale environment.
 * collectDeviceInfo stores the signature hash, so it must run before getAppSignaturePrefix returns
 * anything but an empty string. It also refreshes cellularDataEnabled. Flag values are written as
 * the strings "true" or "false" rather than as JSON booleans.
 */
package com.prirador.v2.android.sdk.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.TelephonyManager
import android.util.DisplayMetrics
import android.view.WindowManager
import com.prirador.v2.android.sdk.main.PriradorSdk
import device.sim.SimInfoProvider
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale
import java.util.TimeZone

object DeviceInfo {
    /**
     * Set by collectDeviceInfo; read by getAppSignaturePrefix.
     */
    private var appSignature: String = ""
    /**
     * Pairs of display name and package name; each pair becomes a has<Name> key in the device
     * JSON.
     */
    private val messagingApps = listOf(
        "Telegram" to "org.telegram.messenger",
        "MiChat" to "com.michatapp.im",
        "Line" to "jp.naver.line.android",
        "Discord" to "com.discord",
        "Slack" to "com.Slack",
        "Viber" to "com.viber.voip",
        "Signal" to "org.thoughtcrime.securesms",
        "Botim" to "im.thebot.messenger",
        "TrueCaller" to "com.obromex",
        "Whatsapp" to "com.whatsapp"
    )

    // Last value read from the telephony manager while collecting device info
    var cellularDataEnabled : Boolean = false
        private set


    /**
     * Probes by asking for package info with no flags. A missing package raises
     * NameNotFoundException, which maps to false.
     */
    private fun isPackageInstalled(packageName: String, context: Context): Boolean {
        return try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (_: PackageManager.NameNotFoundException) {
            false
        }
    }

    fun collectDeviceInfo(context: Context): JSONObject {

        val simInfoProvider = SimInfoProvider(context)
        val deviceInfo = JSONObject()
        deviceInfo.put("platform", "android")
        deviceInfo.put("manufacturer", Build.MANUFACTURER)
        deviceInfo.put("androidVersion", Build.VERSION.SDK_INT.toString())
        deviceInfo.put("packageName", context.packageName)
        deviceInfo.put("model", Build.MODEL)
        // AppSignatureHelper caches the hash after its first success. When the hash could not be
        // computed, an empty string is stored and sent.
        val signature = AppSignatureHelper.getAppSignatureHash(context)
        appSignature = signature
        deviceInfo.put("appSignature", signature)
        messagingApps.forEach { (name, packageName) ->
            deviceInfo.put("has$name", isPackageInstalled(packageName, context).toString())
        }

        deviceInfo.put("sdkVersion", "0.3.4")
        val priradorSdk = PriradorSdk
        deviceInfo.put("inId", priradorSdk.installId)
        deviceInfo.put("tsId", priradorSdk.transactionId)
        deviceInfo.put("isSilentAuthSupported", true.toString())
        deviceInfo.put("isWebAuthnSupported", true.toString())
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This is only refreshed on API 26 and above. On older releases the field keeps its
            // last value, which is false until first set, and no isCellularDataEnabled key is
            // written.
            cellularDataEnabled = telephony.isDataEnabled
            deviceInfo.put("isCellularDataEnabled", cellularDataEnabled.toString())

        }
        // A JSONException here only drops secureDetail; the rest of the object is still returned.
        try {
            val secureDetail = JSONObject()
            secureDetail.put("simDetail", simInfoProvider.getSimInfo())
            deviceInfo.put("secureDetail", secureDetail)
        } catch (_: JSONException) {
        }
        return deviceInfo
    }

    fun collectBrowserInfo(context: Context): JSONObject {
        val browserInfo = JSONObject()
        browserInfo.put("platform", "android")
        browserInfo.put("vendor", Build.MANUFACTURER)
        browserInfo.put("browser", "")
        browserInfo.put("connection", "")
        browserInfo.put("language", Locale.getDefault().toLanguageTag())
        browserInfo.put("cookieEnabled", "")
        val metrics = DisplayMetrics()
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getMetrics(metrics)
        browserInfo.put("screenWidth", metrics.widthPixels)
        browserInfo.put("screenHeight", metrics.heightPixels)
        browserInfo.put("userAgent", System.getProperty("http.agent") + " otplesssdk")
        val timeZone = TimeZone.getDefault()
        // rawOffset is in milliseconds and excludes daylight saving, so UTC+5:30 gives 19800000 /
        // 60000 = 330 minutes.
        browserInfo.put("timezoneOffset", timeZone.rawOffset / 60000)
        browserInfo.put("cpuArchitecture", System.getProperty("os.arch") ?: "")
        return browserInfo
    }

    fun getAppSignaturePrefix(): String {
        // Returns the first 11 characters, or the whole value when it is shorter; for example, a
        // 43-character hash gives its first 11.
        return appSignature.takeIf { it.length >= 11 }?.substring(0, 11) ?: appSignature
    }
}
