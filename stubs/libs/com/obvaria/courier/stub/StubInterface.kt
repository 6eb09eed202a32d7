// Stand-in for the Courier MQTT library's service stub (renamed package, not served): carries out a
// call of a service interface's method (com.calritro.data.remote.MqttService) as the method's
// annotations (com.obvaria.courier.annotation) say: @Send publishes the @Data argument to the topic,
// @Subscribe returns the stream of the topic's messages; {name} in a topic is the @Path argument.
package com.obvaria.courier.stub

import adapter.MessageAdapter
import com.obvaria.courier.annotation.Callback
import com.obvaria.courier.annotation.Data
import com.obvaria.courier.annotation.Path
import com.obvaria.courier.annotation.Send
import com.obvaria.courier.annotation.Subscribe
import com.obvaria.courier.callback.SendMessageCallback
import connection.MqttConnection
import java.lang.reflect.Method
import service.StubFactory

interface StubInterface {
    /** Carries out one call of [method] with [args]; its result is the method's. */
    fun invoke(method: Method, args: Array<out Any?>): Any?

    /** Makes the stub of a service interface, from the annotations that [converters] names. */
    class a_2(
        private val converters: List<Class<out Annotation>>,
        private val connection: MqttConnection,
        private val adapter: StubFactory.Adapter,
    ) {
        fun a(service: Class<*>): StubInterface {
            val calls = HashMap<Method, (Array<out Any?>) -> Any?>()
            for (method in service.methods) {
                if (method.declaringClass == Any::class.java) continue
                calls[method] = parse(method)
            }
            return object : StubInterface {
                override fun invoke(method: Method, args: Array<out Any?>): Any? =
                    (calls[method] ?: throw IllegalArgumentException("$method is not a method of $service"))(args)
            }
        }

        private fun parse(method: Method): (Array<out Any?>) -> Any? {
            val annotation = method.annotations.firstOrNull { it.annotationClass.java in converters }
                ?: throw IllegalArgumentException("$method carries none of ${converters.map { it.simpleName }}")
            val paths = arrayOfNulls<String>(method.parameterCount)
            var dataIndex = -1
            var callbackIndex = -1
            method.parameterAnnotations.forEachIndexed { index, annotations ->
                for (a in annotations) {
                    when (a) {
                        is Path -> paths[index] = a.value
                        is Data -> dataIndex = index
                        is Callback -> callbackIndex = index
                    }
                }
            }
            fun topic(template: String, args: Array<out Any?>): String {
                var topic = template
                paths.forEachIndexed { index, name -> if (name != null) topic = topic.replace("{$name}", args[index].toString()) }
                return topic
            }
            return when (annotation) {
                is Send -> {
                    require(dataIndex >= 0) { "$method has no @Data argument" }
                    val messageAdapter = adapter.messageAdapter.adapterFor(method.genericParameterTypes[dataIndex])
                    val send = { args: Array<out Any?> ->
                        val callback = if (callbackIndex >= 0) args[callbackIndex] as SendMessageCallback? else null
                        connection.send(topic(annotation.topic, args), messageAdapter.toMessage(args[dataIndex]), annotation.qos, callback)
                    }
                    send
                }

                is Subscribe -> {
                    val returnType = method.genericReturnType
                    val streamAdapter = adapter.streamAdapter.adapterFor(returnType)
                    val messageAdapter: MessageAdapter<Any?> =
                        adapter.messageAdapter.adapterFor(adapter.streamAdapter.itemType(returnType))
                    val subscribe = { args: Array<out Any?> ->
                        val topic = topic(annotation.topic, args)
                        streamAdapter.adapt { emit -> connection.subscribe(topic, annotation.qos) { emit(messageAdapter.fromMessage(it)) } }
                    }
                    subscribe
                }

                else -> throw IllegalArgumentException("$method: ${annotation.annotationClass.simpleName} is not handled")
            }
        }
    }
}
