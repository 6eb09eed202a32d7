/*
 * Converts an AmsScreenConfigDto into AmsScreenConfigMeta and replaces each null DTO field with a
 * fixed default. The public entry point only delegates to the private builder.
 */
package com.calritro.featureAmsRevampNew.models.domain;

import com.calritro.atPayments.models.AmsScreenConfigDto;

import kotlin.collections.CollectionsKt;

public abstract class AmsScreenConfigMapper {
  public static final AmsScreenConfigMeta toAmsScreenConfigMeta(AmsScreenConfigDto ams) {
    return buildAmsScreenConfigMeta(ams);
  }

  private static final AmsScreenConfigMeta buildAmsScreenConfigMeta(AmsScreenConfigDto dto) {
    // Defaults differ by field. Strings become "", lists become empty, the CTA text colour becomes
    // "#FFFFFF", the custom-amount tab flag becomes false, and the pre-selected amount flag
    // becomes true. For example, a DTO with every field null gives a meta that hides the custom
    // tab but still preselects an amount. The dto itself must be non-null, because the first
    // getter call would throw.
    AmsScreenConfigMeta meta = new AmsScreenConfigMeta(
      dto.getOfferImageUrl() != null ? dto.getOfferImageUrl()  : "",
      dto.getOfferImageUrlThemeHexCode() != null ? dto.getOfferImageUrlThemeHexCode()  : "",
      dto.getWalletBalanceWidgetType() != null ? dto.getWalletBalanceWidgetType()  : "",
      dto.getCustomAmountWidgetTitle() != null ? dto.getCustomAmountWidgetTitle()  : "",
      dto.getAmountObjectClickRedirectionType() != null ? dto.getAmountObjectClickRedirectionType()  : "",
      dto.getShouldShowCustomAmountTab() != null ? dto.getShouldShowCustomAmountTab()  : false,
      dto.getAmsWidgetOrdering() != null ? dto.getAmsWidgetOrdering()  : CollectionsKt.emptyList(),
      dto.getAmsCtaText() != null ? dto.getAmsCtaText()  : "",
      dto.getAmsCtaTextColor() != null ? dto.getAmsCtaTextColor()  : "#FFFFFF",
      dto.getAmsScreenCtaBackgroundGradientList() != null ? dto.getAmsScreenCtaBackgroundGradientList()  : CollectionsKt.emptyList(),
      dto.getShouldShowPreSelectedAmount() != null ? dto.getShouldShowPreSelectedAmount()  : true
    );
    return meta;
  }
}
