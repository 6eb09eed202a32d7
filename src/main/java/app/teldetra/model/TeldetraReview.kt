/*
 * Holds one review with its reply, rating, timestamps and separate visibility flags for the
 * consultant and the user.
 */
package app.teldetra.model

data class TeldetraReview(
    val id: Int,
    val consultantName: String,
    val userId: Int,
    val userName: String,
    val userPic: String,
    val profilePic: String,
    val review: String,
    val reply: String,
    val rating: Int,
    val serviceId: Int,
    val creationTime: Long,
    val updationTime: Long,
    val isActiveForTeldetra: Boolean,
    val isActiveForUser: Boolean,
    val nameVisible: Boolean,
    val isNotAnonymous: Boolean
)
