/*
 * Holds one result: date, the two users, scores, a review flag and an id.
 */
package compatibility

data class CompatibilityResultData(
    val date: String,
    val users: ResultUsers,
    val compatibility: Compatibility,
    val shouldCollectReview: Boolean,
    val id: Int
)
