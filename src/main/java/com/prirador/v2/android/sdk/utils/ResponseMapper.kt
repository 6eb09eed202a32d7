/*
 * Turns a Retrofit response into an ApiResult. A 200 with a JSON content type yields its body as
 * it stands. Anything else yields error JSON built through ApiException.
 */
package com.prirador.v2.android.sdk.utils

import org.json.JSONObject
import retrofit2.Response

private val MESSAGE_KEYS = arrayOf("description", "message")

internal fun Response<*>.toApiResult(): ApiResult {
    val statusCode = code()
    if (statusCode == 200) {
        val type = headers()["Content-Type"]
        // A 200 without a JSON Content-Type falls through to error handling.
        if (type != null && type.contains("application/json")) {
            val result = body()
            return ApiResult.SuccessResult(result)
        }
    }
    val errorBody = errorBody()
        ?: return ApiResult.ErrorResult(ApiException("error with no error body", statusCode).toJson())
    val errorBodyText = errorBody.string()
    return try {
        val json = JSONObject(errorBodyText)
        // description wins over message; both keys are then removed, and the chosen text is kept
        // as errorMessage.
        var errorMessage = json.optString("description")
        if (errorMessage.isEmpty()) {
            errorMessage = json.optString("message")
        }
        if (errorMessage.isNotEmpty()) {
            json.put("errorMessage", errorMessage)
        }
        for (key in MESSAGE_KEYS) {
            json.remove(key)
        }
        ApiResult.ErrorResult(ApiException(errorMessage, statusCode, json).toJson())
    } catch (e: Exception) {
        ApiResult.ErrorResult(ApiException(errorBodyText, statusCode).toJson())
    }
}
