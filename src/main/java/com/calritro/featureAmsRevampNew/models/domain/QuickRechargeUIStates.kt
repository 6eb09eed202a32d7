/*
 * Mutable screen state that starts out loading, with no error and no coupon message.
 */
package com.calritro.featureAmsRevampNew.models.domain

data class QuickRechargeUIStates(
    var isLoading: Boolean = true,
    var isErrorWithMessage: ErrorWithMessage = ErrorWithMessage(),
    var couponErrorMessage: String="",

    )
