/*
 * Currency details whose defaults give the rupee symbol, INR code and conversion factor 1.0.
 */
package com.calritro.featureAmsRevampNew.models.domain

data class GetCurrencyCodeResponseDomain(
    val country: String = "",
    val symbol: String = "₹",
    val isoCode: String = "INR",
    val conversionFactor: Double = 1.0,
    val imageUrl: String = "",
)
