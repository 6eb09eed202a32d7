package app.recharge.domain

/**
 * Every field defaults, so TaxInfoDomain() is a zeroed, not-applicable value.
 */
data class TaxInfoDomain(
    val amountBeforeTax: Double = 0.0,
    val components: List<TaxComponentDomain> = emptyList(),
    val entityCode: String = "",
    val amountAfterTaxInCurrency: Double = 0.0,
    val totalTaxAmountInCurrency: Double = 0.0,
    val amountAfterTax: Double = 0.0,
    val applicable: Boolean = false,
    val entityId: String = "",
    val totalTaxPercentage: Double = 0.0,
    val showComponentsSeparately: Boolean = false,
    val taxLabel: String = "",
    val amountBeforeTaxInCurrency: Double = 0.0,
    val regionCode: String = "",
    val taxTreatment: String = "",
    val countryCode: String = "",
    val totalTaxAmount: Double = 0.0,
    val entityRegistrationNumber: String = ""
)
