/*
 * Four call-to-action text choices; each ordinal follows declaration order from zero.
 */
package com.prirador.longclaw.tc

enum class OTCtaText {
    CTA_TEXT_PROCEED,
    CTA_TEXT_CONTINUE,
    CTA_TEXT_ACCEPT,
    CTA_TEXT_CONFIRM,
}
