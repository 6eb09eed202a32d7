/*
 * Keys each running call by its full URL string, so a new request to the same URL cancels the
 * earlier one still in flight. The superseded call then fails with RequestCancelledException
 * instead of returning its response.
 */
package app.network

import com.prirador.v2.android.sdk.utils.Logger
import okhttp3.Call
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

class CancelPreviousInterceptor :  Interceptor{
    private val inFlightCalls = ConcurrentHashMap<String, Call>()

    private fun cancelPending(endpoint: String) {
        inFlightCalls[endpoint]?.let {
            it.cancel()
            Logger.log("Cancelling request for endpoint: $endpoint")
            inFlightCalls.remove(endpoint)
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // The URL includes its query, so requests that differ only in their parameters do not
        // cancel each other.
        val endpoint = request.url.toString()

        cancelPending(endpoint)

        val newCall = chain.call()
        inFlightCalls[endpoint] = newCall

        try {
            val response =  chain.proceed(request)
            // Suppose call A is overtaken by call B to the same URL. The map then holds B, so A's
            // late response is closed and discarded.
            if (inFlightCalls[endpoint] != newCall) {
                response.close()
                throw RequestCancelledException()
            }
            return response
        } catch (e: IOException) {
            // Cancellation usually shows up here as an IOException from A's proceed.
            if (newCall.isCanceled()) {
                throw RequestCancelledException()
            } else {
                throw e
            }
        } finally {
            // The entry is removed only while it is still this call's own, so A finishing never
            // drops B's entry.
            if (inFlightCalls[endpoint] == newCall) {
                inFlightCalls.remove(endpoint)
            }
        }
    }
}
