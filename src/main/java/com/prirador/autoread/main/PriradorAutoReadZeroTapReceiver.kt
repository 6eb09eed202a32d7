/*
 * Receives WhatsApp's zero-tap broadcast and hands the intent to the handler of whichever
 * AutoReadController last called setCallbackRef. A received code goes to onOtpReceived and a
 * failure goes to onError.
 */
package com.prirador.autoread.main

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import java.lang.ref.WeakReference
import java.util.function.BiConsumer
import java.util.function.Consumer
import otpsupport.AutoReadLogger

class PriradorAutoReadZeroTapReceiver : BroadcastReceiver() {
    companion object {
        /**
         * Shared by all receiver instances and held weakly, so it never keeps a controller alive;
         * each registration replaces the previous one.
         */
        private var callbackRef = WeakReference<AutoReadController?>(null)

        fun setCallbackRef(weakRef: WeakReference<AutoReadController?>) {
            callbackRef = weakRef
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        AutoReadLogger.log("received zerotap broadcast from whatsapp")

        val client = callbackRef.get()
        if (client == null) {
            AutoReadLogger.log("weak callback reference expired")
            return
        }

        client.getClient().processIntent(
            intent,
            Consumer { client.onOtpReceived(it) },
            BiConsumer { error, ex -> client.onError(error, ex) }
        )
    }
}
