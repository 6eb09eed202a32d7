/*
 * Groups the two users shown in a compatibility result.
 */
package compatibility

data class ResultUsers(
    val user1: ResultUser,
    val user2: ResultUser
)
