/*
 * Pairs a ribbon config with a back-button popup config; equality, hashing and printing each defer
 * to those two parts' own equals, hashCode and toString.
 */
package app.teldetra.model

class PoOngoingChatCashbackConfig(
    val ribbonConfig: RibbonConfig,
    val backButtonPopupConfig: BackButtonPopupConfig
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PoOngoingChatCashbackConfig) return false
        if (ribbonConfig != other.ribbonConfig) return false
        if (backButtonPopupConfig != other.backButtonPopupConfig) return false
        return true
    }

    override fun hashCode(): Int {
        // For example, a ribbon hash r and a popup hash p give 31 * r + p.
        var result = ribbonConfig.hashCode()
        result = 31 * result + backButtonPopupConfig.hashCode()
        return result
    }

    override fun toString(): String {
        return "PoOngoingChatCashbackConfig(ribbonConfig=$ribbonConfig, backButtonPopupConfig=$backButtonPopupConfig)"
    }
}
