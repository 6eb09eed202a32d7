// Stand-in for the Courier MQTT library's stream adapter factory (renamed package, not served): RxJava
// 2 Observables.
package streamadapter

import adapter.StreamAdapter
import io.reactivex.Observable
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType

/**
 * Adapts only Observable types and gives null for any other; null items are skipped because RxJava
 * 2 emitters reject null values.
 */
class StreamAdapterFactory : StreamAdapter.Factory {
    override fun create(type: Type): StreamAdapter? {
        if (rawType(type) != Observable::class.java) return null
        return object : StreamAdapter {
            override fun adapt(source: ((Any?) -> Unit) -> AutoCloseable): Any =
                Observable.create<Any> { emitter ->
                    val subscription = source { item -> if (item != null) emitter.onNext(item) }
                    emitter.setCancellable { subscription.close() }
                }
        }
    }

    override fun itemType(type: Type): Type {
        val item = (type as? ParameterizedType)?.actualTypeArguments?.firstOrNull()
            ?: throw IllegalArgumentException("$type names no item type")
        return if (item is WildcardType) item.upperBounds[0] else item
    }

    private fun rawType(type: Type): Type = if (type is ParameterizedType) type.rawType else type
}
