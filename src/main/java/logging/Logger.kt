/*
 * Sends log lines to Android's Log at debug, info, warn or error level under one fixed tag, or
 * under a caller's own tag through Tagged. Calls that take arguments go through format, which
 * falls back to plain text instead of failing on a mismatched pattern.
 */
package logging

import android.util.Log

/**
 * The app's developer log. Every call writes one line to Logcat under the app's tag (or the tag
 * chosen with [tag]); a message with arguments is formatted with String.format first.
 */
object Logger {

    private const val TAG = "Calritro"

    @JvmStatic
    fun log(message: String?, vararg args: Any?) {
        Log.d(TAG, format(message, args))
    }

    @JvmStatic
    fun log(throwable: Throwable) {
        // A throwable without a message is logged under its class name, and its stack trace is
        // passed along with it.
        Log.e(TAG, throwable.message ?: throwable.javaClass.name, throwable)
    }

    @JvmStatic
    fun debug(message: String?, vararg args: Any?) {
        Log.d(TAG, format(message, args))
    }

    @JvmStatic
    fun logDebug(message: String?) {
        Log.d(TAG, message.orEmpty())
    }

    @JvmStatic
    fun logFormat(message: String?, vararg args: Any?) {
        Log.d(TAG, format(message, args))
    }

    @JvmStatic
    fun logInfo(message: String?) {
        Log.i(TAG, message.orEmpty())
    }

    @JvmStatic
    fun warn(message: String?) {
        Log.w(TAG, message.orEmpty())
    }

    @JvmStatic
    fun error(message: String?, vararg args: Any?) {
        Log.e(TAG, format(message, args))
    }

    @JvmStatic
    fun d(throwable: Throwable, message: String?) {
        Log.d(TAG, message.orEmpty(), throwable)
    }

    /** The same calls under another tag. */
    @JvmStatic
    fun tag(tag: String): Tagged = Tagged(tag)

    /**
     * The internal constructor leaves tag() as the way callers outside the module get one; every
     * call writes under the chosen tag.
     */
    class Tagged internal constructor(private val tag: String) {
        fun log(message: String?) {
            Log.d(tag, message.orEmpty())
        }

        fun debug(message: String?) {
            Log.d(tag, message.orEmpty())
        }

        fun error(message: String?) {
            Log.e(tag, message.orEmpty())
        }
    }

    /**
     * Without arguments the text is written as is, so a message such as 50% is never parsed as a
     * pattern. With a mismatched pattern, such as log("count %d", "x"), String.format throws and
     * the line becomes "count %d x".
     */
    private fun format(message: String?, args: Array<out Any?>): String {
        val text = message.orEmpty()
        return if (args.isEmpty()) text else try {
            String.format(text, *args)
        } catch (e: java.util.IllegalFormatException) {
            text + " " + args.joinToString(" ")
        }
    }
}
