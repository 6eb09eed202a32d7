/*
 * Turns one Ktor request into a single blocking HttpURLConnection call on the IO dispatcher and
 * returns Ktor response data. The steps must run in this order: set every connection option,
 * choose a streaming mode, connect, write any body, then read the status, headers and body.
 * HttpURLConnection accepts these options only before it connects, so nothing may be set on the
 * connection after the connect call.
 */
package app.http

import io.ktor.client.engine.HttpClientEngineBase
import io.ktor.client.engine.HttpClientEngineCapability
import io.ktor.client.engine.callContext
import io.ktor.client.engine.mergeHeaders
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.request.HttpRequestData
import io.ktor.client.request.HttpResponseData
import io.ktor.http.Headers
import io.ktor.http.HttpMethod
import io.ktor.http.HttpProtocolVersion
import io.ktor.http.HttpStatusCode
import io.ktor.http.content.OutgoingContent
import io.ktor.util.InternalAPI
import io.ktor.util.date.GMTDate
import java.net.HttpURLConnection
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import kotlinx.coroutines.Dispatchers

/**
 * The Ktor client engine that UrlConnectionEngineFactory builds: each request runs over one
 * HttpURLConnection configured from UrlConnectionConfig, with the request's own timeouts, its
 * headers and body written through ResponseWriter, and the response read through
 * UrlConnectionSupport.
 */
@OptIn(InternalAPI::class)
class UrlConnectionEngine(override val config: UrlConnectionConfig) : HttpClientEngineBase("ktor-url-connection") {

    override val dispatcher = Dispatchers.IO

    /**
     * Only HttpTimeout is declared, so Ktor lets requests carry their own timeout settings with
     * this engine.
     */
    override val supportedCapabilities: Set<HttpClientEngineCapability<*>> = setOf(HttpTimeout)

    override suspend fun execute(data: HttpRequestData): HttpResponseData {
        val callContext = callContext()
        val requestTime = GMTDate()
        val connection = (URL(data.url.toString()).openConnection() as HttpURLConnection).apply {
            connectTimeout = config.connectTimeout
            readTimeout = config.readTimeout
            // This runs after the config defaults, so any timeout it sets replaces them for this
            // request.
            UrlConnectionSupport.applyRequestTimeouts(this, data)
            if (this is HttpsURLConnection) config.secureConnectionConfigurer(this)
            requestMethod = data.method.value
            useCaches = false
            // With redirects off, a 3xx reply reaches Ktor as it is; with caching off, each call
            // goes to the network.
            instanceFollowRedirects = false
            // Merges the request headers with those that the body declares, such as its content
            // type and length.
            mergeHeaders(data.headers, data.body) { key, value -> addRequestProperty(key, value) }
            // The caller's configurer runs last, so it can override any option set above.
            config.connectionConfigurer(this)
        }
        val content = data.body
        // Only a method other than GET or HEAD with real content sends a body. A POST of 120 bytes
        // uses fixed-length mode with 120. A body of unknown length uses chunked mode, where 0
        // selects the default chunk size.
        if (data.method != HttpMethod.Get && data.method != HttpMethod.Head && content !is OutgoingContent.NoContent) {
            content.contentLength?.let { connection.setFixedLengthStreamingMode(it) }
                ?: connection.setChunkedStreamingMode(0)
            connection.doOutput = true
            UrlConnectionSupport.executeOrRetry(connection, data) { it.connect() }
            ResponseWriter.writeBody(content, connection.outputStream, callContext)
        } else {
            UrlConnectionSupport.executeOrRetry(connection, data) { it.connect() }
        }
        // A missing reason phrase becomes empty text.
        val statusCode = HttpStatusCode(connection.responseCode, connection.responseMessage ?: "")
        val headers = Headers.build {
            // HttpURLConnection lists the status line under a null key, so that entry is skipped.
            connection.headerFields.forEach { (key, values) -> if (key != null) appendAll(key, values) }
        }
        val body = UrlConnectionSupport.readResponseChannel(connection, callContext, data)
        // The protocol is always reported as HTTP/1.1, whatever the connection negotiated.
        return HttpResponseData(statusCode, requestTime, headers, HttpProtocolVersion.HTTP_1_1, body, callContext)
    }
}
