/*
 * Converts an AtCreditDetails into AtCreditDetailsDomain, replacing each null field with zero or
 * an empty string so the result has only non-null values.
 */
package app.payments.mapping

import com.calritro.payments.data.AtCreditDetails

fun AtCreditDetails.toAtCreditDetailsDomain(): AtCreditDetailsDomain {
    return AtCreditDetailsDomain(
        availableLimit = this.availableLimit ?: 0.0,
        creditStatus = this.creditStatus ?: "",
        totalLimit = this.totalLimit ?: 0.0,
        usedCredit = this.usedCredit ?: 0.0,
        userId = this.userId ?: 0L
    )
}
