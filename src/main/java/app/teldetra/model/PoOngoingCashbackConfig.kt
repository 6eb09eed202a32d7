/*
 * Groups the ongoing-chat and post-chat cashback configs with a recharge redirection destination
 * and an active flag.
 */
package app.teldetra.model

data class PoOngoingCashbackConfig(
    val poOngoingChatCashbackConfig: PoOngoingChatCashbackConfig,
    val poPostChatCashbackConfig: PoPostChatCashbackConfig,
    val rechargeCTARedirectionDestination: String,
    val isActive: Boolean
)
