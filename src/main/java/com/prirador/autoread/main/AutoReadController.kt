/*
 * Coordinates reading a one-time code from WhatsApp. A start method stores the caller's callback
 * and sends a handshake intent. Results arrive later through onOtpReceived or onError, which both
 * report to that stored callback. The zero-tap path also registers this controller weakly with the
 * broadcast receiver, which routes incoming intents through the lazily created handler.
 */
package com.prirador.autoread.main

import android.content.Context
import java.lang.ref.WeakReference
import otpsupport.AutoReadLogger
import otpsupport.AutoReadResponse
import whatsappotp.WhatsAppHandshake
import whatsappotp.WhatsAppOtpIntentHandler
import whatsappotperror.OtpErrorCode

class AutoReadController {

    @get:JvmName("clientInstance")
    private val client by lazy { WhatsAppOtpIntentHandler() }
    /**
     * Only the latest callback is kept, so each start replaces it, and results that arrive while
     * none is set are dropped.
     */
    private var callback: ((AutoReadResponse) -> Unit)? = null
    private val handshake = WhatsAppHandshake()
    /**
     * Stays null until the first check, then caches the install result for the life of this
     * controller.
     */
    private var isAvailable : Boolean? = null

    fun getClient(): WhatsAppOtpIntentHandler  = client

    fun startOneTapRead(context: Context, callback: (AutoReadResponse) -> Unit) {
        AutoReadLogger.log("handshaking with whatsapp for onetap otp read")
        this.callback = callback
        handshake.sendOtpIntent(context)
    }

    fun startZeroTapRead(context: Context, callback: (AutoReadResponse) -> Unit)  : Boolean{
        AutoReadLogger.log("handshaking with whatsapp for zerotap otp read")
        this.callback = callback
        handshake.sendOtpIntent(context)
        // The reference is weak, so if this controller is collected before the broadcast arrives,
        // the receiver drops that broadcast.
        PriradorAutoReadZeroTapReceiver.setCallbackRef(WeakReference(this))
        return true
    }

    fun isWhatsAppInstalled(context: Context): Boolean {
        if (isAvailable == null) isAvailable = handshake.isWhatsAppInstalled(context)
        return isAvailable!!
    }

    fun onError(clientErrorCode: OtpErrorCode?, ex: Exception?) {
        // Builds the code name, a newline, then the exception message; for example, code name N
        // with message "timeout" gives "N\ntimeout". A null part is skipped, and both null gives
        // an empty string.
        val errorMsg = StringBuilder()
        clientErrorCode?.let { errorMsg.append(it.name).append('\n') }
        ex?.message?.let { errorMsg.append(it) }
        val err = errorMsg.toString()
        AutoReadLogger.log("whatsapp otp error: $err")
        // Failures carry status code 0 through addStatusCode, while successes set none.
        callback?.let { it(AutoReadResponse(isSuccessful = false, otp = null, errMsg = err).addStatusCode(0)) }
    }

    fun onOtpReceived(otp: String) {
        AutoReadLogger.log("whatsapp otp received")
        callback?.let { it(AutoReadResponse(isSuccessful = true, otp = otp, errMsg = null)) }
    }
}
