package app.http

import channels.ResponseChannels
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.jvm.javaio.toByteReadChannel
import java.io.IOException
import java.io.InputStream
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import pools.ByteArrayPool
import requests.HttpRequestData
import retry.RetryDelay
import timeout.HttpTimeout
import timeout.mapTimeoutException
import timeout.toIntMillis

abstract class UrlConnectionSupport {
    companion object {
        @JvmStatic
        fun readResponseChannel(
            connection: HttpURLConnection,
            callContext: CoroutineContext,
            request: HttpRequestData
        ): ByteReadChannel {
            var input: InputStream? = null
            try {
                // For status 400 and above, inputStream throws IOException. The body is then read
                // from errorStream.
                input = connection.inputStream?.buffered()
            } catch (cause: IOException) {
                input = connection.errorStream?.buffered()
            }

            // A missing stream, or a channel that cannot be built, gives an empty channel instead
            // of an error.
            if (input == null) return ByteReadChannel.Empty

            val raw = input.toByteReadChannel(callContext, ByteArrayPool) ?: run {
                return ByteReadChannel.Empty
            }

            return ResponseChannels.wrap(
                CoroutineScope(callContext),
                raw,
                request
            ) ?: ByteReadChannel.Empty
        }

        @JvmStatic
        private fun Throwable.isTimeoutException(): Boolean {
            // Some connect failures signal a timeout only through their message, so those also
            // count as timeouts.
            return this is SocketTimeoutException ||
                    (this is ConnectException &&
                            message?.contains("timed out") == true)
        }

        @JvmStatic
        private fun applyTimeouts(connection: HttpURLConnection, timeouts: HttpTimeout.Timeouts) {
            timeouts.socketTimeout()?.let {
                val socketTimeout = it.toLong()
                // Long.MAX_VALUE means no limit and is skipped. Otherwise the socket timeout can
                // only lower the connect timeout: connect 10000 with socket 5000 gives 5000, and
                // connect 0 takes the socket value.
                if (socketTimeout != Long.MAX_VALUE &&
                    (connection.connectTimeout == 0 || connection.connectTimeout > socketTimeout)
                ) {
                    connection.setConnectTimeout(socketTimeout.toIntMillis())
                }
            }
        }

        @JvmStatic
        fun applyRequestTimeouts(connection: HttpURLConnection, requestData: HttpRequestData) {
            // Requests without the timeout attribute keep the connection's current timeouts.
            val timeouts = requestData.attribute(HttpTimeout.timeoutAttributeKey) ?: return
            timeouts.connectTimeout()?.let { connection.connectTimeout = it.toLong().toIntMillis() }
            timeouts.readTimeout()?.let { connection.readTimeout = it.toLong().toIntMillis() }
            applyTimeouts(connection, timeouts)
        }

        @JvmStatic
        suspend fun <T> executeOrRetry(
            connection: HttpURLConnection,
            request: HttpRequestData,
            block: (HttpURLConnection) -> T
        ): T {
            try {
                return block(connection)
            } catch (cause: Throwable) {
                // Every failure pauses before rethrowing. Timeouts are mapped to the request's
                // timeout exception, and other errors are rethrown unchanged.
                RetryDelay.pause()
                throw if (cause.isTimeoutException()) mapTimeoutException(request, cause) else cause
            }
        }
    }
}
