/*
 * Renders the recharge amount chips inside a flow row and handles a tap on any of them. The
 * composable picks which amounts to show from the shared menu-visibility state. It marks a chip
 * selected by comparing its amount with the shared selected amount, and sends each click to
 * onAmountChosen. That handler writes the new amount back into selectedAmount, which updates the
 * selected marks on the next recomposition. It then logs analytics, may call the select and
 * checkout callbacks, and ends with haptic feedback.
 */
package addmoney.ui

import androidx.compose.ui.hapticfeedback.HapticFeedbackType

import analytics3.AnalyticsEvents
import analytics3.AnalyticsEvents2
import analytics3.RechargeAction
import ams.domain.AddMoneyUiState
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedback
import com.calritro.featureAmsRevampNew.models.domain.RechargeAmountDataDomain
import com.calritro.featureAmsRevampNew.models.domain.RechargeAmountDomain

internal class AmountChipsContent(private val uiState: AddMoneyUiState,private val config: RechargeAmountDomain,private val onSelect: (RechargeAmountDataDomain) -> Unit,private val onCheckout: (RechargeAmountDataDomain) -> Unit,private val haptic: HapticFeedback,private val menuVisibleState: MutableState<Boolean>,private val selectedAmount: MutableState<Double>,private val enabled: Boolean) {
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun FlowRowScope.renderAmountChips() {
        val menuVisible by menuVisibleState
        // Keyed on menuVisible, so the list is rebuilt whenever that flag flips. Example: with six
        // amounts and compactViewRechargeAmountCount of 3, a true flag gives three chips and false
        // gives all six; take returns the whole list when the count exceeds its size.
        val amounts = remember(menuVisible) {
            mutableStateOf(
                if (menuVisible)
                    config.data.take(config.compactViewRechargeAmountCount)
                else
                    config.data
            )
        }

        repeat(amounts.value.size) { index ->
            val selected by remember(selectedAmount.value,amounts.value[index].amount) {
                // True only when the chip's amount exactly equals the selected amount, so chips
                // that share one amount are all marked selected together.
                derivedStateOf {
                    selectedAmount.value ==
                            amounts.getAmounts()[index].amount
                }
            }

            rechargeAmountItem(
                modifier = Modifier.fillMaxWidth(0.31f),
                amount = amounts.value[index],
                onClick = remember(selectedAmount, uiState, config, onSelect, onCheckout, haptic) {
                    { amountDomain: RechargeAmountDataDomain ->
                        onAmountChosen(
                            uiState,
                            config,
                            onSelect,
                            onCheckout,
                            haptic,
                            selectedAmount,
                            amountDomain
                        )
                    }
                },
                isSelected = selected,
                textColor = false,
                enabled = enabled
            )
        }
    }

    companion object {
        private fun MutableState<List<RechargeAmountDataDomain>>.getAmounts(): List<RechargeAmountDataDomain> = value

        private fun onAmountChosen(uiState: AddMoneyUiState,config: RechargeAmountDomain,onSelect: (RechargeAmountDataDomain) -> Unit,onCheckout: (RechargeAmountDataDomain) -> Unit,haptic: HapticFeedback,selectedAmount: MutableState<Double>,amountDomain: RechargeAmountDataDomain) {
            // Stored first, so the chip shows as selected whichever branch follows.
            selectedAmount.value = amountDomain.amount
            AnalyticsEvents2.trackAddMoneyClick(
                RechargeAction.AmountSelection.actionName,
                amountDomain.amount.toString(),
                amountDomain.currencyIsoCode
            )

            // Only this redirection type triggers callbacks; for any other value a tap just
            // selects, logs and vibrates. When the custom cashback panel is shown, onSelect is
            // skipped and only onCheckout runs.
            if (uiState.amsScreenConfig.amountObjectClickRedirectionType == "CHECKOUT_REDIRECTION") {
                if (!config.toShowCustomCashbackPanel) onSelect(amountDomain)
                onCheckout(amountDomain)
            }
            haptic.performHapticFeedback(HapticFeedbackType.LongPress)
        }
    }
}
