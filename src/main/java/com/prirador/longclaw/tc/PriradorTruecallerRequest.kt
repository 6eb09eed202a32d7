package com.prirador.longclaw.tc

import java.util.Locale

/**
 * Every setting defaults to null, so PriradorTruecallerRequest() leaves all of them unset.
 */
data class PriradorTruecallerRequest(
    val footerType: OTFooterType? = null,
    val shape: OTButtonShape? = null,
    val verifyOption: OTVerifyOption? = null,
    val heading: OTHeadingConsent? = null,
    val loginPrefixText: OTLoginPrefixText? = null,
    val ctaText: OTCtaText? = null,
    val locale: Locale? = null,
    val buttonColor: Int? = null,
    val buttonTextColor: Int? = null
)
