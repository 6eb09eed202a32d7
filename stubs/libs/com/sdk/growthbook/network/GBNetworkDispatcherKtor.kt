// Stand-in for GrowthBook's GBNetworkDispatcherKtor (io.growthbook.sdk:NetworkDispatcherKtor, not served):
// fetches the request on a background thread and hands the body, or the failure, back.
package com.sdk.growthbook.network

import java.net.HttpURLConnection
import java.net.URL
import kotlin.concurrent.thread

class GBNetworkDispatcherKtor : NetworkDispatcher {
    override fun consumeGETRequest(request: String, onSuccess: (String) -> Unit, onError: (Throwable) -> Unit) {
        thread(name = "growthbook", isDaemon = true) {
            try {
                val connection = URL(request).openConnection() as HttpURLConnection
                connection.connectTimeout = 10_000
                connection.readTimeout = 10_000
                try {
                    if (connection.responseCode !in 200..299) {
                        throw java.io.IOException("HTTP " + connection.responseCode)
                    }
                    onSuccess(connection.inputStream.bufferedReader().use { it.readText() })
                } finally {
                    connection.disconnect()
                }
            } catch (e: Exception) {
                onError(e)
            }
        }
    }
}
