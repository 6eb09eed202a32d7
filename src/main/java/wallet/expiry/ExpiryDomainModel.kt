/*
 * Expiry screen state: status, reason, currency symbol, rows, renew label.
 */
package wallet.expiry

data class ExpiryDomainModel(
    val status: String,
    val reason: String,
    val currencySymbol: String,
    val items: List<ExpiryUiModel>,
    val renewButtonText: String
)
