/*
 * Holds an email identity and converts it into a OneTapIdentity.
 */
package com.prirador.v2.android.sdk.network.model

import app.auth3.OneTapIdentity

data class Email(
    val logo: String?,
    val uiId: String,
    val value: String,
    val name: String?
) {
    /**
     * Fields are passed by position in the order name, value, uiId, logo; reordering either side
     * would silently swap the same-typed strings.
     */
    internal fun toOneTapIdentity()= OneTapIdentity(name, value, uiId, logo)
}
