/*
 * Holds credit limit, usage and status values, each defaulting to zero or empty.
 */
package app.payments.mapping

data class AtCreditDetailsDomain (
    val availableLimit: Double = 0.0,
    val creditStatus: String = "",
    val totalLimit: Double = 0.0,
    val usedCredit: Double = 0.0,
    val userId: Long = 0L
)
