/*
 * Opens a payment page in a Custom Tab and returns one result string to the caller under "result"
 * with RESULT_OK. A return deep link, whether it arrives at creation or through onNewIntent, gives
 * "success". A missing URL or a launch error gives "failure", and back gives "back". Resuming
 * after the tab was launched and the activity paused also gives "success". finishWithResult sends
 * only the first outcome.
 */
package com.calritro.activities

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import logging.Logger

class CustomChromeTabPaymentActivity : AppCompatActivity() {
    private var launchedCustomTab = false
    private var returnedFromBrowser = false
    private var resultDelivered = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The activity can be started directly by the return link, in which case no tab is opened.
        if (isPaymentReturnIntent(intent)) {
            finishWithResult("success")
            return
        }

        val paymentUrl = intent.getStringExtra("payURedirectionUrl")
        if (paymentUrl.isNullOrEmpty()) {
            finishWithResult("failure")
            return
        }

        try {
            CustomTabsIntent.Builder()
                .setShowTitle(true)
                .build()
                .apply {
                    launchUrl(this@CustomChromeTabPaymentActivity, Uri.parse(paymentUrl))
                }

            launchedCustomTab = true
        } catch (e: Exception) {
            Logger.d(e, "Failed to launch Custom Chrome Tab for payment")
            finishWithResult("failure")
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later getIntent calls see the return link rather than the
        // launch intent.
        setIntent(intent)
        if (isPaymentReturnIntent(intent)) {
            finishWithResult("success")
        }
    }

    override fun onBackPressed() {
        if (!resultDelivered) {
            finishWithResult("back")
        } else {
            super.onBackPressed()
        }
    }

    override fun onPause() {
        super.onPause()
        // Any pause after the launch counts as leaving for the browser, and onResume relies on
        // this flag.
        if (launchedCustomTab) {
            returnedFromBrowser = true
        }
    }

    override fun onResume() {
        super.onResume()
        // Coming back by any route, not only the deep link, reports success here.
        if (launchedCustomTab && returnedFromBrowser && !resultDelivered) {
            finishWithResult("success")
        }
    }

    private fun isPaymentReturnIntent(intent: Intent?): Boolean {
        if (intent?.action != Intent.ACTION_VIEW) {
            return false
        }

        val data = intent.data ?: return false
        return "astrotalkpayments".equals(data.scheme, ignoreCase = true) &&
            "terminal-return".equals(data.host, ignoreCase = true)
    }

    private fun finishWithResult(result: String) {
        // Later calls return early, so onResume, onNewIntent and back cannot overwrite the first
        // result or call finish twice.
        if (resultDelivered) {
            return
        }

        resultDelivered = true
        setResult(Activity.RESULT_OK, Intent().putExtra("result", result))
        finish()
    }

    companion object
}
