/*
 * Supplies helpers for an HttpURLConnection-based engine. applyRequestTimeouts copies a request's
 * HttpTimeout settings onto a connection. executeOrRetry runs a connection action and turns
 * timeout failures into Ktor's connect-timeout exception, and readResponseChannel exposes the
 * response body as a ByteReadChannel. Timeouts must be set before the connection connects, and the
 * body is read after the request has run.
 */
package app.http

import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.jvm.javaio.toByteReadChannel
import java.io.IOException
import java.io.InputStream
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import io.ktor.client.network.sockets.mapEngineExceptions
import io.ktor.client.plugins.ConnectTimeoutException
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.convertLongTimeoutToIntWithInfiniteAsZero
import io.ktor.client.request.HttpRequestData
import io.ktor.util.InternalAPI
import io.ktor.util.cio.KtorDefaultPool
import kotlinx.coroutines.yield

@OptIn(InternalAPI::class)
abstract class UrlConnectionSupport {
    companion object {
        @JvmStatic
        fun readResponseChannel(
            connection: HttpURLConnection,
            callContext: CoroutineContext,
            request: HttpRequestData
        ): ByteReadChannel {
            // inputStream throws for error status codes, so the error stream is read instead.
            // Either stream may be null, which gives an empty channel.
            var input: InputStream? = null
            try {
                input = connection.inputStream?.buffered()
            } catch (cause: IOException) {
                input = connection.errorStream?.buffered()
            }

            if (input == null) return ByteReadChannel.Empty

            val raw = input.toByteReadChannel(callContext, KtorDefaultPool) ?: run {
                return ByteReadChannel.Empty
            }

            // mapEngineExceptions wraps the channel so that I/O errors raised while reading
            // surface as Ktor exceptions tied to this request.
            return CoroutineScope(callContext).mapEngineExceptions(raw, request) ?: ByteReadChannel.Empty
        }

        @JvmStatic
        private fun Throwable.isTimeoutException(): Boolean {
            // Any SocketTimeoutException counts as a timeout, but a ConnectException counts only
            // when its message contains "timed out".
            return this is SocketTimeoutException ||
                    (this is ConnectException &&
                            message?.contains("timed out") == true)
        }

        @JvmStatic
        private fun applyTimeouts(connection: HttpURLConnection, timeouts: HttpTimeout.HttpTimeoutCapabilityConfiguration) {
            timeouts.requestTimeoutMillis?.let {
                val requestTimeout = it.toLong()
                // Long.MAX_VALUE means no limit and is skipped. Otherwise the request timeout can
                // only lower the connect timeout: connect 10000 with request 5000 gives 5000, and
                // connect 0 takes the request value.
                if (requestTimeout != Long.MAX_VALUE &&
                    (connection.connectTimeout == 0 || connection.connectTimeout > requestTimeout)
                ) {
                    connection.setConnectTimeout(convertLongTimeoutToIntWithInfiniteAsZero(requestTimeout))
                }
            }
        }

        @JvmStatic
        fun applyRequestTimeouts(connection: HttpURLConnection, requestData: HttpRequestData) {
            // Without the HttpTimeout capability, the connection keeps its current timeouts.
            // Connect and socket values are applied first, so the request timeout is compared
            // against the new connect timeout.
            val timeouts = requestData.getCapabilityOrNull(HttpTimeout) ?: return
            // The conversion maps the infinite value to 0, which HttpURLConnection treats as no
            // limit.
            timeouts.connectTimeoutMillis?.let { connection.connectTimeout = convertLongTimeoutToIntWithInfiniteAsZero(it) }
            timeouts.socketTimeoutMillis?.let { connection.readTimeout = convertLongTimeoutToIntWithInfiniteAsZero(it) }
            applyTimeouts(connection, timeouts)
        }

        /**
         * Runs block once, with no second attempt. On any throwable it yields and then rethrows,
         * wrapping timeouts in ConnectTimeoutException; yield itself throws instead if the
         * coroutine was cancelled.
         */
        @JvmStatic
        suspend fun <T> executeOrRetry(
            connection: HttpURLConnection,
            request: HttpRequestData,
            block: (HttpURLConnection) -> T
        ): T {
            try {
                return block(connection)
            } catch (cause: Throwable) {
                yield()
                throw if (cause.isTimeoutException()) ConnectTimeoutException(request, cause) else cause
            }
        }
    }
}
