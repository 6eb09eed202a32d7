/*
 * Pairs a cashback popup config with a ribbon config, and compares, hashes and prints them through
 * the two parts' own methods.
 */
package app.teldetra.model

class PoPostChatCashbackConfig(
    val cashbackPopupConfig: CashbackPopupConfig,
    val ribbonConfig: RibbonConfig
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PoPostChatCashbackConfig) return false
        if (cashbackPopupConfig != other.cashbackPopupConfig) return false
        if (ribbonConfig != other.ribbonConfig) return false
        return true
    }

    override fun hashCode(): Int {
        // Here the popup hash is the one scaled by 31: popup p and ribbon r give 31 * p + r.
        var result = cashbackPopupConfig.hashCode()
        result = 31 * result + ribbonConfig.hashCode()
        return result
    }

    override fun toString(): String {
        return "PoPostChatCashbackConfig(cashbackPopupConfig=$cashbackPopupConfig, ribbonConfig=$ribbonConfig)"
    }
}
