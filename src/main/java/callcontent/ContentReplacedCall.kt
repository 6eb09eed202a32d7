/*
 * Presents an existing call with its body read from a replacement channel. The coroutine context
 * is copied once when the wrapper is built, while the type info, headers, request and response are
 * read from the original call on every access.
 */
package callcontent

import clientcall.ClientCall
import io.ktor.http.Headers
import io.ktor.utils.io.ByteReadChannel
import kotlin.coroutines.CoroutineContext
import httpclient.HttpCall
import typing.TypeInfo
import exchange.RequestData
import exchange.ResponseData

class ContentReplacedCall(
    override val call: ClientCall,
    override val content: ByteReadChannel,
    private val origin: HttpCall,
) : HttpCall() {
    override val coroutineContext: CoroutineContext = origin.coroutineContext

    override val requestTypeInfo: TypeInfo
        get() = origin.requestTypeInfo

    override val responseTypeInfo: TypeInfo
        get() = origin.responseTypeInfo

    override val headers: Headers
        get() = origin.headers

    override val request: RequestData
        get() = origin.request

    override val response: ResponseData
        get() = origin.response
}
