package com.calritro.utils

/**
 * The state of one load: in progress, done with its data, or failed with a message.
 */
sealed class Resource<out T> {
    object Loading : Resource<Nothing>()
    data class Success<out T>(val data: T) : Resource<T>()
    data class Error(val message: String?) : Resource<Nothing>()
}
