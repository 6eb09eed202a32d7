package app.teldetra.model

import java.io.Serializable

/**
 * The astrologer's wait: the wait time, its bounds and the waitlist sizes. 0 also stands for "not
 * sent".
 */
data class WaitInfo(
    val wt: Long = 0L,
    val wtForegin: Int = 0,
    val wtMax: Int = 0,
    val wtMin: Int = 0,
    val waitlistSizeAll: Int = 0,
    val waitlistSizeChat: Int = 0
) : Serializable
