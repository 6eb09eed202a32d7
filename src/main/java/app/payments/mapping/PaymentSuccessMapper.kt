/*
 * Converts a GeneralPaymentSuccessDialogDto into the PaymentSuccessDialog model, copying each
 * field by name and replacing a null with an empty string, or with false for toShowDottedDivider.
 */
package app.payments.mapping

import dialogs.PaymentSuccessDialog
import com.calritro.payments.data.GeneralPaymentSuccessDialogDto

fun GeneralPaymentSuccessDialogDto.toPaymentSuccessDomain(): PaymentSuccessDialog{
    return PaymentSuccessDialog(
        amount = this.amount ?: "",
        cashBackLine1 = this.cashBackLine1 ?: "",
        cashBackLine2 = this.cashBackLine2 ?: "",
        heading = this.heading ?: "",
        subHeading = this.subHeading ?: "",
        toShowDottedDivider = this.toShowDottedDivider ?: false,
        walletBalance = this.walletBalance ?: "",
        walletBalanceHeading = this.walletBalanceHeading ?: "",
        cashBackExpiryTime = this.cashBackExpiryTime ?: ""
    )
}
