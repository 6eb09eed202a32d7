/*
 * Immutable AMS screen settings: offer image and its theme colour, widget types and titles, widget
 * order, CTA text, colour and gradient, and flags for the custom amount tab and preselection.
 */
package com.calritro.featureAmsRevampNew.models.domain

import androidx.annotation.Keep

@Keep
data class AmsScreenConfigMeta(
    val offerImageUrl: String,
    val offerImageUrlThemeHexCode: String,
    val walletBalanceWidgetType: String,
    val customAmountWidgetTitle: String,
    val amountObjectClickRedirectionType: String,
    val shouldShowCustomAmountTab: Boolean,
    val amsWidgetOrdering: List<String>,
    val amsCtaText: String,
    val amsCtaTextColor: String,
    val amsScreenCtaBackgroundGradientList : List<String>,
    val shouldShowPreSelectedAmount: Boolean
)
