package app.teldetra.model

/**
 * All fields are non-null, and images holds untyped Any elements.
 */
data class TeldetraImagesResponse(
    val images: List<Any>,
    val status: String,
    val totalElements: Int,
    val totalPages: Int
)
