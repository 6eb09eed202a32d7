package app.teldetra.model

/**
 * reviews has no element type, so each item needs a cast before use.
 */
data class TeldetraBioResponse(
    val reviews: List<*>,
    val status: String,
    val totalElements: Int,
    val totalPages: Int
)
