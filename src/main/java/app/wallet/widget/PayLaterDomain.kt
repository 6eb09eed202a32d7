/*
 * Bundles pay-later headers, info texts and feature points with three nullable sections:
 * activation info, success-card info and a WidgetConfig. It implements java.io.Serializable so it
 * can be passed through Java serialization.
 */
package app.wallet.widget

import java.io.Serializable

data class PayLaterDomain(
    val featurePostPaidHeader: String,
    val activatePayLaterInfo: ActivatePayLaterInfoDomain?,
    val featureInfoPoint: List<String>,
    val afterRecurringPaymentRechargeCardInfoHeading: String,
    val featureInfo: String,
    val featurePrePaidHeader: String,
    val featureInfoButton: String,
    val payLaterSuccessCardInfo: PayLaterSuccessCardInfoDomain?,
    val paymentInfo: WidgetConfig?,
    val afterRecurringPaymentRechargeCardInfoSubHeading: String,
) : Serializable
