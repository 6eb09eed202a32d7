package com.calritro.featureinsights.ui

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import analytics3.AnalyticsEvents
import com.calritro.featureCheckoutRevamp.ui.activities.WalletCheckoutActivity
import com.calritro.featureinsights.data.model.PaywallOffer
import ui.components.noRippleClickable

/**
 * The insights paywall sheet that a screen (the home list) shows for the offer it loaded: the
 * compact offer with its buy button when isShortButton (variation 1), else the full sheet with the
 * offer's features. Buying opens the wallet checkout for the insights subscription with the
 * offer's price and SKU, as the insights screens do; the close button hands on to onDismiss.
 */
@Composable
fun InsightsPaywallContent(
    offer: PaywallOffer,
    source: String,
    onDismiss: () -> Unit,
    isShortButton: Boolean
) {
    val context = LocalContext.current
    val buy: (Double, Long) -> Unit = { amount, skuId ->
        AnalyticsEvents.trackBottomSheetClick(action = "subscribe", source = source, featureName = "insights_paywall")
        context.startActivity(Intent(context, WalletCheckoutActivity::class.java).apply {
            putExtra("fromInsights", "INSIGHTS_PAYMENT")
            putExtra("isEmandateForInsightsTab", true)
            putExtra("amount", amount)
            putExtra("skuId", skuId)
        })
    }
    Box(modifier = Modifier.fillMaxWidth().fillMaxHeight(0.6f)) {
        if (isShortButton) {
            PayWallNudgeBottomSheetInsights(payWallConfig = null, paywallOffer = offer, buyNow = buy)
        } else {
            PayWallNudgeBottomSheet(payWallConfig = offer, onClick = buy)
        }
        Box(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(12.dp)
                .size(32.dp)
                .clip(CircleShape)
                .background(Color.Black.copy(alpha = 0.33f))
                .noRippleClickable { onDismiss() },
            contentAlignment = Alignment.Center
        ) {
            Icon(imageVector = Icons.Default.Close, contentDescription = null, modifier = Modifier.size(18.dp), tint = Color.White)
        }
    }
}
