package app.wallet.items

/**
 * No defaults; every field must be given.
 */
data class CategorySegregatedMethodDomain(
    val categoryType: String,
    val methods: List<MethodDomain>,
    val categoryTitle: String,
    val toShowBillingSummaryPopup: Boolean
)
