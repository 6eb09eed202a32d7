/*
 * Shows the daily horoscope Compose screen and routes its actions to other screens and to
 * analytics. onCreate first sends users with no stored id to login. It then decides back behaviour
 * from the launching intent, and finally hosts the screen with a Hilt view model and wires up its
 * callbacks. returnToChatOnBack is written in onCreate and read in onBackPressed, which then
 * restarts the chat list instead of doing the normal back.
 */
package com.calritro.featuredailyhoroscope.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.WindowCompat
import com.beldatix.calritro.R
import com.calritro.authPackage.AuthActivity
import com.calritro.chatModule.ChatAstrologerlistActivity
import com.calritro.controller.AppController
import com.calritro.featureCheckoutRevamp.ui.activities.WalletCheckoutActivity
import com.calritro.featureTarotReading.DailyReadingActivity
import com.calritro.utils.AnalyticsLogger
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DailyHoroScopeActivity : Hilt_DailyHoroScopeActivity() {

    /**
     * False by default, so plain launches keep the system back behaviour.
     */
    private var returnToChatOnBack = false

    private fun sendLockViewed() {
        AnalyticsLogger.logEventWithMap(
            "daily_insight_locked_viewed",
            hashMapOf("screen" to "horoscope")
        )
    }

    /**
     * Besides the tap, logs a subscription "view" event with variation 3, the same variation used
     * by the click events.
     */
    private fun sendLockTapEvents() {
        AnalyticsLogger.logEventWithMap(
            "daily_insight_lock_tap",
            hashMapOf("screen" to "horoscope")
        )
        AnalyticsLogger.logEventWithMap(
            "daily_insight_subscription",
            hashMapOf("variation" to 3, "type" to "view")
        )
    }

    private fun trackSubscriptionClick(source: String) {
        AnalyticsLogger.logEventWithMap(
            "daily_insight_subscription",
            hashMapOf("variation" to 3, "type" to "click", "source" to source)
        )
    }

    /**
     * Logs the click first. The extras mark the checkout as an insights e-mandate payment and pass
     * the amount and SKU chosen on the screen.
     */
    private fun openCheckout(amount: Double, skuId: Long) {
        trackSubscriptionClick("subscription_button")
        startActivity(
            Intent(this, WalletCheckoutActivity::class.java).apply {
                putExtra(
                    "fromInsights",
                    "INSIGHTS_PAYMENT"
                )
                putExtra(
                    "isEmandateForInsightsTab",
                    true
                )
                putExtra(
                    "amount",
                    amount
                )

                putExtra(
                    "skuId",
                    skuId
                )
            }
        )
    }

    override fun onBackPressed() {
        if (returnToChatOnBack) {
            val intent = Intent(this, ChatAstrologerlistActivity::class.java)
            intent.putExtra("navigation", "navigation")
            startActivity(intent)
            // Finishes this activity and those below it in the task, so back from the chat list
            // does not return here.
            finishAffinity()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_daily_horo_scope)
        val insetsController =
            WindowCompat.getInsetsController(window, window.decorView)
        insetsController.isAppearanceLightStatusBars = false

        // A missing id reads as -1, meaning no signed-in user. Returning here skips all later
        // setup, so no view model is created and no screen event is logged.
        if (AppController.getPreferences().getLong("id", -1) == -1L) {
            startActivity(Intent(this, AuthActivity::class.java))
            finishAffinity()
            overridePendingTransition(0, 0)
            return
        }

        // If the extra is not set, the flag stays false for a null uri or for one whose last path
        // segment is empty.
        val data: Uri? = intent.data
        // Opened from a deep link or with a non-empty path: back goes to the chat list
        if (intent?.getBooleanExtra("isFromDeepLink", false) == true) {
            returnToChatOnBack = true
        } else if (!data?.lastPathSegment.isNullOrEmpty()) {
            returnToChatOnBack = true
        }

        val viewModel by viewModels<HoroScopeViewModel>()

        findViewById<ComposeView>(R.id.composeView).apply {
            setContent {
                // The back callback goes through onBackPressed, so the chat-list rule applies to
                // the on-screen button too.
                DailyHoroScopeScreen(
                    viewModel = viewModel,
                    onBackClick = {
                        AnalyticsLogger.logEvent("daily_horoscope_back_click")
                        onBackPressed()
                    },
                    onTarotClick = {
                        openTarotScreen()
                    },
                    onSubscribeClick = { amount, skuId ->
                        openCheckout(
                            amount = amount,
                            skuId = skuId
                        )
                    },
                    onLockTapped = {
                        sendLockTapEvents()
                    },
                    onLockViewed = {
                        sendLockViewed()
                    },
                    onSubscriptionClickFromSection = { source ->
                        trackSubscriptionClick(source)
                    }
                )
            }
        }
        // Logged only after the login check passes, once per onCreate, including when the activity
        // is recreated.
        AnalyticsLogger.logEvent("daily_horoscope_tab_viewed")

    }

    fun openTarotScreen() {
        AnalyticsLogger.logEvent("daily_horoscope_tarot_clicked")
        val intent = Intent(this, DailyReadingActivity::class.java)
        startActivity(intent)
    }
}
