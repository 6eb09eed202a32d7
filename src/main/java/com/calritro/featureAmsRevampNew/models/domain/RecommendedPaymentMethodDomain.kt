/*
 * Holds one payment method to recommend, with every field defaulted so it can be built from
 * partial data.
 */
package com.calritro.featureAmsRevampNew.models.domain

data class RecommendedPaymentMethodDomain(
    val sequence: Int=0,
    val icon: String="",
    val viewType: String="",
    val isRecommended: Boolean=false,
    val methodName: String="",
    val mid: String="",
    val typeId: Long=0L,
    val id: Long=0,
    val type: String="",
    val category: String="",
    val gatewayId: Long=0L
)
