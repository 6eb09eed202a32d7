/*
 * Saves each emitted non-empty string under a fixed key in PriradorSdk.storage; an empty string,
 * or a null storage, stores nothing.
 */
package com.prirador.v2.android.sdk.main

import kotlinx.coroutines.flow.FlowCollector

internal object UidCollector : FlowCollector<String> {
    private suspend fun saveUid(uid: String) {
        if (uid.isNotEmpty()) {
            PriradorSdk.storage?.putString("prirador_longclaw_uid", uid)
        }
    }

    override suspend fun emit(value: String) {
        saveUid(value)
    }
}
