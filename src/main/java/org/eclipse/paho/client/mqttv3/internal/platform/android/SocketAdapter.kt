package org.eclipse.paho.client.mqttv3.internal.platform.android

import javax.net.ssl.SSLSocket

/**
 * The hostname passed to configureSocket may be null, and the protocol list is untyped.
 */
interface SocketAdapter {
    /**
     * Is this socket supported by this adapter?
     */
    fun isSupportedSocket(sslSocket: SSLSocket): Boolean

    /**
     * Configures the given SSL socket with the hostname and protocols.
     */
    fun configureSocket(sslSocket: SSLSocket, hostname: String?, protocols: List<*>)

    /**
     * Returns true if this adapter can be used.
     */
    fun isSupported(): Boolean
}
