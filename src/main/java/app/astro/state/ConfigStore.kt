/*
 * Holds configuration as a map in a volatile field, so get sees the latest stored reference; a
 * missing key, or the initial empty map, yields null.
 */
package app.astro.state

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

class ConfigStore {
    @Volatile
    private var current: Any = emptyMap<Any, Any?>()

    operator fun get(key: Any): Any? = (current as Map<*, *>)[key]

    private companion object {
        // Atomic access to the field named "current"
        private val updater: AtomicReferenceFieldUpdater<ConfigStore, Any> =
            AtomicReferenceFieldUpdater.newUpdater(ConfigStore::class.java, Any::class.java, "current")
    }
}
