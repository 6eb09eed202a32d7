// Stand-in for the Courier MQTT library's stream adapter lookup (renamed package, not served).
package adapter

import java.lang.reflect.Type

/** Finds, among [factories], the first stream adapter for a return type. */
class StreamAdapterProvider(private val factories: List<Any>) {
    private fun factoryFor(type: Type): StreamAdapter.Factory =
        factories.filterIsInstance<StreamAdapter.Factory>().firstOrNull { it.create(type) != null }
            ?: throw IllegalArgumentException("no stream adapter for $type")

    fun adapterFor(type: Type): StreamAdapter = factoryFor(type).create(type)!!

    fun itemType(type: Type): Type = factoryFor(type).itemType(type)
}
