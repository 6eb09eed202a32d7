package com.calritro.featureAmsRevampNew.models.domain

import com.google.gson.Gson
import com.calritro.atPayments.models.RechargeAmountResponseDto

/**
 * Serializes a recharge amount response to an amount JSON string.
 */
object RechargeAmountSerializer {
    private val gson = Gson()

    @JvmStatic
    fun buildAmountJson(
        dto: RechargeAmountResponseDto?,
        isRechargeOnGoogle: Boolean,
        currencySymbol: String
    ): String {
        // A null response and any failure below both give "{}", so callers cannot tell them apart.
        if (dto == null) return "{}"
        return try {
            val data = dto.data
            val amountOptions: List<AmountOption> = if (data.isNullOrEmpty()) {
                emptyList()
            } else {
                val options = ArrayList<AmountOption>(data.size)
                // index is the position in data, not in options, so after a skipped item an
                // option's index no longer matches its list position.
                data.forEachIndexed { index, item ->
                    // An item that fails to map is skipped, but still takes its index
                    try {
                        // A missing amount becomes 0.0 and amountInInr falls back to it; payText
                        // truncates, so 99.9 with symbol "$" reads "Pay $99".
                        val amt = item.amount ?: 0.0
                        options.add(
                            AmountOption(
                                amount = amt,
                                amountInInr = item.amountInInr ?: amt,
                                discount = item.discount ?: 0.0,
                                discountDisplayText = item.discountDisplayText ?: "",
                                isSelected = false,
                                index = index,
                                isDefaultSelectedAmount = item.isDefaultSelectedAmount ?: false,
                                isNewUserOffer = item.isNewUserOffer ?: false,
                                isPopularRecharge = item.isPopularRecharge ?: false,
                                payText = "Pay $currencySymbol${amt.toInt()}",
                                discountRibbonText = item.discountDisplayText ?: ""
                            )
                        )
                    } catch (e: Throwable) {
                    }
                }
                options
            }
            // totalAvailableAmounts counts only mapped options. A missing default index becomes -1
            // and turns default selection off; it is not checked against the list size.
            val response = MetaData(
                modelVersion = 2,
                amountOptions = amountOptions,
                walletBalanceShowType = dto.walletBalanceShowType ?: "",
                maximumRechargeableAmountInCurrency = dto.maximumRechargeableAmountInCurrency ?: 0.0,
                minimumRechargeableAmountInCurrency = dto.minimumRechargeableAmountInCurrency ?: 0.0,
                totalAvailableAmounts = amountOptions.size,
                isDefaultAmountSelectionAvailable = (dto.quickRechargeDefaultSelectedAmountIndex ?: -1) >= 0,
                defaultAmountSelectedAtIndex = dto.quickRechargeDefaultSelectedAmountIndex ?: -1,
                amountBoxColCount = if (dto.show2ColumnsOfAmount == true) 2 else 3,
                isRechargeOnGoogle = isRechargeOnGoogle,
                currencySymbol = currencySymbol,
                amsScreenConfigMeta = dto.amsScreenConfigDto?.let { AmsScreenConfigMapper.toAmsScreenConfigMeta(it) }
            )
            gson.toJson(response)
        } catch (e: Throwable) {
            "{}"
        }
    }
}
