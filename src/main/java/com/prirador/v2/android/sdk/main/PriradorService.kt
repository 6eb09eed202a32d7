/*
 * Declares a service contract whose results come back through passed-in functions rather than
 * return values; connect and request suspend, so callers need a coroutine.
 */
package com.prirador.v2.android.sdk.main

import org.json.JSONObject
import app.auth3.AuthRequest
import app.auth3.PriradorResponse
import com.prirador.v2.android.sdk.network.model.MerchantConfigResponse
import com.prirador.v2.android.sdk.network.model.StateApiResponse

interface PriradorService {
    fun start(queryParams: Map<String, String>, onComplete: (StateApiResponse) -> Unit)
    /**
     * Unlike start, observe takes the callback before the query parameters, so positional calls
     * must use this order.
     */
    fun observe(onComplete: (MerchantConfigResponse) -> Unit, queryParams: Map<String, String>)
    fun setCallback(callback: (PriradorResponse) -> Unit)
    suspend fun connect(
        request: AuthRequest,
        onResult: (PriradorResponse) -> Unit,
        onSuccess: Callback,
        onError: ErrorCallback
    )

    /**
     * token and musid default to null, so callers may omit them.
     */
    fun pushEvent(
        eventName: String,
        eventParams: JSONObject,
        token: String? = null,
        musid: String? = null
    )

    /**
     * The result reaches responseCallback as an unparsed String.
     */
    suspend fun request(params: Map<String, String>, responseCallback: (String) -> Unit)


}
