/*
 * Builds CreditsDuesDomain from AtCreditsDueDto by reading through duesLeftConfig and its
 * creditSection and paymentSection with safe calls, so a null at any level gives that field's
 * default of zero, empty string or false.
 */
package app.payments.mapping

import com.calritro.payments.data.AtCreditsDueDto

fun AtCreditsDueDto.toCreditsDuesDomain(): CreditsDuesDomain {
    return CreditsDuesDomain(
        amountToPay = this.duesLeftConfig?.amountToPay ?: 0.0,
        paymentCtaText = this.duesLeftConfig?.paymentCtaText ?: "",
        subtitle = this.duesLeftConfig?.subtitle ?: "",
        title = this.duesLeftConfig?.title ?: "",
        amountUsed = this.duesLeftConfig?.creditSection?.amountUsed ?: "",
        limitUsedText = this.duesLeftConfig?.creditSection?.limitUsedText ?: "",
        locked = this.duesLeftConfig?.creditSection?.locked ?: false,
        creditSectionTitle = this.duesLeftConfig?.creditSection?.title ?: "",
        breakupAvailable = this.duesLeftConfig?.paymentSection?.breakupAvailable ?: false,
        atCreditsDetails = this.atCreditDetails?.toAtCreditDetailsDomain() ?: AtCreditDetailsDomain()
    )
}
