package domain

import androidx.annotation.Keep
import java.io.Serializable

/**
 * The astrologer's recharge details in the pay-later popup. The popup carries them along but
 * shows none of their fields.
 */
@Keep
class ConsultantRechargeInfo : Serializable
