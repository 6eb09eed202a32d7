/*
 * Groups four display texts for a bottom widget, each empty by default.
 */
package com.calritro.featureAmsRevampNew.models.domain

data class CustomCashbackPanelBottomWidgetDomain(
    val offerName: String = "",
    val titleText: String = "",
    val positiveCta: String = "",
    val discountText: String = ""
)
