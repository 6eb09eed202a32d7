/*
 * Composes the screen from five view-model flows: amounts, banner config, loading, currencies and
 * the selected currency. It also keeps four local states: the selected amount, the typed digits,
 * the compact-list flag and whether the currency menu is open. The selected amount is shared by
 * the pre-selection effect, the text field and the chip content. proceed() reads it to check the
 * allowed range before handing off. Chips, currency menu items and the field placeholder are drawn
 * by helper classes that receive these states. While loading, the bottom button shows a spinner
 * and ignores taps.
 */
package addmoney

import addmoney.ui.AmountChipsContent
import addmoney.ui.DropdownItemsContent
import addmoney.ui.PlaceholderDecorator
import addmoney.ui.normalizeDigits
import addmoney.ui.rechargeAmountItemSkeleton
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.beldatix.calritro.R
import com.calritro.featureAmsRevampNew.models.domain.RechargeAmountDataDomain
import com.calritro.featureAmsRevampNew.ui.viewModel.AddMoneyViewModel
import ui.components.appClickable
import ui.components.hexToColor

/**
 * The add-money screen: the wallet balance, the currency picker (when the backend offers it), a
 * field for a custom amount, the recharge amounts as chips, and the proceed button.
 *
 * Picking a chip selects it ([onRechargeAmountSelected] with false) and, when the screen config
 * redirects straight to checkout, pays it at once ([payFromQuickAmount]). A typed amount is
 * selected as a custom amount ([onRechargeAmountSelected] with true). Proceed pays the selection:
 * the quick-recharge flow ([onProceedToPayClickQuickRecharge]) when the config shows the revamped
 * quick recharge, otherwise checkout ([navigateToCheckout]). An amount outside the allowed range
 * is refused with [showGeneralPopup]. The cashback panel's info opens [openCashbackDialog]; the
 * pay-later offer opens [onPayLaterCtaClick].
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun AddMoneyScreenNew(
    viewModel: AddMoneyViewModel,
    onBackHandle: () -> Unit,
    payFromQuickAmount: (RechargeAmountDataDomain) -> Unit,
    showGeneralPopup: (String, String) -> Unit,
    navigateToCheckout: () -> Unit,
    onRechargeAmountSelected: (RechargeAmountDataDomain, Boolean) -> Unit,
    onProceedToPayClickQuickRecharge: () -> Unit,
    openCashbackDialog: (String, String) -> Unit,
    onPayLaterCtaClick: () -> Unit
) {
    val recharge by viewModel.uiFlow.collectAsStateWithLifecycle()
    val banner by viewModel.bannerFlow.collectAsStateWithLifecycle()
    val loading by viewModel.loadingFlow.collectAsStateWithLifecycle()
    val currencies by viewModel.currenciesFlow.collectAsStateWithLifecycle()
    val selectedCurrency by viewModel.selectedCurrency.collectAsStateWithLifecycle()
    // config comes from the banner flow, so the currency picker, the custom tab, pre-selection,
    // the quick-recharge choice and the button's look all follow that flow rather than the
    // amounts.
    val config = banner.amsScreenConfig
    val haptic = LocalHapticFeedback.current
    // 0.0 means nothing is selected. The pre-selection effect writes only while the value is still
    // 0.0, so a non-zero pick survives a reload of the amounts.
    val selectedAmount = remember { mutableStateOf(0.0) }
    val customAmount = remember { mutableStateOf("") }
    // true stands for the compact chip list. The View more/less text flips it, and the chip
    // content receives it as menuVisibleState.
    val showCompact = remember { mutableStateOf(true) }
    val currencyMenu = remember { mutableStateOf(false) }

    // The pre-selected amount (or the first) is selected once the amounts arrive.
    LaunchedEffect(recharge.data) {
        // Example: amounts [100, 200 flagged default, 500] pre-select 200. With no default
        // flagged, the first, 100, is used. An empty list selects nothing.
        val preSelected = recharge.data.firstOrNull { it.isDefaultSelectedAmount } ?: recharge.data.firstOrNull()
        // The effect runs again whenever recharge.data changes, but the 0.0 check stops it from
        // replacing an existing non-zero selection or reporting it again.
        if (preSelected != null && config.shouldShowPreSelectedAmount && selectedAmount.value == 0.0) {
            selectedAmount.value = preSelected.amount
            onRechargeAmountSelected(preSelected, false)
        }
    }

    // Checks the shared selection against an inclusive range. With a minimum of 50 and a maximum
    // of 100000, 49 and 100001 are refused, while 50 passes. The popup shows both bounds cut to
    // whole numbers by toLong. Nothing selected (0.0) is refused whenever the minimum is above
    // zero.
    fun proceed() {
        val amount = selectedAmount.value
        if (amount < recharge.minimumRechargeableAmountInCurrency || amount > recharge.maximumRechargeableAmountInCurrency) {
            showGeneralPopup(
                "Please enter an amount between ${recharge.minimumRechargeableAmountInCurrency.toLong()} and " +
                    "${recharge.maximumRechargeableAmountInCurrency.toLong()}.",
                "Okay"
            )
            return
        }
        // Neither target is given the amount. The only places it was reported are the earlier
        // onRechargeAmountSelected calls.
        if (config.shouldShowQuickRechargeRevamp) onProceedToPayClickQuickRecharge() else navigateToCheckout()
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 4.dp, vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(onClick = onBackHandle) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
            }
            Text(
                text = config.amsScreenTopBarTitle,
                modifier = Modifier.weight(1f),
                fontSize = 17.sp,
                fontFamily = FontFamily(Font(R.font.poppins_semibold))
            )
            // The picker shows only when the config allows it and at least one currency exists.
            // The closed picker shows the chosen currency's ISO code.
            if (config.shouldShowMultiCurrencyChangeOption && currencies.isNotEmpty()) {
                Box {
                    Row(
                        modifier = Modifier
                            .padding(end = 12.dp)
                            .border(0.5.dp, Color(0xFFE4E4E4), RoundedCornerShape(8.dp))
                            .appClickable { currencyMenu.value = true }
                            .padding(horizontal = 8.dp, vertical = 4.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(selectedCurrency.isoCode, fontSize = 13.sp)
                        Icon(Icons.Filled.ArrowDropDown, contentDescription = "Change currency")
                    }
                    DropdownMenu(expanded = currencyMenu.value, onDismissRequest = { currencyMenu.value = false }) {
                        // DropdownItemsContent gets the currencies, the current choice, a callback
                        // that updates the view model's currency and the menu's open state. The
                        // with-receiver lets its DropdownContent draw inside the menu.
                        with(DropdownItemsContent(currencies, selectedCurrency, { viewModel.updateCurrency(it) }, currencyMenu)) {
                            DropdownContent()
                        }
                    }
                }
            }
        }

        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp)
        ) {
            Text(
                text = "Available balance: ${recharge.walletBalanceInCurrency}",
                fontSize = 14.sp,
                color = Color(0xFF494747),
                modifier = Modifier.padding(vertical = 8.dp)
            )
            if (config.shouldShowCustomAmountTab) {
                Text(config.customAmountWidgetTitle, fontSize = 13.sp, color = Color(0xFF181818))
                // Of what normalizeDigits returns, only digit characters are kept, at most seven,
                // so 9999999 is the largest typed amount. Every edit overwrites the shared
                // selection, and an emptied field sets it to 0.0. The amount is reported only when
                // above zero, with amount and amountInInr both set to the typed number and the
                // selected currency's code attached.
                BasicTextField(
                    value = customAmount.value,
                    onValueChange = { typed ->
                        val digits = typed.normalizeDigits().filter { it.isDigit() }.take(7)
                        customAmount.value = digits
                        val amount = digits.toDoubleOrNull() ?: 0.0
                        selectedAmount.value = amount
                        if (amount > 0) {
                            onRechargeAmountSelected(
                                RechargeAmountDataDomain(
                                    amount = amount,
                                    amountInInr = amount,
                                    amountDisplayText = digits,
                                    currencyIsoCode = selectedCurrency.isoCode
                                ),
                                true
                            )
                        }
                    },
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    textStyle = TextStyle(fontSize = 16.sp, fontFamily = FontFamily(Font(R.font.poppins_regular))),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 8.dp)
                        .border(0.5.dp, Color(0xFFAFADAD), RoundedCornerShape(10.dp))
                        .padding(12.dp),
                    decorationBox = { inner -> PlaceholderDecorator(customAmount.value, banner).decorate(inner) }
                )
            }
            Spacer(Modifier.height(8.dp))
            // Skeletons replace the chips only while loading with no amounts yet. A reload that
            // already has amounts keeps the old chips, disabled through enabled = !loading.
            if (loading && recharge.data.isEmpty()) {
                FlowRow(horizontalArrangement = Arrangement.SpaceBetween, modifier = Modifier.fillMaxWidth()) {
                    repeat(6) { rechargeAmountItemSkeleton() }
                }
            } else {
                FlowRow(horizontalArrangement = Arrangement.SpaceBetween, modifier = Modifier.fillMaxWidth()) {
                    // The chip content gets the banner state, the amounts (as config), the shared
                    // selection and the compact flag. Chip taps are reported through onSelect with
                    // false, and checkout taps go straight to payFromQuickAmount.
                    val chips = AmountChipsContent(
                        uiState = banner,
                        config = recharge,
                        onSelect = { onRechargeAmountSelected(it, false) },
                        onCheckout = payFromQuickAmount,
                        haptic = haptic,
                        menuVisibleState = showCompact,
                        selectedAmount = selectedAmount,
                        enabled = !loading
                    )
                    with(chips) { renderAmountChips() }
                }
                val compactCount = recharge.compactViewRechargeAmountCount
                // The toggle appears only when a compact count is set and is smaller than the
                // list. With 9 amounts, counts 1 to 8 show it, while 0, or 9 and above, hide it.
                if (compactCount in 1 until recharge.data.size) {
                    Text(
                        text = if (showCompact.value) recharge.viewMoreText else "View less",
                        color = colorResource(R.color.status_bar_purple),
                        fontSize = 13.sp,
                        modifier = Modifier
                            .padding(vertical = 8.dp)
                            .appClickable { showCompact.value = !showCompact.value }
                    )
                }
            }
            // A tap on the panel passes its own title and discount text to the dialog callback.
            if (recharge.toShowCustomCashbackPanel) {
                val widget = recharge.customCashbackPanelBottomWidget
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 8.dp)
                        .background(Color(0xFFF1FBF4), RoundedCornerShape(10.dp))
                        .appClickable { openCashbackDialog(widget.titleText, widget.discountText) }
                        .padding(12.dp)
                ) {
                    Text(widget.titleText, fontSize = 13.sp, color = Color(0xFF181818))
                    Text(widget.discountText, fontSize = 12.sp, color = Color(0xFF27AE60))
                }
            }
            // The link shows only when pay-later info is present. The info itself is not passed to
            // the callback.
            if (recharge.payLaterPaymentInfo != null) {
                Text(
                    text = "Pay later",
                    color = colorResource(R.color.status_bar_purple),
                    fontSize = 13.sp,
                    modifier = Modifier
                        .padding(vertical = 8.dp)
                        .appClickable(onPayLaterCtaClick)
                )
            }
        }

        // The button colours are parsed from the config's hex strings. Fewer than two parsed
        // colours fall back to the fixed green pair.
        val gradient = config.amsScreenCtaBackgroundGradientList.map { hexToColor(it) }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .background(
                    if (gradient.size >= 2) Brush.horizontalGradient(gradient)
                    else Brush.horizontalGradient(listOf(Color(0xFF27AE60), Color(0xFF50A875))),
                    RoundedCornerShape(12.dp)
                )
                .then(if (loading) Modifier else Modifier.appClickable { proceed() })
                .padding(vertical = 14.dp),
            contentAlignment = Alignment.Center
        ) {
            if (loading) {
                CircularProgressIndicator(color = Color.White, modifier = Modifier.height(20.dp))
            } else {
                Text(
                    text = config.amsCtaText,
                    color = hexToColor(config.amsCtaTextColor),
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.poppins_semibold))
                )
            }
        }
    }
}
