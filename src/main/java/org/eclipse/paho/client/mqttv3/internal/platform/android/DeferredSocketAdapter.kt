package org.eclipse.paho.client.mqttv3.internal.platform.android

import javax.net.ssl.SSLSocket

/**
 * Defers to an adapter that the factory creates for the first socket it matches.
 */
class DeferredSocketAdapter(private val socketAdapterFactory: Factory) : SocketAdapter {
    /**
     * Created at most once, for the first matching socket, then reused for every later socket.
     */
    private var delegate: SocketAdapter? = null

    /**
     * Synchronized so concurrent first calls cannot both create a delegate.
     */
    @Synchronized
    private fun resolveDelegate(sslSocket: SSLSocket): SocketAdapter? {
        // Once a delegate exists, it is returned without checking whether this socket matches.
        if (delegate == null && socketAdapterFactory.matchesSocket(sslSocket)) {
            delegate = socketAdapterFactory.createAdapter(sslSocket)
        }
        return delegate
    }

    override fun isSupportedSocket(sslSocket: SSLSocket): Boolean {
        return socketAdapterFactory.matchesSocket(sslSocket)
    }

    override fun configureSocket(sslSocket: SSLSocket, hostname: String?, protocols: List<*>) {
        // Does nothing when no delegate exists and this socket does not match.
        resolveDelegate(sslSocket)?.configureSocket(sslSocket, hostname, protocols)
    }

    /**
     * Always true. Per-socket matching is left to isSupportedSocket.
     */
    override fun isSupported(): Boolean = true

    interface Factory {
        /**
         * Returns true if this factory matches the given socket and can create a delegate adapter.
         */
        fun matchesSocket(sslSocket: SSLSocket): Boolean

        /**
         * The adapter to create.
         */
        fun createAdapter(sslSocket: SSLSocket): SocketAdapter
    }
}
