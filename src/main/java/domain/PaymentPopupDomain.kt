package domain

import java.io.Serializable

/**
 * The pay-later popup as the screens show it: its flag and status, its header and text, and the
 * astrologer's recharge details when the backend sends them. It travels between screens as an
 * intent extra.
 */
data class PaymentPopupDomain(
    val flag: String = "",
    val popUpInfoHeader: String = "",
    val consultantRechargePaymentInfo: ConsultantRechargePaymentInfo? = null,
    val consultantRechargeInfo: ConsultantRechargeInfo? = null,
    val popUpInfo: String = "",
    val status: String = ""
) : Serializable
