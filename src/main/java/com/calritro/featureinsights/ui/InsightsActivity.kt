/*
 * Hosts the insights Compose screen and turns its callbacks into navigation, checkout starts and
 * analytics events. onCreate reads the chat-list redirect flag first, because both the
 * success-dialog event and resolveEntryPoint depend on it. It then passes that flag and the
 * resolved source into InsightsMainScreen. Paywall views and clicks go to AnalyticsLogger and also
 * to AnalyticsEvents, with the view model's paywall offer serialised to JSON as metadata. Going
 * back logs events, opens the chat list only when the flag is set, and then finishes.
 */
package com.calritro.featureinsights.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import com.google.gson.Gson
import com.calritro.chatModule.ChatAstrologerlistActivity
import com.calritro.featureCheckoutRevamp.ui.activities.WalletCheckoutActivity
import com.calritro.featureTarotReading.DailyReadingActivity
import com.calritro.featuredailycompatibility.ui.DailyCompatibilityActivity
import com.calritro.featuredailyhoroscope.ui.DailyHoroScopeActivity
import com.calritro.featureinsights.ui.viewmodel.InsightsViewModel
import com.calritro.utils.AnalyticsLogger
import dagger.hilt.android.AndroidEntryPoint
import analytics3.AnalyticsEvents
import analytics3.AnalyticsEvents2
import network.ApiResult

@AndroidEntryPoint
class InsightsActivity : Hilt_InsightsActivity() {

