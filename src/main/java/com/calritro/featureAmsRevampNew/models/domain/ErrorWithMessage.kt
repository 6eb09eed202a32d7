/*
 * Mutable error flag and message; the message has default text even without error.
 */
package com.calritro.featureAmsRevampNew.models.domain

data class ErrorWithMessage(
    var isError: Boolean = false,
    var errorMessage: String = "Something went wrong !!",
)
