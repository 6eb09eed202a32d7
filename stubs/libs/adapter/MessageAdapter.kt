// Stand-in for the Courier MQTT library's message adapter (renamed package, not served): turns a
// service method's data into a message's bytes and a received message's bytes into the type the
// service method's stream carries.
package adapter

import java.lang.reflect.Type

interface MessageAdapter<T> {
    fun fromMessage(payload: ByteArray): T

    fun toMessage(data: T): ByteArray

    interface Factory {
        /** The adapter for [type], or null when this factory has none. */
        fun create(type: Type): MessageAdapter<*>?
    }
}
