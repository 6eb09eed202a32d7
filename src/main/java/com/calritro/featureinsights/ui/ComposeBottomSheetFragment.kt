/*
 * Shows a paywall offer in a Compose-rendered bottom sheet and starts wallet checkout when the
 * user buys. newInstance stores the PaywallOffer in the arguments, and onCreate reads it back into
 * paywallOffer before onCreateView builds the UI. The UI renders only when that offer is present,
 * and its buy callback routes through startCheckout, which logs a click and opens
 * WalletCheckoutActivity with the amount and SKU. onViewCreated then clears the window background,
 * fixes the sheet's peek height, disables dragging and logs the view events.
 */
package com.calritro.featureinsights.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.beldatix.calritro.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.calritro.featureCheckoutRevamp.ui.activities.WalletCheckoutActivity
import com.calritro.featureinsights.data.model.PaywallOffer
import com.calritro.utils.AnalyticsLogger

class ComposeBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Assigned only in onCreate from the arguments, so it stays null when the fragment was built
     * without newInstance, and the sheet then draws nothing.
     */
    var paywallOffer: PaywallOffer? = null
        private set
    /**
     * Runs from onViewCreated, so every view recreation logs both events again.
     */
    private fun trackViews() {
        AnalyticsLogger.logEventWithMap("daily_insight_lock_tap", hashMapOf("screen" to "tarot"))
        AnalyticsLogger.logEventWithMap("daily_insight_subscription", hashMapOf("type" to "view", "variation" to 3))
    }

    private fun trackSubscriptionClick(source: String) {
        AnalyticsLogger.logEventWithMap("daily_insight_subscription", hashMapOf("type" to "click", "variation" to 3, "source" to source))
    }

    /**
     * The click is logged even when the fragment has no context, but the activity only starts when
     * a context exists.
     */
    private fun startCheckout(amount: Double, skuId: Long) {
        trackSubscriptionClick("subscription_button")
        context?.let {
            val intent = Intent(it, WalletCheckoutActivity::class.java).apply {
                putExtra("fromInsights", "INSIGHTS_PAYMENT")
                putExtra("isEmandateForInsightsTab", true)
                putExtra("amount", amount)
                putExtra("skuId", skuId)
            }
            startActivity(intent)
        }
    }

    companion object {

        /**
         * Passing the offer through arguments lets it come back when the framework recreates the
         * fragment, which a constructor parameter would not.
         */
        fun newInstance(payWallConfig: PaywallOffer): ComposeBottomSheetFragment {
            val fragment = ComposeBottomSheetFragment()
            fragment.arguments = Bundle().apply {
                putParcelable("paywall_offer", payWallConfig)
            }
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The translucent theme works together with the transparent ComposeView and window
        // background, so only the Compose content is visible.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar)
        paywallOffer = arguments?.getParcelable("paywall_offer")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        return ComposeView(requireContext()).apply {
            setBackgroundColor(android.graphics.Color.TRANSPARENT)
            // Ties disposal to the view tree lifecycle, so the composition lives exactly as long
            // as the fragment's view.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                // Copying into a local lets the null check smart-cast, which the mutable property
                // itself does not allow.
                val offer = paywallOffer
                if (offer != null) {
                    // Keyed on the fragment, so the sheet gets the same lambda on every
                    // recomposition instead of a new one each time.
                    val handlePurchase = remember(this@ComposeBottomSheetFragment) { { amount: Double, skuId: Long ->
                        startCheckout(amount, skuId)
                    } }

                    PayWallNudgeBottomSheetInsights(
                        payWallConfig = null,
                        paywallOffer = offer,
                        buyNow = handlePurchase
                    )
                }
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)

        // apply peek height and lock dragging
        val bottomSheetDialog = dialog as? BottomSheetDialog
        // The safe cast skips these settings when the dialog is absent or is not a
        // BottomSheetDialog.
        bottomSheetDialog?.behavior?.apply {
            peekHeight = resources.getDimensionPixelSize(R.dimen._320sdp)
            isDraggable = false
        }

        trackViews()
    }
}
