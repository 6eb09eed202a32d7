package callcontent

import io.ktor.utils.io.ByteReadChannel
import httpclient.HttpCall

/**
 * Returns a call that reads its body from [content] and takes everything else from this one.
 */
fun HttpCall.withContent(content: ByteReadChannel): HttpCall {
    // Reuses this call's ClientCall, so only the body channel differs.
    return ContentReplacedCall(this.call, content, this)
}
