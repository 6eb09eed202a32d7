package com.prirador.v2.android.sdk.main

import org.json.JSONObject
import app.auth3.AuthRequest

interface PriradorService {
    fun start(map: Map<String, Any>, callback: (Any) -> Unit)
    fun observe(callback: (Any) -> Unit, params: Map<String, Any>)
    fun setCallback(onEvent: (Any) -> Unit)
    suspend fun connect(
        request: AuthRequest,
        onSuccess: (Any) -> Unit,
        onFailure: (Any) -> Unit,
        onError: (Any) -> Unit
    ): Any

    /**
     * reqId and channel default to null, so callers may omit them.
     */
    fun pushEvent(
        eventName: String,
        data: JSONObject,
        reqId: String? = null,
        channel: String? = null
    )

    /**
     * Unlike start, this suspends, so it must be called from a coroutine.
     */
    suspend fun request(map: Map<String, Any>, callback: (Any) -> Unit): Any


}
