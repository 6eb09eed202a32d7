/*
 * Carries config data in which every field is nullable, so any part, including the MFA flag, may
 * be absent.
 */
package com.prirador.v2.android.sdk.network.model

data class MerchantConfigResponse(
    val authType: String?,
    val channelConfig: List<ChannelConfig>?,
    val isMFAEnabled: Boolean?,
    val merchant: Merchant?,
    val uiConfig: UiConfig?,
    val userDetails: UserDetails?
)
