// Stand-in for the Courier MQTT library's network state tracker (renamed package, not served): reads
// the ConnectivityManager, and listens to it for networks becoming available.
package com.obvaria.networktracker

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import com.obvaria.courier.logging.ILogger
import java.util.concurrent.CopyOnWriteArrayList

class NetworkStateTrackerImpl(
    private val context: Context,
    private val logger: ILogger,
) : NetworkStateTracker {

    private val listeners = CopyOnWriteArrayList<() -> Unit>()
    private var registered = false

    private val connectivityManager: ConnectivityManager?
        get() = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

    @Suppress("DEPRECATION")
    override fun isConnected(): Boolean = connectivityManager?.activeNetworkInfo?.isConnected == true

    @Synchronized
    override fun addNetworkAvailableListener(listener: () -> Unit) {
        listeners.add(listener)
        if (registered) return
        val manager = connectivityManager ?: return
        manager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                logger.b(TAG, "network available")
                listeners.forEach { it() }
            }

            override fun onLost(network: Network) {
                logger.b(TAG, "network lost")
            }
        })
        registered = true
    }

    private companion object {
        const val TAG = "NetworkStateTracker"
    }
}
