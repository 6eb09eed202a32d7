/*
 * Immutable value pairing an integer error code with its message text.
 */
package com.prirador.longclaw.tc

data class OTOAuthError(val errorCode: Int, val errorMessage: String)
