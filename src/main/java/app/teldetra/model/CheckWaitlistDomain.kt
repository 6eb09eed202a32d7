/*
 * A plain value holding the outcome of a waitlist check and its tokens.
 */
package app.teldetra.model

data class CheckWaitlistDomain(
    val isAllowedToJoin: Boolean,
    val maxWaitlistSize: Int,
    val tokens: List<WaitlistDomainModel>
)
