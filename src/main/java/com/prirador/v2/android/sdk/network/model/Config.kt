/*
 * Holds optional settings flags and a language code, each nullable when absent.
 */
package com.prirador.v2.android.sdk.network.model

data class Config(
    val isPopUpDisabled: Boolean?,
    val isSecureSdkEnabled: Boolean?,
    val isSilentAuthEnabled: Boolean?,
    val isWebauthnEnabled: Boolean?,
    val isWebauthnRegistered: Boolean?,
    val lang: String?
)
