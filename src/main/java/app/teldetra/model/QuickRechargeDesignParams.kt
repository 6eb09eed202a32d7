package app.teldetra.model

/**
 * How the quick-recharge prompt inside a chat message is drawn; empty when the message sent none.
 */
data class QuickRechargeDesignParams(
    val design: String = ""
)
