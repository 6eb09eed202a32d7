/*
 * Turns the asynchronous request for a cellular network into a suspend call. connect() waits for
 * requestCellularNetwork(), which registers a network callback and resumes on its first answer or
 * gives up after NETWORK_TIMEOUT_MS. It then binds the process only for the one SEKURA request and
 * restores the earlier binding afterwards. A missing network and an empty response both end in an
 * ErrorResult built by error().
 */
package cl

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.Uri
import com.prirador.v2.android.sdk.network.api.SekuraAPI
import com.prirador.v2.android.sdk.network.cellular.PriradorCellularNetwork
import com.prirador.v2.android.sdk.utils.ApiResult
import com.prirador.v2.android.sdk.utils.toApiResult
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONObject

/**
 * Asks the system for the cellular network, binds the process to it for the one request, and
 * makes the request through the SEKURA API. Without a cellular network (none within the timeout,
 * or the permission to ask for one missing) the result is an error, not a call over Wi-Fi.
 */
class CellularNetwork(
    private val context: Context,
    private val sekuraApi: SekuraAPI
) : PriradorCellularNetwork {

    /**
     * This is looked up on each read rather than stored, so connect() and requestCellularNetwork()
     * each copy it once into a local.
     */
    private val connectivityManager: ConnectivityManager
        get() = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    override suspend fun connect(uri: Uri): ApiResult {
        val network = requestCellularNetwork()
            ?: return error("No cellular network available.")
        val manager = connectivityManager
        // This is the binding already in force, which may be null for none. The finally block
        // restores exactly this value, so a binding set elsewhere survives this call.
        val previous = manager.boundNetworkForProcess
        manager.bindProcessToNetwork(network)
        try {
            val response = sekuraApi.makeSNARequest(uri.toString())
                ?: return error("Empty response from the cellular request.")
            return response.toApiResult()
        } finally {
            // This runs on every way out of the try, including the empty-response return and any
            // exception from the request, so the process is not left pinned to cellular.
            manager.bindProcessToNetwork(previous)
        }
    }

    private suspend fun requestCellularNetwork(): Network? {
        val manager = connectivityManager
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .build()
        // It is kept outside the coroutine so the finally block can unregister it whether the wait
        // ended by an answer, a timeout or a SecurityException. It stays null if requestNetwork
        // was never reached.
        var callback: ConnectivityManager.NetworkCallback? = null
        return try {
            // On timeout the inner wait is cancelled and this yields null, the same as
            // onUnavailable.
            withTimeoutOrNull(NETWORK_TIMEOUT_MS) {
                suspendCancellableCoroutine { continuation ->
                    val networkCallback = object : ConnectivityManager.NetworkCallback() {
                        override fun onAvailable(network: Network) {
                            // The isActive check stops a later callback, or one arriving after the
                            // timeout cancelled the wait, from resuming the continuation a second
                            // time.
                            if (continuation.isActive) continuation.resume(network)
                        }

                        override fun onUnavailable() {
                            if (continuation.isActive) continuation.resume(null)
                        }
                    }
                    callback = networkCallback
                    manager.requestNetwork(request, networkCallback)
                }
            }
        } catch (e: SecurityException) {
            null
        } finally {
            // runCatching swallows any failure to unregister, so cleanup cannot replace the value
            // already being returned.
            callback?.let { runCatching { manager.unregisterNetworkCallback(it) } }
        }
    }

    /**
     * It always produces two keys: cause is "sdk_error" and brief carries the message.
     */
    private fun error(message: String): ApiResult =
        ApiResult.ErrorResult(JSONObject().apply {
            put("cause", "sdk_error")
            put("brief", message)
        })

    private companion object {
        const val NETWORK_TIMEOUT_MS = 10_000L
    }
}
