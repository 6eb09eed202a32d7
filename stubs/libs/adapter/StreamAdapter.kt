// Stand-in for the Courier MQTT library's stream adapter (renamed package, not served): turns the
// messages of one subscription into the stream type that a service method returns.
package adapter

import java.lang.reflect.Type

interface StreamAdapter {
    /**
     * The stream of the messages that [source] delivers: collecting it calls [source] with the
     * function that takes each message, and closing what [source] returned ends the subscription.
     */
    fun adapt(source: ((Any?) -> Unit) -> AutoCloseable): Any

    interface Factory {
        /** The adapter for the return type [type], or null when this factory has none. */
        fun create(type: Type): StreamAdapter?

        /** The type of the items of the stream type [type] (String for Observable<String>). */
        fun itemType(type: Type): Type
    }
}
