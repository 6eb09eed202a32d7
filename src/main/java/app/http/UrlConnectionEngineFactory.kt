/*
 * Creates a UrlConnectionEngine from a fresh UrlConnectionConfig adjusted by the caller's block,
 * so each create call gets its own config.
 */
package app.http

import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.engine.HttpClientEngineFactory

object UrlConnectionEngineFactory : HttpClientEngineFactory<UrlConnectionConfig> {
    override fun create(block: UrlConnectionConfig.() -> Unit): HttpClientEngine {
        val config = UrlConnectionConfig().apply(block)
        return UrlConnectionEngine(config)
    }
}
