/*
 * Domain offer result, where reason is non-null but status and data may be absent.
 */
package auth.domain

data class OfferResponseDomain(
    val status: String?,
    val reason: String,
    val data: Data?
) {
    data class Data(
        val isPo: Boolean
    )
}
