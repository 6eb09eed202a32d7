/*
 * Creates a NetworkStateTracker backed by NetworkStateTrackerImpl.
 */
package app.network3

import android.content.Context
import com.obvaria.courier.logging.ILogger
import com.obvaria.networktracker.NetworkStateTracker
import com.obvaria.networktracker.NetworkStateTrackerImpl

abstract class NetworkStateTrackerProvider {
    companion object {
        fun create(
            context: Context,
            logger: ILogger
        ): NetworkStateTracker = NetworkStateTrackerImpl(
            context.applicationContext,
            logger = logger
        )
    }
}
