/*
 * Filters log messages against a shared, mutable minimum level and builds a message string tagged
 * with the caller's file and method. Each level method calls log only when isEnabled passes.
 */
package com.microsoft.clarity.util

import com.microsoft.clarity.models.LogLevel

internal object ClarityLog {

    var minLevel: LogLevel = LogLevel.None

    /**
     * A level passes when its ordinal is at or above minLevel's ordinal, so the declaration order
     * of LogLevel decides which levels pass.
     */
    fun isEnabled(level: LogLevel): Boolean = level.ordinal >= minLevel.ordinal

    fun debug(msg: String) { if (isEnabled(LogLevel.Debug)) log(msg) }

    fun warning(msg: String) { if (isEnabled(LogLevel.Warning)) log(msg) }

    fun error(msg: String) { if (isEnabled(LogLevel.Error)) log(msg) }

    fun info(msg: String) { if (isEnabled(LogLevel.Info)) log(msg) }

    // Prefixes the message with the calling file and method
    fun log(msg: String): String {
        val caller = try {
            val frame = Thread.currentThread().stackTrace[5]
            val className = frame.fileName.replace(".kt", "").replace(".java", "")
            "[$className::${frame.methodName}] "
        } catch (e: Exception) {
            ""
        }
        return "$caller$msg"
    }
}
