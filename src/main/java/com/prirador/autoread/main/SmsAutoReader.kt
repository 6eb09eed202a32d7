/*
 * Listens for a Play services SMS retriever result while the instance is active. Construction
 * immediately registers a receiver and starts the retriever, and each result from the receiver
 * goes straight to onComplete. If the retriever fails to start, onComplete gets an error result
 * and the receiver is unregistered. Callers end listening with stop.
 */
package com.prirador.autoread.main

import android.content.Context
import android.os.Build
import smsreader.AutoReadResult
import com.google.android.gms.auth.api.phone.SmsRetriever

internal class SmsAutoReader(
    private val context: Context,
    private val onComplete: (AutoReadResult) -> Unit
) {
    /**
     * Null before registration, after stop, or when registration threw.
     */
    private var receiver: SmsOtpReaderReceiver? = null

    init {
        start()
    }

    private fun registerReceiver() {
        // Prevents a second registration while one is active.
        if (receiver != null) return
        val smsReceiver = SmsOtpReaderReceiver { result -> onComplete(result) }
        receiver = smsReceiver
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                // Only broadcasters that hold the given permission can reach the receiver, and the
                // exported flag lets it receive from another app.
                context.registerReceiver(
                    smsReceiver,
                    SmsOtpReaderReceiver.createIntentFilter(),
                    "com.google.android.gms.auth.api.phone.permission.SEND",
                    null,
                    Context.RECEIVER_EXPORTED
                )
            } else {
                context.registerReceiver(
                    smsReceiver,
                    SmsOtpReaderReceiver.createIntentFilter(),
                    "com.google.android.gms.auth.api.phone.permission.SEND",
                    null
                )
            }
        } catch (_: Exception) {
            // Clearing the field keeps stop from unregistering, while start still launches the
            // retriever.
            receiver = null
        }
    }

    private fun start() {
        registerReceiver()
        val task = SmsRetriever.getClient(context).startSmsRetriever()
        // Only failures are handled here, and successful results arrive later through the
        // receiver.
        task.addOnFailureListener { throwable -> onStartFailure(throwable) }
    }

    private fun onStartFailure(ex: Exception) {
        // Uses a fixed message when the exception has none.
        val errMsg = ex.message ?: "Runtime Error: Failed to initialize SMS retriever"
        onComplete(AutoReadResult(errorMessage = errMsg))
        stop()
    }

    fun stop() {
        receiver?.let {
            try {
                context.unregisterReceiver(it)
            } catch (_: Exception) {
            } finally {
                // Cleared in finally even if unregister throws, so later stop calls do nothing.
                receiver = null
            }
        }
    }
}
