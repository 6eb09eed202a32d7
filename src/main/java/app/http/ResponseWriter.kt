/*
 * Writes an outgoing Ktor body to a Java output stream. The companion also holds the default
 * content types, CBOR then JSON, which its init block assigns.
 */
package app.http

import io.ktor.client.call.UnsupportedContentTypeException
import io.ktor.http.ContentType
import io.ktor.http.content.OutgoingContent
import io.ktor.utils.io.jvm.javaio.copyTo
import java.io.OutputStream
import kotlin.coroutines.CoroutineContext

abstract class ResponseWriter {

    companion object {

        @JvmStatic
        val defaultOutputTypes: List<ContentType>

        @JvmStatic
        suspend fun writeBody(
            content: OutgoingContent,
            output: OutputStream,
            callContext: CoroutineContext
        ) {
            // use closes the stream after every branch, including the no-content case and when the
            // unsupported-type exception is thrown.
            output.use {
                when (content) {
                    is OutgoingContent.ByteArrayContent -> output.write(content.bytes())
                    is OutgoingContent.NoContent -> {
                        /* no-op */
                    }

                    is OutgoingContent.ReadChannelContent -> {
                        // readFrom opens the body channel, and copyTo suspends until that channel
                        // has been fully copied.
                        val channel = content.readFrom()
                        channel.copyTo(output)
                    }

                    else -> throw UnsupportedContentTypeException(content)
                }
            }
        }

        init {
            val cbor = ContentType.Application.Cbor
            val json = ContentType.Application.Json
            defaultOutputTypes = listOf(cbor, json)
        }
    }
}
