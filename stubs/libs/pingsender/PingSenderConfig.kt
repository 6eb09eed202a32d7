// Stand-in for the Courier MQTT library's ping sender settings (renamed package, not served).
package pingsender

/**
 * [forcePing]: ping while the app is in the background too; without it the sender sends no ping
 * while no screen of the app is started, and lets the broker drop the idle connection.
 */
data class PingSenderConfig(val forcePing: Boolean = false)
