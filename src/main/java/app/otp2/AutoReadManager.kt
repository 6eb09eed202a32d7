package app.otp2

import android.content.Context
import otpsupport.AutoReadLogger
import smsreader.AutoReadResult
import com.prirador.autoread.main.SmsAutoReader
import com.prirador.autoread.main.WhatsAppHandshakeHandler

object AutoReadManager {

    /**
     * Built on first use, so only the handshake methods create it; startAutoRead and stop never
     * touch it.
     */
    private val handlerLazy = lazy { WhatsAppHandshakeHandler() }

    private val handler: WhatsAppHandshakeHandler get() = handlerLazy.value

    // The active auto-read session, if any.
    private var autoRead: SmsAutoReader? = null

    /// Starts receiving SMS messages that contain OTP automatically
    fun startAutoRead(context: Context, completionHandler: (AutoReadResult) -> Unit) {
        // If an auto-read session is already active, do nothing.
        if (autoRead != null) return

        // Create a new auto-reader with the provided context and callback.
        autoRead = SmsAutoReader(context, completionHandler)
    }

    ///Generate Handshake Token with WhatsApp
    fun startHandshake(context: Context, completionHandler: (AutoReadResult) -> Unit) {
        // Report an error if the handshake is not supported on this device.
        if (!handler.isHandshakeSupported(context)) {
            // The callback runs here instead of from the handler, so each call reports exactly one
            // result on either path.
            completionHandler(AutoReadResult(errorMessage = "Handshake with WhatsApp not supported."))
            return
        }
        // Success needs both isSuccess and a non-null token; otherwise the error message is
        // reported, or a generic one when errorMessage is null.
        handler.requestToken(context) { response ->
            if (response.isSuccess && response.token !=null) {
                AutoReadLogger.log("$response")
                completionHandler(
                    AutoReadResult(
                        token = response.token!!
                    )
                )
            } else {
                AutoReadLogger.log(response.errorMessage ?: "Could not complete operation.")
                completionHandler(
                    AutoReadResult(
                        errorMessage = response.errorMessage ?: "Could not complete operation."
                    )
                )
            }
        }
    }

    ///Generate Handshake Token Fallback with WhatsApp
    fun startHandshakeFallback(context: Context, completionHandler: (AutoReadResult) -> Unit) {
        // Same flow as startHandshake, but the token request goes through requestTokenFallback
        // instead of requestToken.
        if (!handler.isHandshakeSupported(context)) {
            completionHandler(AutoReadResult(errorMessage = "Handshake with WhatsApp not supported."))
            return
        }
        handler.requestTokenFallback(context) { response ->
            if (response.isSuccess && response.token !=null) {
                AutoReadLogger.log("$response")
                completionHandler(
                    AutoReadResult(
                        token = response.token!!
                    )
                )
            } else {
                AutoReadLogger.log(response.errorMessage ?: "Could not complete operation.")
                completionHandler(
                    AutoReadResult(
                        errorMessage = response.errorMessage ?: "Could not complete operation."
                    )
                )
            }
        }
    }

    ///Stop the autoreader instance
    fun stop() {
        // Stop the active auto-read session.
        autoRead?.stop()
        // Drop the reference so that a new session can be started.
        autoRead = null
    }
}
