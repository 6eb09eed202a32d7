/*
 * Wraps one flag; the mapper substitutes false when the source is null.
 */
package app.recharge.domain

data class AtCreditsRechargeConfigDomain(
    val toShowAtCreditsRechargeInfo: Boolean = false
)
