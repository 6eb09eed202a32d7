/*
 * One row of the expiry list, with all text non-null and colours already resolved to Android
 * colour ints.
 */
package wallet.expiry

data class ExpiryUiModel(
    val ledgerId: Long,
    val title: String,
    val dateTime: String,
    val amount: String,
    val amountColor: Int,
    val expiryText: String,
    val expiryTextColor: Int,
    val isExpired: Boolean,
    val renewalAllowed: Boolean,
    val cashTypeToShow: String,
    val textColour: Int,
    val backGroundColour: Int,
    val renewButtonText: String,
    val cashType: String
)
