// Stand-in for the Courier MQTT library's stub factory (renamed package, not served): the adapters a
// service stub converts with.
package service

import adapter.MessageAdapterProvider
import adapter.StreamAdapterProvider

object StubFactory {
    data class Adapter(
        val streamAdapter: StreamAdapterProvider,
        val messageAdapter: MessageAdapterProvider,
    )
}
