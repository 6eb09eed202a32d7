package domain

import androidx.annotation.Keep
import java.io.Serializable

/**
 * The astrologer's recharge payment details in the pay-later popup. The popup carries them along
 * but shows none of their fields.
 */
@Keep
class ConsultantRechargePaymentInfo : Serializable
