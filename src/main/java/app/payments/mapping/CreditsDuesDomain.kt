/*
 * Flattens dues, credit-section and payment-section values into one non-null model, nesting the
 * credit details; every field defaults to empty, zero or false.
 */
package app.payments.mapping

data class CreditsDuesDomain(
    val amountToPay: Double = 0.0,
    val paymentCtaText: String = "",
    val subtitle: String = "",
    val title: String = "",
    val amountUsed: String = "",
    val limitUsedText: String = "",
    val locked: Boolean = false,
    val creditSectionTitle: String = "",
    val breakupAvailable: Boolean = false,
    val atCreditsDetails: AtCreditDetailsDomain = AtCreditDetailsDomain()
)
