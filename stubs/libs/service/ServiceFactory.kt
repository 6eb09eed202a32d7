// Stand-in for the Courier MQTT library's service factory (renamed package, not served): makes the
// object that implements a service interface by handing its calls to the stub.
package service

import com.obvaria.courier.stub.StubInterface
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy

class ServiceFactory(private val converters: List<Class<out Annotation>>) {

    /** Every method of [service] must carry one of the annotations that [converters] names. */
    fun create(service: Class<*>, stub: StubInterface): Any {
        require(service.isInterface) { "$service is not an interface" }
        for (method in service.methods) {
            require(method.annotations.count { it.annotationClass.java in converters } == 1) {
                "$method must carry one of ${converters.map { it.simpleName }}"
            }
        }
        val handler = InvocationHandler { proxy, method, args ->
            if (method.declaringClass == Any::class.java) {
                when (method.name) {
                    "equals" -> proxy === args?.get(0)
                    "hashCode" -> System.identityHashCode(proxy)
                    "toString" -> "${service.simpleName} (MQTT service)"
                    else -> method.invoke(this, *(args ?: emptyArray()))
                }
            } else {
                stub.invoke(method, args ?: emptyArray())
            }
        }
        return Proxy.newProxyInstance(service.classLoader, arrayOf(service), handler)
    }
}
