// Stand-in for RudderStack's Kotlin SDK Configuration (com.rudderstack.sdk.kotlin:android, not served).
package com.rudderstack.sdk.kotlin.android

import android.app.Application

class Configuration(
    val application: Application,
    val writeKey: String,
    val dataPlaneUrl: String,
)
