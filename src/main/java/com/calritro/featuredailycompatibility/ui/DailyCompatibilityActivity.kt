/*
 * Hosts the daily compatibility Compose screen and turns its callbacks into navigation and
 * analytics. ParentScreen gets the Hilt-provided view model plus lambdas. A search tap launches
 * the search activity through addressLauncher, and an OK result with a non-empty "address" extra
 * goes to viewModel.onFieldChanged. A purchase tap logs a subscription click and opens wallet
 * checkout with the amount and SKU, while lock taps and lock views only log events.
 */
package com.calritro.featuredailycompatibility.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.core.view.WindowCompat
import com.calritro.activities.NewRaldevoSearchActvity
import com.calritro.featureCheckoutRevamp.ui.activities.WalletCheckoutActivity
import com.calritro.featuredailycompatibility.ui.viewmodel.DailyCompatibilityViewModel
import com.calritro.utils.AnalyticsLogger
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DailyCompatibilityActivity : Hilt_DailyCompatibilityActivity() {

    val viewModel by viewModels<DailyCompatibilityViewModel>()

    /**
     * Registered as a field initializer because the result API needs registration before the
     * activity is started; cancelled results and blank addresses are dropped.
     */
    private val addressLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val address = result.data?.getStringExtra("address")
            if (!address.isNullOrEmpty()) viewModel.onFieldChanged(address)
        }
    }

    /**
     * The click is logged with source "subscription_button" before checkout opens, and the two
     * fixed extras travel alongside amount and skuId.
     */
    private fun startCheckout(amount: Double, skuId: Long) {
        trackSubscriptionEvent("subscription_button")
        val intent = Intent(this, WalletCheckoutActivity::class.java).apply {
            putExtra("fromInsights", "INSIGHTS_PAYMENT")
            putExtra("isEmandateForInsightsTab", true)
            putExtra("amount", amount)
            putExtra("skuId", skuId)
        }
        startActivity(intent)
    }

    private fun trackSubscriptionEvent(source: String) {
        val params = HashMap<String, Any>()
        params["type"] = "click"
        params["variation"] = 3
        params["source"] = source
        AnalyticsLogger.logEventWithMap("daily_insight_subscription", params)
    }

    /**
     * One lock tap logs two events: a lock-tap event for the compatibility screen and a
     * subscription "view" with variation 3 and no source.
     */
    private fun sendLockTapEvents() {
        val params = HashMap<String, Any>()
        params["screen"] = "compatibility"
        AnalyticsLogger.logEventWithMap("daily_insight_lock_tap", params)

        val subscriptionParams = HashMap<String, Any>()
        subscriptionParams["type"] = "view"
        subscriptionParams["variation"] = 3
        AnalyticsLogger.logEventWithMap("daily_insight_subscription", subscriptionParams)
    }

    private fun sendLockViewed() {
        val params = HashMap<String, Any>()
        params["screen"] = "compatibility"
        AnalyticsLogger.logEventWithMap("daily_insight_locked_viewed", params)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Draw behind the system bars
        enableEdgeToEdge()

        // Setting isAppearanceLightStatusBars to false draws the bar icons light, which fits dark
        // content showing through the bar.
        val windowInsetsController =
            WindowCompat.getInsetsController(window, window.decorView)
        // Use light status bar icons
        windowInsetsController.isAppearanceLightStatusBars = false


        setContent {
            Box(modifier = Modifier.fillMaxSize()) {
                // The callbacks are lambdas or function references, so the composable can trigger
                // navigation and logging without holding the activity.
                ParentScreen(
                    onClose = { finish() },
                    viewModel = viewModel,
                    onSearchClick = {
                        val intent = Intent(this@DailyCompatibilityActivity, NewRaldevoSearchActvity::class.java)
                        addressLauncher.launch(intent)
                    },
                    onPremiumPurchase = { amount, skuId ->
                        startCheckout(amount, skuId)
                    },
                    trackLockTapEvents = ::sendLockTapEvents,
                    trackLockViewed = ::sendLockViewed,
                    trackSubscriptionEvent = { src -> trackSubscriptionEvent(src) }
                )
            }
        }
    }
}
