/*
 * Holds mutable checkout payment figures: amount, final total, discount, GST, platform fee, a
 * nudge text and recharge checkout entries.
 */
package app.recharge.domain

import com.calritro.models.AddMoney.PlatformFeeDto

/**
 * All fields are var and null by default except totalFinalAmountInCurrency, which starts at 0.0.
 */
data class CheckoutPaymentInfo(
    var amount: Double? = null,
    var totalFinalAmountInCurrency: Double? = 0.0,
    var discountPer: Double? = null,
    var isDiscountAvail: Boolean = false,
    var gstAmount: Double? = null,
    var platformFeeObject: PlatformFeeDto? = null,
    var checkoutNudge: String = "",
    var rechargeCheckoutDtos: List<Any> = emptyList(),
)
