/*
 * Pairs an offer name text with a discount text, both empty by default.
 */
package com.calritro.featureAmsRevampNew.models.domain

data class CustomCashbackPanelPopperTextDomain(
    val offerNameText: String = "",
    val discountText: String = ""
)
