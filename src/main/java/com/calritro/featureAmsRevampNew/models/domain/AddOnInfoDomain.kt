/*
 * Immutable add-on product record holding price, delivery charges, recharge amount, name and
 * image, with defaults for every field so it can be built with no arguments.
 */
package com.calritro.featureAmsRevampNew.models.domain

data class AddOnInfoDomain(
    val deliveryCharges: Int = 0,
    val productId: Long = -1,
    val price: Double = 1100.0,
    val rechargeAmount: Int = 0,
    val productName: String = "",
    val image: String = "",
)
