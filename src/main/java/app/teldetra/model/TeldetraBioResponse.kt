package app.teldetra.model

/**
 * The reviews shown with the bio, with the page counts the server sent.
 */
data class TeldetraBioResponse(
    val reviews: List<TeldetraReview>,
    val status: String,
    val totalElements: Int,
    val totalPages: Int
)
