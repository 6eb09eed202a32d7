/*
 * Immutable gateway record; all four fields, selection flag included, may be null.
 */
package com.calritro.featureCheckoutRevamp.domain

import androidx.annotation.Keep

@Keep
internal data class GatewayMeta(
    val methodName: String?,
    val gatewayIdentifier: String?,
    val gatewayId: Long?,
    val isSelected: Boolean?
)
