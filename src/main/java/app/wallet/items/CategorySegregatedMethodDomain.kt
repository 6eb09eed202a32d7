package app.wallet.items

/**
 * No defaults; methods holds Any, so element types are unchecked here.
 */
data class CategorySegregatedMethodDomain(
    val categoryType: String,
    val methods: List<Any>,
    val categoryTitle: String,
    val toShowBillingSummaryPopup: Boolean
)
