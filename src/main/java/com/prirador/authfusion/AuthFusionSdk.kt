/*
 * Contract for authentication that takes JSON query parameters and delivers an untyped result
 * through a callback.
 */
package com.prirador.authfusion

import org.json.JSONObject

internal interface AuthFusionSdk {
    fun authenticate(queryParams: JSONObject, result: (Any?) -> Unit)
}