    private val viewModel: InsightsViewModel by viewModels()
    /**
     * Set once in onCreate from the intent extra; outside code can read it but not change it.
     */
    var isToRedirectToChatList = false
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);
        enableEdgeToEdge();
        // False gives light-coloured status bar icons over content that is drawn edge to edge
        // behind the bar.
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = false

        hashMapOf(
            "type" to "insights_visible"
        ).run {
            AnalyticsLogger.logEventWithMap(
                eventName = "daily_insight_tab",
                eventProperties = this
            )
        }

        // This must be read before resolveEntryPoint, which ignores paywallOrigin unless this flag
        // is true.
        isToRedirectToChatList = intent.getBooleanExtra("isToRedirectToChatList", false);

        if(isToRedirectToChatList) {
            trackSuccessDialogView()
        }

        // Read entry point from intent for paywall analytics
        val entryPointValue = resolveEntryPoint()

        setContent {
            InsightsMainScreen(
                viewModel = viewModel,
                source = entryPointValue,
                onBackPress = ::openChatListActivity,
                onOpenHoroScopeScreen = ::openHoroScopeScreen,
                onOpenTarotScreen = ::openTarotScreen,
                onOpenCompatibiltyScreen = ::openDailyCompatibilityScreen,
                showAllSetPopUp = isToRedirectToChatList,
                buyNow = { amount: Double, skuId: Long ->
                    startCheckout(amount, skuId)
                    trackSubscriptionEvent(3, "click", "subscription_button")
                },
                onPayWallScreenSeen = ::trackSubscriptionEvent,
                onCheckNowEventsClick = ::trackCheckNowTap
            )
        }

    }

    // The paywall origin extra only counts when redirecting to the chat list afterwards
    private fun resolveEntryPoint(): String {
        // paywallOrigin wins first. For example, with paywallOrigin "x", the flag false, no data
        // URI and entryPoint "tab", this step falls through and the result is "tab".
        intent.getStringExtra("paywallOrigin")?.takeIf { isToRedirectToChatList }?.let { return it }
        // Any hierarchical data URI, such as one with a scheme and a path, counts as a deeplink.
        if (intent.data?.isHierarchical == true) return "deeplink"
        // Any other entryPoint value, or none at all, yields an empty string.
        return if (intent.getStringExtra("entryPoint") == "tab") "tab" else ""
    }

    /**
     * The amount and skuId come from the screen's buyNow callback; the remaining extras are fixed
     * markers for the checkout screen.
     */
    private fun startCheckout(amount: Double, skuId: Long) {
        Intent(this, WalletCheckoutActivity::class.java).apply {
            putExtra("fromInsights", "INSIGHTS_PAYMENT")
            putExtra("isEmandateForInsightsTab", true)
            putExtra("amount", amount)
            putExtra("skuId", skuId)
            putExtra("paywallOrigin", "insight_paywall")
            startActivity(this)
        }
    }

    /**
     * A null or non-ApiResult value makes the cast throw, and the catch turns that into "".
     */
    private fun getPaywallStateJson(): String {
        return try {
            Gson().toJson((viewModel.insights.value as ApiResult<*>).data)
        } catch (e: Exception) { "" }
    }

    /**
     * This is the same conversion applied to the paywall offer, and it supplies the metadata for
     * paywall view and click events.
     */
    private fun getPaywallStateJsonForClick(): String {
        return try {
            Gson().toJson((viewModel.payWallOffers.value as ApiResult<*>).data)
        } catch (e: Exception) { "" }
    }


    /**
     * This is also passed to the screen as onPayWallScreenSeen. A null value leaves out the
     * "source" key.
     */
    private fun trackSubscriptionEvent(
        variant: Int,
        eventType: String,
        value: String?
    ) {
        hashMapOf(
            "type" to eventType,
            "variation" to variant
        ).apply {
            if(value != null)
                this["source"] = value
        }.run {
            AnalyticsLogger.logEventWithMap(
                eventName = "daily_insight_subscription",
                eventProperties = this
            )

            val stateJson = getPaywallStateJsonForClick()

            // Event types other than "view" and "click" only reach AnalyticsLogger.
            if (eventType == "view") {
                AnalyticsEvents2.trackBottomSheetView(
                    source = "insights",
                    featureName = "insights_paywall",
                    metaData = stateJson
                )
            } else if (eventType == "click") {
                // For example, "close_button" maps to "dismiss", an unknown value is passed
                // through unchanged, and null becomes "".
                val buttonName = when (value) {
                    "subscription_button" -> "subscribe"
                    "close_button" -> "dismiss"
                    else -> value ?: ""
                }
                AnalyticsEvents.trackBottomSheetClick(
                    action = buttonName,
                    source = "insights",
                    featureName = "insights_paywall",
                    metaData = stateJson
                )
            }
        }
    }

    /**
     * A null blur leaves out "isBlur". The three open methods below always pass false.
     */
    private fun trackCheckNowTap(
        key: String,
        blur: Boolean?
    ) {
        hashMapOf<String, Any>(
            "type" to key
        ).apply {
            if(blur != null)
                this["isBlur"] =  blur
        }.run {
            AnalyticsLogger.logEventWithMap(
                eventName = "daily_insight_check_now_tap",
                eventProperties = this
            )
        }
    }

    private fun trackSuccessDialogView() {
        hashMapOf(
            "type" to "success_dialog_view"
        ).run {
            AnalyticsLogger.logEventWithMap(
                eventName = "daily_insight_subscription_purchased",
                eventProperties = this
            )
        }
    }

    /**
     * finish always runs. Without the redirect flag, the user returns to whatever screen lies
     * beneath this one.
     */
    fun openChatListActivity() {
        AnalyticsLogger.logEvent("daily_insight_back_tapped")
        AnalyticsEvents.trackInsightsScreenClick("back", getPaywallStateJson())

        if (isToRedirectToChatList) {
            startActivity(
                Intent(this, ChatAstrologerlistActivity::class.java)
            )
        }
        finish()
    }

    /**
     * The tap is logged before launch, and this activity stays on the back stack.
     */
    fun openDailyCompatibilityScreen() {
        trackCheckNowTap("compatibility", false)
        startActivity(Intent(this, DailyCompatibilityActivity::class.java))
    }

    fun openHoroScopeScreen() {
        trackCheckNowTap("horoscope", false)
        startActivity(Intent(this, DailyHoroScopeActivity::class.java))
    }

    fun openTarotScreen() {
        trackCheckNowTap("reading", false)
        startActivity(Intent(this, DailyReadingActivity::class.java))
    }
}
