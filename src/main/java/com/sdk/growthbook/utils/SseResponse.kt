/*
 * Models the three response kinds: a data payload, a named field with optional value, and end.
 */
package com.sdk.growthbook.utils

sealed interface SseResponse {
    data class Data(val value: String) : SseResponse
    data class UnNecessaryOrInvalidField(val field: String, val value: String?) : SseResponse
    object End : SseResponse
}
