// Stand-in for the Courier MQTT library's message adapter factory (renamed package, not served): text
// as UTF-8, bytes as they are, any other type as its JSON (Gson).
package messageadapter

import adapter.MessageAdapter
import com.google.gson.Gson
import java.lang.reflect.Type

class MessageAdapterFactory(private val gson: Gson = Gson()) : MessageAdapter.Factory {
    override fun create(type: Type): MessageAdapter<*> = when (type) {
        String::class.java -> object : MessageAdapter<String> {
            override fun fromMessage(payload: ByteArray) = String(payload, Charsets.UTF_8)

            override fun toMessage(data: String) = data.toByteArray(Charsets.UTF_8)
        }

        ByteArray::class.java -> object : MessageAdapter<ByteArray> {
            override fun fromMessage(payload: ByteArray) = payload

            override fun toMessage(data: ByteArray) = data
        }

        else -> object : MessageAdapter<Any?> {
            override fun fromMessage(payload: ByteArray): Any? = gson.fromJson(String(payload, Charsets.UTF_8), type)

            override fun toMessage(data: Any?) = gson.toJson(data, type).toByteArray(Charsets.UTF_8)
        }
    }
}
