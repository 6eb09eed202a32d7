package app.checkout

import com.calritro.utils.AnalyticsLogger
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.s_2
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.r_2
import androidx.compose.ui.text.fromHtml
import com.beldatix.calritro.R
import com.calritro.utils.Utilities
import ui.components.AppSpacer
import ui.components.AppText
import ui.components.appClickable
import ui.components.sdp
import ui.components.textSdp
import d0.g_2
import app.recharge.domain.FeeDomain
import app.recharge.domain.PaymentCheckoutDataDomain
import logging.Logger
import p2.a_2
import p2.d_2
import r.o0_2
import r1.e_2

private fun onInfoIconClicked(state: MutableState<Boolean>) {
    writeToggle(state, true)
    AnalyticsLogger.logEvent("info_icon")
}

private fun isEmptyText(text: String): Boolean {
    return text.isEmpty()
}

// Stores the icon's position in the root as a whole-pixel offset.
private fun onInfoIconPositioned(state: MutableState<Long>, coords: LayoutCoordinates) {
    // Rounds toward zero, then packs x into the high 32 bits and y into the low 32. The mask on y
    // stops a negative y from sign-extending over x: x=3, y=-1 gives 0x00000003FFFFFFFF.
    val position = s_2.f(coords)
    writeDimension(
        state,
        f3.i_2.f((position.x.toInt().toLong() shl 32) or (position.y.toInt().toLong() and 0xffffffffL))
    )
}

/**
 * An empty state name hides the place-of-supply section.
 */
private fun shouldShowPlaceOfSupply(checkoutQueryResponse: PaymentCheckoutDataDomain): Boolean {
    return checkoutQueryResponse.placeOfSupplyDomain.stateName.isNotEmpty()
}

private fun submitText(text: String, focusManager: FocusManager, onSubmit: (String) -> Unit) {
    // Empty text does nothing: focus stays and onSubmit is not called. Focus is cleared before the
    // callback runs.
    if (text.isNotEmpty()) {
        focusManager.clearFocus()
        onSubmit(text)
    }
}

private fun showComingSoonMessage() {
    Logger.log("Wait.. Somwthing good is coming")
}

/**
 * An empty GST label hides the label.
 */
private fun isGSTLableVisible(checkoutQueryResponse: PaymentCheckoutDataDomain): Boolean {
    return checkoutQueryResponse.placeOfSupplyDomain.gstLabel.isNotEmpty()
}

private fun buildGstLabel(
    checkoutQueryResponse: PaymentCheckoutDataDomain
): AnnotatedString {
    // Every "{STATE}" is replaced with the underlined state name before the HTML is parsed. A
    // template without the placeholder is parsed unchanged.
    return AnnotatedString.fromHtml(
        checkoutQueryResponse.placeOfSupplyDomain.labelTemplate.replace(
            oldValue = "{STATE}",
            newValue = "<u>${checkoutQueryResponse.placeOfSupplyDomain.stateName}</u>"
        )
    )
}

@Composable
private fun FeeBreakDownItem(
    modifier: Modifier = Modifier,
    feeData: FeeDomain,
    checkoutQueryResponse: PaymentCheckoutDataDomain,
    onAdditionalMessageClick: () -> Unit
) {
    // Recomputed only when feeData changes, so a new currency symbol with the same feeData keeps
    // the old string.
    val actualAmount by remember(feeData) {
        mutableStateOf(
            "${checkoutQueryResponse.currencyDto.symbol} ${Utilities.formatDecimalPlain(feeData.actualAmountInCurrency)}"
        )
    }
    val discountAmount by remember(feeData) {
        mutableStateOf(
            "${checkoutQueryResponse.currencyDto.symbol} ${Utilities.formatDecimalPlain(feeData.discountedAmountInCurrency)}"
        )
    }
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {

                AppText(
                    text = feeData.keyName,
                    fontSize = 10.textSdp(),
                    fontWeight = r_2.b.d(),
                    color = a_2.a(R.color.checkout_secondary_text)
                )
                AppSpacer(5.sdp())
                // A null content description gives this icon no text for accessibility services.
                o0_2.c(
                    d_2.c(R.drawable.ic_information),
                    null,
                    e_2.a(Modifier.size(10.sdp()), g_2.g())
                        .appClickable {
                        onAdditionalMessageClick.invoke()
                    }
                )

            }


            // Both the spacer and the message are skipped when the message is empty, so the column
            // holds just the key row.
            if (feeData.additionalMessage.isNotEmpty()) {
                AppSpacer(3.sdp())
                AppText(
                    text = feeData.additionalMessage,
                    fontSize = 8.textSdp(),
                    fontWeight = r_2.b.d(),
                    color = a_2.a(R.color.checkout_secondary_text)
                )
            }

        }
        Row(
            modifier = Modifier.align(Alignment.Top).padding(
                top = 2.sdp()
            ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The actual amount appears beside the discounted one only when isDiscountOnFee is
            // set. Otherwise the second text shows the actual amount alone.
            if (feeData.isDiscountOnFee) {
                AppText(
                    text = actualAmount,
                    fontSize = 10.textSdp(),
                    fontWeight = r_2.b.d(),
                    color = a_2.a(R.color.checkout_secondary_text),
                    textDecoration = e3.i_2.b.b()
                )
            }
            // This spacer is always added, even when no actual amount precedes it.
            AppSpacer(3.sdp())
            AppText(
                text = if (feeData.isDiscountOnFee) discountAmount else actualAmount,
                fontSize = 10.textSdp(),
                fontWeight = r_2.b.d(),
                color = if (feeData.isDiscountOnFee) a_2.a(R.color.checkout_cashback_title) else a_2.a(R.color.checkout_secondary_text)
            )
        }

    }
}

private fun writeFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun updateFlag(state: MutableState<Boolean>, value: Boolean) {
    writeFlag(state, value)
}

private fun notifyEnabled(onToggle: (Boolean) -> Unit) {
    onToggle(true)
}

private fun clearFlag(state: MutableState<Boolean>) {
    writeFlag(state, false)
}
