/*
 * Holds per-channel status strings and availability flags, all Java-serializable field types.
 */
package app.teldetra.model

import java.io.Serializable

data class TeldetraStatus(
    val general: String,
    val chat: String,
    val call: String,
    val videoCall: String,
    val isOnline: Boolean,
    val isOnTraining: Boolean,
    val isRandomBusy: Boolean,
    val showRandomBusy: Boolean
) : Serializable
