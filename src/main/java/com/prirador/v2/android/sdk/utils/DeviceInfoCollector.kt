/*
 * Gathers device identifiers into shared state once, then merges them into one JSON object.
 * loadParams must run before collectParams, or only empty maps are merged. The advertising id is
 * fetched asynchronously and awaited only at collection time. When two sources share a key, the
 * later one wins.
 */
package com.prirador.v2.android.sdk.utils

import android.content.Context
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.json.JSONObject

object DeviceInfoCollector {
    private var baseParams: Map<String, String> = emptyMap()
    private var extraParams: Map<String, String> = emptyMap()

    private var deferred: Deferred<Map<String, String>>? = null

    private fun JSONObject.putAll(map: Map<String, String>) {
        map.entries.forEach { (k, v) ->
            this.put(k, v)
        }
    }

    suspend fun collectParams(): JSONObject = JSONObject().apply {
        this.putAll(baseParams)
        this.putAll(extraParams)
        deferred?.let {
            this.putAll(it.await())
        }
    }

    suspend fun loadParams(context: Context) {
        // fetchAndroidId always returns one entry, so any later call returns here.
        if (baseParams.isNotEmpty()) return
        val contentResolver = context.contentResolver
        baseParams = AndroidIdFetcher(contentResolver).fetchAndroidId()
        extraParams = MediaDrmIdProvider().fetchDeviceId()
        runBlocking {
            deferred = async { GaidProvider(context).fetchGaid() }
        }
    }
}
