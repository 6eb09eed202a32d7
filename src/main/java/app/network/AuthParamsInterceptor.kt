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
        return if (request.method.equals("GET", ignoreCase = true)) {
            val httpUrl = request.url.newBuilder()
                .addQueryParameter("origin", "https://vendor.example")
                .addQueryParameter("version", "V3")
                .addQueryParameter("tsId", PriradorSdk.instance.getTransactionId())
                .addQueryParameter("inId", PriradorSdk.instance.getInstallId())
                .addQueryParameter("isHeadless", "true")
                .addQueryParameter("platform", "android")
                .addQueryParameter("isLoginPage", "false")
                .addQueryParameter("packageName", PriradorSdk.instance.getPackageName())
                .addQueryParameter("package", PriradorSdk.instance.getPackageName())
            PriradorSdk.instance.getUid()?.let {
                if(it.isNotBlank()) httpUrl.addQueryParameter("uid",it)
            }
            if (PriradorSdk.instance.getSessionToken().isNotEmpty()) {
                httpUrl.addQueryParameter("token",PriradorSdk.instance.getSessionToken())
            }
            if (PriradorSdk.instance.getAuthToken().isNotEmpty()) {
                httpUrl.addQueryParameter("asId",PriradorSdk.instance.getAuthToken())
            }
            httpUrl.addQueryParameter("appId", PriradorSdk.instance.getAppId())
            httpUrl.addQueryParameter("loginUri", PriradorSdk.instance.getLoginUri())
            httpUrl.addQueryParameter("deviceInfo", PriradorSdk.instance.getDeviceInfo().toString())
            val updatedRequest = request.newBuilder().url(httpUrl.build()).build()
            chain.proceed(updatedRequest)
        } else if (request.method.equals("POST", ignoreCase = true) && request.body != null) {
            val requestBody = request.body
            val buffer = Buffer()
            requestBody!!.writeTo(buffer)
            val bodyString = buffer.readString(StandardCharsets.UTF_8)
            val json = JSONObject(bodyString)
            json.put("origin", "https://vendor.example")
            json.put("version", "V4")
            json.put("tsId", PriradorSdk.instance.getTransactionId())
            json.put("inId", PriradorSdk.instance.getInstallId())
            json.put("deviceInfo", PriradorSdk.instance.getDeviceInfo().toString())
            json.put("loginUri", PriradorSdk.instance.getLoginUri())
            json.put("appId", PriradorSdk.instance.getAppId())
            json.put("isHeadless", true)
            json.put("packageName", PriradorSdk.instance.getPackageName())
            json.put("package", PriradorSdk.instance.getPackageName())
            json.put("otpHash", DeviceInfo.instance.getAppSignaturePrefix())
            json.put("platform", "HEADLESS")
            val updatedBodyString = json.toString()
            val updatedRequestBody = updatedBodyString.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            chain.proceed(request.newBuilder().method(request.method, updatedRequestBody).build())
        } else {
            chain.proceed(request)
        }
    }
}
