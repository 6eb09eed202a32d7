/*
 * Immutable value holding an authorization code, granted scope strings and a state string.
 */
package com.prirador.longclaw.tc

data class OTOAuthData(val authorizationCode: String, val scopesGranted: List<String>, val state: String)
