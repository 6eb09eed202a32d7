/*
 * Immutable amount-selection metadata: amount options and their count, recharge limits,
 * preselection flag and index, column count, currency symbol, foreign-user flag and optional
 * screen settings.
 */
package com.calritro.featureAmsRevampNew.models.domain

import androidx.annotation.Keep

/**
 * Nothing here checks preselectedIndex or totalAmountOptions against amountOptions, and
 * amsScreenConfig may be null.
 */
@Keep
data class MetaData(
    val schemaVersion: Int,
    val amountOptions: List<AmountOption>,
    val walletBalanceShowType: String,
    val maximumRechargeableAmountInCurrency: Double,
    val minimumRechargeableAmountInCurrency: Double,
    val totalAmountOptions: Int,
    val hasPreselection: Boolean,
    val preselectedIndex: Int,
    val columnsPerRow: Int,
    val isForeignUser: Boolean,
    val currencySymbol: String,
    val amsScreenConfig: AmsScreenConfigMeta?
)
