/*
 * Renders recharge amount chips inside a flow row and handles their clicks. The shown list lives
 * in remembered state that is rebuilt whenever showAllAmounts flips, and each chip's selected flag
 * is derived by comparing the shared selectedAmount with that chip's amount. A click writes the
 * chip's amount into selectedAmount. Only when the home config's click redirection type is
 * "CHECKOUT_REDIRECTION" does it then call onAmountSelected followed by onAmountConfirmed. It ends
 * with a long-press haptic.
 */
package addmoney.ui2

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableDoubleState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import app.recharge.domain.HomeConfigDataDomain
import app.recharge.domain.RechargeAmountDataDomain
import app.recharge.domain.RechargeAmountDomain

internal class AmountChipsContent(
    private val showAllAmounts: MutableState<Boolean>,
    private val rechargeAmountDomain: RechargeAmountDomain,
    private val selectedAmount: MutableDoubleState,
    private val homeConfig: HomeConfigDataDomain,
    private val onAmountSelected: (RechargeAmountDataDomain) -> Unit,
    private val onAmountConfirmed: (RechargeAmountDataDomain) -> Unit,
    private val haptic: HapticFeedback
) {
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun FlowRowScope.renderAmountChips() {
        // Keyed on showAllAmounts.value, so flipping the flag builds a fresh list state, and the
        // chips below recompose over the new size.
        val amountList = remember(showAllAmounts.value) {
            mutableStateOf(
                if (showAllAmounts.value) {
                    rechargeAmountDomain.data.take(rechargeAmountDomain.compactViewRechargeAmountCount)
                } else {
                    rechargeAmountDomain.data
                }
            )
        }
        repeat(amountList.value.size) { index ->
            // recompose when selectedAmount.value changes
            val isSelected = remember(selectedAmount.value, amountList.value[index].getAmount()) {
                // Exact double equality, so a selectedAmount of 199.0 marks only the chip whose
                // amount is exactly 199.0, and several chips light up if amounts repeat.
                derivedStateOf { selectedAmount.value == amountList.value[index].getAmount() }
            }
            // At 0.31 of the row width, three chips take 0.93 and a fourth would need 1.24, so at
            // most three fit per row.
            RechargeAmountItem(
                modifier = Modifier.fillMaxWidth(0.31f),
                amountDomain = amountList.value[index], onAmountClicked =
                    remember(selectedAmount, homeConfig, onAmountSelected, onAmountConfirmed, haptic) {
                        { amountDomain: RechargeAmountDataDomain ->
                            selectedAmount.value = amountDomain.getAmount()
                            // With checkout redirection a chip click selects and confirms at once
                            if (homeConfig.amsScreenConfig.amountObjectClickRedirectionType == "CHECKOUT_REDIRECTION") {
                                onAmountSelected(amountDomain)
                                onAmountConfirmed(amountDomain)
                            }
                            haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                        }
                    },
                isSelected.value
            )
        }
    }
}
