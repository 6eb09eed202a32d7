/*
 * Times every OkHttp call and reports the outcome through EventReporter before it returns the
 * response. Thrown errors are reported and rethrown. Successful status-polling calls skip
 * reporting, 2xx responses send a success event, and other codes send an error event that includes
 * the body text, which forces the body to be read and rebuilt.
 */
package com.prirador.v2.android.sdk.network.api

import app.otp.EventReporter
import com.prirador.v2.android.sdk.main.PriradorSdk
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import org.json.JSONObject

internal class ApiLoggingInterceptor : Interceptor {

    @Throws(Exception::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        try {
            val startLatency = System.currentTimeMillis()
            val response = chain.proceed(chain.request())
            val endLatency = System.currentTimeMillis()
            return logResponse(chain.request(), response, endLatency - startLatency)
        } catch (err: Exception) {
            logError(chain.request(), err)
            // Rethrowing keeps the failure visible to the caller after it is logged.
            throw err
        }
    }

    private fun logError(
        request: Request,
        err: Exception
    ) {
        val properties = JSONObject()
        properties.put("which_api", request.url.encodedPath)
        properties.put("method", request.method)
        properties.put("api_exception", err.message ?: "no message in api exception")
        properties.put("token", PriradorSdk.sessionToken)
        EventReporter.trackEvent(
            "native_api_response_error",
            properties,
            null,
            null
        )
    }

    private fun logResponse(
        request: Request,
        response: Response,
        latency: Long
    ): Response {
        // Successful status polling calls are not reported
        val isStatusApi =  request.url.encodedPath.let { path ->
            UserAuthAPI.StatusPaths.paths.any(path::startsWith)
        }
        // The check is a prefix match, so "/v3/lp/user/transaction/silent-auth-status/abc" matches
        // and is skipped when its code is 2xx; a failing status call is still logged.
        if (isStatusApi && response.isSuccessful){
            return response
        }
        var newResponse = response
        val xRequestID = response.header("x-request-id")
        val properties = JSONObject()
        val statusCode = response.code
        properties.put("which_api", request.url.encodedPath)
        properties.put("method", request.method)
        properties.put("status_code", statusCode)
        if (xRequestID != null) {
            properties.put("x-request-id", xRequestID)
        }
        properties.put("token", PriradorSdk.sessionToken)
        properties.put("latency", latency)
        // The 2xx event carries no body, so that response passes through untouched; for a 404,
        // say, the body text goes into api_response.
        val event: String = if (statusCode in 200..299) {
            "native_api_response_success"
        } else {
            val body = response.body ?: return response
            val bodyString = body.string() ?: return response
            // The body was consumed above, so it is rebuilt for the caller
            val newBody = ResponseBody.create(response.body!!.contentType(), bodyString)
            newResponse = response.newBuilder().body(newBody).build()
            properties.put("api_response", bodyString)
            "native_api_response_error"
        }
        // x-request-id is sent both in the properties and as its own argument, and it may be null.
        EventReporter.trackEvent(event, properties, xRequestID, null)
        return newResponse
    }
}
