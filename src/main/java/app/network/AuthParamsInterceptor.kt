/*
 * Adds a fixed set of client and session fields to each GET request and to each POST request that
 * has a body, reading the values from PriradorSdk at call time. GET requests get them as query
 * parameters, while a POST body is parsed as a JSON object and rewritten. Requests with any other
 * method, and POST requests without a body, pass through unchanged.
 */
package app.network

import com.prirador.v2.android.sdk.main.PriradorSdk
import com.prirador.v2.android.sdk.utils.DeviceInfo
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okio.Buffer
import org.json.JSONObject
import java.nio.charset.StandardCharsets

class AuthParamsInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // The method names are compared ignoring case.
        return if (request.method.equals("GET", ignoreCase = true)) {
            // addQueryParameter appends rather than replaces, so a name already on the URL (for
            // example an existing version) ends up in the query twice.
            val httpUrl = request.url.newBuilder()
                .addQueryParameter("origin", "https://vendor.example")
                .addQueryParameter("version", "V3")
                .addQueryParameter("tsId", PriradorSdk.transactionId)
                .addQueryParameter("inId", PriradorSdk.installId)
                .addQueryParameter("isHeadless", "true")
                .addQueryParameter("platform", "android")
                .addQueryParameter("isLoginPage", "false")
                .addQueryParameter("packageName", PriradorSdk.packageName)
                .addQueryParameter("package", PriradorSdk.packageName)
            // uid is added only when it is non-null and not blank. The token check below tests
            // only for emptiness, so a whitespace-only token would still be sent.
            PriradorSdk.uid?.let {
                if(it.isNotBlank()) httpUrl.addQueryParameter("uid",it)
            }
            if (PriradorSdk.sessionToken.isNotEmpty()) {
                httpUrl.addQueryParameter("token",PriradorSdk.sessionToken)
            }
            if (PriradorSdk.authToken.isNotEmpty()) {
                httpUrl.addQueryParameter("asId",PriradorSdk.authToken)
            }
            httpUrl.addQueryParameter("appId", PriradorSdk.appId)
            httpUrl.addQueryParameter("loginUri", PriradorSdk.loginUri)
            httpUrl.addQueryParameter("deviceInfo", PriradorSdk.deviceInfo.toString())
            // Only the URL is swapped; the headers, method and body of the original request are
            // kept.
            val updatedRequest = request.newBuilder().url(httpUrl.build()).build()
            chain.proceed(updatedRequest)
        } else if (request.method.equals("POST", ignoreCase = true) && request.body != null) {
            val requestBody = request.body
            val buffer = Buffer()
            // writeTo copies the whole body into memory, and it is then decoded as UTF-8.
            requestBody!!.writeTo(buffer)
            val bodyString = buffer.readString(StandardCharsets.UTF_8)
            // A body that is empty or is not a JSON object makes this throw JSONException, and
            // intercept does not catch it.
            val json = JSONObject(bodyString)
            // put overwrites a key the caller already set, unlike the appending done for GET.
            json.put("origin", "https://vendor.example")
            json.put("version", "V4")
            json.put("tsId", PriradorSdk.transactionId)
            json.put("inId", PriradorSdk.installId)
            json.put("deviceInfo", PriradorSdk.deviceInfo.toString())
            json.put("loginUri", PriradorSdk.loginUri)
            json.put("appId", PriradorSdk.appId)
            json.put("isHeadless", true)
            json.put("packageName", PriradorSdk.packageName)
            json.put("package", PriradorSdk.packageName)
            json.put("otpHash", DeviceInfo.getAppSignaturePrefix())
            json.put("platform", "HEADLESS")
            val updatedBodyString = json.toString()
            // The new body is always labelled as UTF-8 JSON, whatever content type the original
            // body had.
            val updatedRequestBody = updatedBodyString.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            chain.proceed(request.newBuilder().method(request.method, updatedRequestBody).build())
        } else {
            chain.proceed(request)
        }
    }
}
