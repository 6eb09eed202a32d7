/*
 * Logs a deeplink event, then opens the URI in a Custom Tab.
 */
package com.prirador.v2.android.sdk.main

import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import org.json.JSONObject

internal suspend fun PriradorSdkImpl.OpenCustomTabCoroutine(
    uri: Uri
) {
    this.pushEvent(
        "native_deeplink_headless_sdk",
        JSONObject().apply {
            this.put("channel", "${uri.scheme}://${uri.host}")
        }
    )
    val customTabsIntent = CustomTabsIntent.Builder().build()
    customTabsIntent.launchUrl(this.activity, uri)
}
