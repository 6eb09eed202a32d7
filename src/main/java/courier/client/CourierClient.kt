/*
 * Connects an MQTT client to typed services. Construction wraps the configured client and logger
 * in an MqttConnection and builds message and stream adapter providers from the configured factory
 * lists. It then passes those providers, the connection and ConfigRegistry's converters to
 * StubInterface.a_2. createService passes a service class to that stub's a method and hands the
 * returned object and the class to a ServiceFactory built from the same converters.
 */
package courier.client

import adapter.ConfigRegistry
import adapter.MessageAdapterProvider
import adapter.StreamAdapterProvider
import com.obvaria.courier.logging.ILogger
import com.obvaria.courier.stub.StubInterface
import com.obvaria.mqtt.client.MqttClient
import connection.MqttConnection
import service.ServiceFactory
import service.StubFactory

class CourierClient(
    private val configuration: Configuration
) {

    /**
     * Declared above init so the connection already exists when init passes it to the stub;
     * property initializers and init run in source order.
     */
    private val connection = MqttConnection(configuration.client, configuration.logger)
    private val stub: StubInterface.a_2
    private val serviceAdapter: ServiceFactory

    init {
        val messageAdapter = createMessageAdapter(configuration)
        val streamAdapter = createStreamAdapter(configuration)
        // The same registry object supplies the converters for both the stub and the
        // ServiceFactory.
        val configRegistry = ConfigRegistry
        stub = StubInterface.a_2(
            configRegistry.getConverters(),
            connection,
            StubFactory.Adapter(
                streamAdapter = streamAdapter,
                messageAdapter = messageAdapter)
        )
        serviceAdapter = ServiceFactory(configRegistry.getConverters())
    }

    private fun createMessageAdapter(configuration: Configuration): MessageAdapterProvider {
        return MessageAdapterProvider(configuration.messageAdapterFactories)
    }

    private fun createStreamAdapter(configuration: Configuration): StreamAdapterProvider {
        return StreamAdapterProvider(configuration.streamAdapterFactories)
    }

    /**
     * Returns Any, so callers must cast the result to the requested service type.
     */
    fun createService(service: Class<*>): Any {
        val stubInterface = stub.a(service)
        return serviceAdapter.create(service, stubInterface)
    }

    data class Configuration(
        val client: MqttClient,
        val streamAdapterFactories: List<Any>,
        val messageAdapterFactories: List<Any>,
        val logger: ILogger
    )
}
