package com.calritro.utils

import android.util.Base64
import android.util.Log
import com.obvaria.courier.logging.ILogger

/**
 * Helpers of the MQTT chat: the logger that the MQTT client and its service write to, and the
 * decoding of the payloads it receives.
 */
object DateUtils2 {

    private val logger = object : ILogger {
        override fun a(tag: String, msg: String, tr: Throwable) {
            Log.e(tag, msg, tr)
        }

        override fun b(tag: String, msg: String) {
            Log.d(tag, msg)
        }

        override fun c(tag: String, msg: String) {
            Log.i(tag, msg)
        }
    }

    /** The logger of the MQTT client and of the courier built on it: the Android log. */
    fun getLogger(): ILogger = logger

    /** A received MQTT payload is the Base64 of its UTF-8 JSON, as the credentials are sent. */
    fun decode(message: String): String = String(Base64.decode(message, Base64.DEFAULT), Charsets.UTF_8)
}
