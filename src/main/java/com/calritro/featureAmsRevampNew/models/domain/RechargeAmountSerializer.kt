/*
 * Converts a nullable recharge amount response into the JSON used as amount metadata.
 * buildAmountJson maps each response item to an AmountOption, filling defaults for null fields. It
 * wraps the options, the response's limits, preselection and screen config in a schema-version-2
 * MetaData, then serializes it with the shared Gson instance. A null input or any thrown error
 * yields the string "{}" instead of an exception.
 */
package com.calritro.featureAmsRevampNew.models.domain

import com.google.gson.Gson
import com.calritro.atPayments.models.RechargeAmountResponseDto

/**
 * Serializes a recharge amount response to an amount JSON string.
 */
object RechargeAmountSerializer {
    /**
     * One Gson instance serves every call, and Gson instances are thread-safe, so concurrent calls
     * can share it.
     */
    private val gson = Gson()

    /**
     * Exposed as a static method so Java callers need not go through the object's INSTANCE.
     */
    @JvmStatic
    fun buildAmountJson(
        dto: RechargeAmountResponseDto?,
        isRechargeOnGoogle: Boolean,
        currencySymbol: String
    ): String {
        // A null response and a failed conversion both return "{}", so callers cannot tell them
        // apart.
        if (dto == null) return "{}"
        return try {
            val data = dto.data
            // Null or empty data produces an empty option list, so totalAmountOptions becomes 0.
            val amountOptions: List<AmountOption> = if (data.isNullOrEmpty()) {
                emptyList()
            } else {
                val options = ArrayList<AmountOption>(data.size)
                data.forEachIndexed { index, item ->
                    // An item that fails to map is skipped, but still takes its index
                    try {
                        // A missing amount falls back to 0.0, and amountInINR falls back to the
                        // amount. The display text truncates the amount, e.g. 499.9 with symbol
                        // "$" gives "Pay $499".
                        val amt = item.amount ?: 0.0
                        options.add(
                            AmountOption(
                                amount = amt,
                                amountInINR = item.amountInInr ?: amt,
                                discount = item.discount ?: 0.0,
                                discountDisplayText = item.discountDisplayText ?: "",
                                hasTopBarText = false,
                                index = index,
                                isDefaultSelected = item.isDefaultSelectedAmount ?: false,
                                isNewUserOffer = item.isNewUserOffer ?: false,
                                isPopular = item.isPopularRecharge ?: false,
                                primaryDisplayText = "Pay $currencySymbol${amt.toInt()}",
                                secondaryDisplayText = item.discountDisplayText ?: ""
                            )
                        )
                    } catch (e: Throwable) {
                    }
                }
                options
            }
            // totalAmountOptions counts only mapped options. A missing default index becomes -1
            // and turns default selection off; it is not checked against the list size.
            val response = MetaData(
                schemaVersion = 2,
                amountOptions = amountOptions,
                walletBalanceShowType = dto.walletBalanceShowType ?: "",
                maximumRechargeableAmountInCurrency = dto.maximumRechargeableAmountInCurrency ?: 0.0,
                minimumRechargeableAmountInCurrency = dto.minimumRechargeableAmountInCurrency ?: 0.0,
                totalAmountOptions = amountOptions.size,
                hasPreselection = (dto.quickRechargeDefaultSelectedAmountIndex ?: -1) >= 0,
                preselectedIndex = dto.quickRechargeDefaultSelectedAmountIndex ?: -1,
                columnsPerRow = if (dto.show2ColumnsOfAmount == true) 2 else 3,
                isForeignUser = isRechargeOnGoogle,
                currencySymbol = currencySymbol,
                amsScreenConfig = dto.amsScreenConfigDto?.let { AmsScreenConfigMapper.toAmsScreenConfigMeta(it) }
            )
            // columnsPerRow above is 2 only when show2ColumnsOfAmount is true; false or null gives
            // 3.
            gson.toJson(response)
        } catch (e: Throwable) {
            "{}"
        }
    }
}
