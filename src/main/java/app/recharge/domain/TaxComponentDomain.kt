package app.recharge.domain

/**
 * Domain model for tax component details
 */
data class TaxComponentDomain(
    val componentDisplayValue: String,
    val amount: Double,
    val componentTitle: String,
    val ratePercentage: Double,
    val componentName: String,
    val amountInCurrency: Double,
    val componentLabel: String,
)
