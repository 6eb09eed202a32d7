/*
 * A success holding the raw body value, or an error holding JSON.
 */
package com.prirador.v2.android.sdk.utils

import org.json.JSONObject

sealed class ApiResult(
    val value: Any? = null,
    val json: JSONObject? = null
) {
    class SuccessResult(result: Any?) : ApiResult(result)
    class ErrorResult(json: JSONObject) : ApiResult(null, json)
}
