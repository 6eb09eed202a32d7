/*
 * Holds two headings and a call-to-action text, each defaulting to empty.
 */
package com.calritro.featureAmsRevampNew.models.domain

data class RecurringPaymentV4InBetweenChatDomain (
    val heading1: String = "",
    val heading2: String = "",
    val cta: String = ""
)
