/*
 * Immutable holder for fee-evasion texts, design parameters and an amount; every property has a
 * default, so a no-argument instance is possible.
 */
package app.recharge.domain

data class EvadeFeeDomain(
    val evadeFeeCta: String = "",
    val evasionToast: String = "",
    val evadeFeeText: String = "",
    val designParameters: EvadeFeeDesignParametersDomain = EvadeFeeDesignParametersDomain(),
    val evadeFeeAmount: Double = 0.0
)
