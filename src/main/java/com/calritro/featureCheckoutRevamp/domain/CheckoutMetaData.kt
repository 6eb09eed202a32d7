/*
 * Holds a schema version, three checkout flags and optional CheckoutDataMeta figures, and is
 * private to this file.
 */
package com.calritro.featureCheckoutRevamp.domain

import androidx.annotation.Keep

@Keep
private data class CheckoutMetaData(
    val schemaVersion: Int,
    val toAllowDirectCheckout: Boolean,
    val shouldShowUPIPreselection: Boolean,
    val isBillingAddressPresent: Boolean,
    val checkoutData: CheckoutDataMeta?,
)
