/*
 * Pairs two status strings, and only the chat one is publicly readable.
 */
package featureProfile.utils

data class StatusTexts(
    val chatSubStatusText:String,
    private val callSubStatusText:String
)
