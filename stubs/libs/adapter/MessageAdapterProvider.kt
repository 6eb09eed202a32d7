// Stand-in for the Courier MQTT library's message adapter lookup (renamed package, not served).
package adapter

import java.lang.reflect.Type

/** Finds, among [factories], the first message adapter for a type. */
class MessageAdapterProvider(private val factories: List<Any>) {
    @Suppress("UNCHECKED_CAST")
    fun adapterFor(type: Type): MessageAdapter<Any?> =
        factories.filterIsInstance<MessageAdapter.Factory>().firstNotNullOfOrNull { it.create(type) } as MessageAdapter<Any?>?
            ?: throw IllegalArgumentException("no message adapter for $type")
}
