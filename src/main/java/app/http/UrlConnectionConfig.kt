/*
 * Holds settings for the URL connection engine: connect and read timeouts in milliseconds, 100000
 * each by default, plus no-op hooks for HTTPS and plain connections.
 */
package app.http

import io.ktor.client.engine.HttpClientEngineConfig
import java.net.HttpURLConnection
import javax.net.ssl.HttpsURLConnection

class UrlConnectionConfig : HttpClientEngineConfig() {

    var connectTimeout = 100_000
    var readTimeout = 100_000
    var secureConnectionConfigurer: (HttpsURLConnection) -> Unit = {}
    var connectionConfigurer: HttpURLConnection.() -> Unit = {}
}
