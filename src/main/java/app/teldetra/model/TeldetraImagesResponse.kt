package app.teldetra.model

/**
 * All fields are non-null.
 */
data class TeldetraImagesResponse(
    val images: List<TeldetraImage>,
    val status: String,
    val totalElements: Int,
    val totalPages: Int
)
