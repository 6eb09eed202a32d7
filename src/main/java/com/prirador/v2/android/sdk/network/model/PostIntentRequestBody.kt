package com.prirador.v2.android.sdk.network.model

import com.prirador.v2.android.sdk.main.PriradorSdk

/**
 * The uid default calls PriradorSdk.uid when the object is built and turns a blank or null uid
 * into null. fireIntent defaults to true.
 */
data class PostIntentRequestBody(
    val channel: String,
    val email: String?,
    val hasWhatsapp: String,
    val identifierType: String,
    val metadata: String,
    val mobile: String?,
    val selectedCountryCode: String?,
    val silentAuthEnabled: Boolean,
    val triggerWebauthn: Boolean,
    val type: String,

    val uid: String? = if (PriradorSdk.uid.isNullOrBlank()) null else PriradorSdk.uid,
    val value: String? = null,
    val expiry: String? = null,
    val deliveryMethod: String? = null,
    val otpLength: String? = null,
    val uiIds: List<String>? = null,
    val fireIntent: Boolean? = true,
    val requestId: String? = null,
    val clientMetaData: String? = null,

    val asId: String?
)
