/*
 * Recurring-payment CTA texts, auto-pay flag and status; every field defaults to empty or false,
 * and the class is Serializable.
 */
package app.wallet.items

import java.io.Serializable

data class RecurringPaymentDomain(
    val positiveCta: String = "",
    val isAutoPayment: Boolean = false,
    val autoPayDescription: String = "",
    val negativeCta: String = "",
    val recurringPaymentsStatus: String = ""
):Serializable
