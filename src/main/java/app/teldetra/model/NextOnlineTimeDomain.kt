/*
 * Holds next online time, waitlist wait and status as non-null values.
 */
package app.teldetra.model

data class NextOnlineTimeDomain(
    val nextOnlineTime: Long,
    val nextOnlineTimeLong: Long,
    val waitlistWaitTime: Int,
    val status: String
)
