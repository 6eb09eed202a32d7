/*
 * Holds a platform fee, its GST and a total, each 0.0 by default.
 */
package app.recharge.domain

data class PlatformFeeDomain (
    private val fee: Double = 0.0,
    private val gst: Double = 0.0,
    private val total: Double = 0.0
)
