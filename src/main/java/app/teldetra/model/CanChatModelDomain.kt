/*
 * Holds the mapped can-chat result, including the nested low-balance and credits objects, as an
 * immutable value compared across all eleven fields. message and creditsDuesDomain are private, so
 * outside code cannot read them, yet both still count in equals, hashCode and toString. Equality
 * of the two nested objects depends on their own equals and hashCode.
 */
package app.teldetra.model

import app.payments.mapping.CreditsDuesDomain
import app.recharge.mapping.LowRechargeInfoDto2

class CanChatModelDomain(
    val shouldShowGooglePlaces: Boolean,
    val atLocationApi: Boolean,
    val isAutoDebit: Boolean,
    val flag: String,
    val isUserEligibleForAutoPayV6: Boolean,
    val failReason: String,
    private val message: String,
    val minimumRechargeBalanceInCurrency: Double,
    val lowRechargeInfoDomain: LowRechargeInfoDto2,
    private val creditsDuesDomain: CreditsDuesDomain,
    val consultantId: Long,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CanChatModelDomain) return false
        if (shouldShowGooglePlaces != other.shouldShowGooglePlaces) return false
        if (atLocationApi != other.atLocationApi) return false
        if (isAutoDebit != other.isAutoDebit) return false
        if (flag != other.flag) return false
        if (isUserEligibleForAutoPayV6 != other.isUserEligibleForAutoPayV6) return false
        if (failReason != other.failReason) return false
        if (message != other.message) return false
        // Compares the Double with compareTo rather than ==, so NaN equals NaN and 0.0 differs
        // from -0.0, which matches Double.hashCode below so equal objects keep equal hashes.
        if (minimumRechargeBalanceInCurrency.compareTo(other.minimumRechargeBalanceInCurrency) != 0) return false
        if (lowRechargeInfoDomain != other.lowRechargeInfoDomain) return false
        if (creditsDuesDomain != other.creditsDuesDomain) return false
        if (consultantId != other.consultantId) return false
        return true
    }

    override fun hashCode(): Int {
        var result = shouldShowGooglePlaces.hashCode()
        result = 31 * result + atLocationApi.hashCode()
        result = 31 * result + isAutoDebit.hashCode()
        result = 31 * result + flag.hashCode()
        result = 31 * result + isUserEligibleForAutoPayV6.hashCode()
        result = 31 * result + failReason.hashCode()
        result = 31 * result + message.hashCode()
        // Double.hashCode works from the value's bit pattern, so 0.0 and -0.0 hash differently, in
        // step with the compareTo test in equals.
        result = 31 * result + minimumRechargeBalanceInCurrency.hashCode()
        result = 31 * result + lowRechargeInfoDomain.hashCode()
        result = 31 * result + creditsDuesDomain.hashCode()
        result = 31 * result + consultantId.hashCode()
        return result
    }

    /**
     * The private message and credits object appear in this output as well.
     */
    override fun toString(): String {
        return "CanChatModelDomain(shouldShowGooglePlaces=$shouldShowGooglePlaces, atLocationApi=$atLocationApi, isAutoDebit=$isAutoDebit, flag=$flag, isUserEligibleForAutoPayV6=$isUserEligibleForAutoPayV6, failReason=$failReason, message=$message, minimumRechargeBalanceInCurrency=$minimumRechargeBalanceInCurrency, lowRechargeInfoDomain=$lowRechargeInfoDomain, creditsDuesDomain=$creditsDuesDomain, consultantId=$consultantId)"
    }
}
