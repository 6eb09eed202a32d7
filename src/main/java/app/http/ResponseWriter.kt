package app.http

import body.ChannelType
import failures.UnsupportedChannelTypeException
import io.ktor.utils.io.jvm.javaio.copyTo
import java.io.OutputStream
import kotlin.coroutines.CoroutineContext
import web.ContentType

abstract class ResponseWriter {

    companion object {

        @JvmStatic
        val defaultOutputTypes: List<ContentType>

        @JvmStatic
        suspend fun writeBody(
            content: ChannelType,
            output: OutputStream,
            callContext: CoroutineContext
        ) {
            // use closes the stream after writing. This also happens for empty content and when
            // the copy or the unsupported-type branch throws.
            output.use {
                when (content) {
                    is ChannelType.ByteArrayContent -> output.write(content.bytes())
                    is ChannelType.EmptyContent -> {
                        /* no-op */
                    }

                    is ChannelType.ChannelContent -> {
                        val channel = content.channel()
                        channel.copyTo(output)
                    }

                    else -> throw UnsupportedChannelTypeException(content)
                }
            }
        }

        /**
         * Order is CBOR first, then JSON.
         */
        init {
            val cbor = ContentType.cbor()
            val json = ContentType.json()
            defaultOutputTypes = listOf(cbor, json)
        }
    }
}
