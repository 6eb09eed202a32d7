// Stand-in for the Courier MQTT library's registry (renamed package, not served): the method
// annotations that turn a service interface's methods into MQTT actions.
package adapter

import com.obvaria.courier.annotation.Send
import com.obvaria.courier.annotation.Subscribe

object ConfigRegistry {
    private val converters: List<Class<out Annotation>> = listOf(Send::class.java, Subscribe::class.java)

    fun getConverters(): List<Class<out Annotation>> = converters
}
