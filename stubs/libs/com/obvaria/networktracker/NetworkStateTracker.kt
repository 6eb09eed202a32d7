// Stand-in for the Courier MQTT library's network state tracker (renamed package, not served).
package com.obvaria.networktracker

interface NetworkStateTracker {
    fun isConnected(): Boolean

    /** [listener] is called each time a network becomes available. */
    fun addNetworkAvailableListener(listener: () -> Unit)
}
