/*
 * Carries one page of reviews with a status and paging totals.
 */
package app.teldetra.model

data class TeldetraReviewsResponse(
    val reviews: List<TeldetraReview>,
    val status: String,
    val totalElements: Int,
    val totalPages: Int
)
