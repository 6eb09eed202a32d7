/*
 * Builds the screen from five view-model flows and keeps three local states: the selected amount,
 * the typed digits and the compact-list flag. A typed amount, a chip tap and a pre-selected amount
 * all take the same three steps: set the shared amount, update the quick-recharge bar and fetch
 * payment types. Chip taps also notify the view model. The bottom button maps the selected amount
 * back to a matching chip, or builds a bare amount, and passes it to onProceed.
 */
package addmoney.ui2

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
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.recharge.domain.CustomCashBackBannerBottomWidgetDomain
import app.recharge.domain.RechargeAmountDataDomain
import com.beldatix.calritro.R
import com.calritro.featureAmsRevamp.ui.viewModel.AddMoneyViewModel
import ui.components.appClickable

/**
 * The first add-money screen: the recharge amounts as chips, a field for another amount and the
 * proceed button.
 *
 * A chip or a typed amount becomes the selection: the quick-recharge bar shows it
 * ([quickRechargeBottomViewUpdate]) and its payment methods are fetched ([fetchPaymentTypes]).
 * With checkout redirection a chip also confirms at once ([onProceed]); otherwise proceed does.
 * The cashback banner of the amounts goes to [onCashBackBannerUpdate]; errors of the view model
 * show as toasts.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun AddMoneyScreen(
    viewModel: AddMoneyViewModel,
    onBackTap: () -> Unit,
    onProceed: (RechargeAmountDataDomain) -> Unit,
    quickRechargeBottomViewUpdate: (Double) -> Unit,
    fetchPaymentTypes: (Double) -> Unit,
    onCashBackBannerUpdate: (CustomCashBackBannerBottomWidgetDomain) -> Unit
) {
    val context = LocalContext.current
    val haptic = LocalHapticFeedback.current
    val loading by viewModel.loading.collectAsStateWithLifecycle()
    val recharge by viewModel.rechargeAmount.collectAsStateWithLifecycle()
    val widgets by viewModel.widgets.collectAsStateWithLifecycle()
    val preSelected by viewModel.preSelectedAmount.collectAsStateWithLifecycle()
    val banner by viewModel.discountText.collectAsStateWithLifecycle()
    val selectedAmount = remember { mutableDoubleStateOf(0.0) }
    val typedAmount = remember { mutableStateOf("") }
    val showCompact = remember { mutableStateOf(true) }
    // homeConfig is the data of the widgets answer. The title, the button text and the field
    // placeholder all come from it.
    val homeConfig = widgets.data

    // Keyed on Unit, this starts once when the screen enters composition and collects errors into
    // toasts until the screen leaves. Recomposition never restarts it.
    LaunchedEffect(Unit) { viewModel.errors.collect(ToastCollector(context)) }
    // Runs again whenever the pre-selected amount changes. A null value is ignored, so the current
    // choice stays. It does the same as select(), which, as a local function declared further
    // down, cannot be called here.
    LaunchedEffect(preSelected) {
        preSelected?.let { amount ->
            selectedAmount.doubleValue = amount
            quickRechargeBottomViewUpdate(amount)
            fetchPaymentTypes(amount)
        }
    }
    // A non-null banner is forwarded each time it changes; null sends nothing.
    LaunchedEffect(banner) { banner?.let(onCashBackBannerUpdate) }

    // Every selection path reports the amount to both callbacks, so each chip tap or digit typed
    // starts a payment-type fetch.
    fun select(amount: Double) {
        selectedAmount.doubleValue = amount
        quickRechargeBottomViewUpdate(amount)
        fetchPaymentTypes(amount)
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
    ) {
        Row(modifier = Modifier.fillMaxWidth().padding(4.dp), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBackTap) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back") }
            Text(
                text = homeConfig.amsScreenConfig.customAmountWidgetTitle,
                fontSize = 17.sp,
                fontFamily = FontFamily(Font(R.font.poppins_semibold))
            )
        }
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp)
        ) {
            // Only digit characters are kept, at most seven, so typing "1a2" selects 12.0.
            // Clearing the field sends nothing, because an empty string parses to null, and the
            // previous selection stays. Unlike a chip tap, typing does not call
            // viewModel.onAmountSelected.
            BasicTextField(
                value = typedAmount.value,
                onValueChange = { typed ->
                    val digits = typed.filter { it.isDigit() }.take(7)
                    typedAmount.value = digits
                    digits.toDoubleOrNull()?.let { select(it) }
                },
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                textStyle = TextStyle(fontSize = 16.sp, fontFamily = FontFamily(Font(R.font.poppins_regular))),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp)
                    .border(0.5.dp, Color(0xFFAFADAD), RoundedCornerShape(10.dp))
                    .padding(12.dp),
                decorationBox = { inner -> OldAmountFieldDecorator(typedAmount.value, homeConfig).renderAmountPlaceholder(inner) }
            )
            Spacer(Modifier.height(8.dp))
            // Any loading replaces the chips with a spinner, even if amounts were shown before.
            if (loading) {
                Box(Modifier.fillMaxWidth().padding(24.dp), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(color = colorResource(R.color.status_bar_purple))
                }
            } else {
                FlowRow(horizontalArrangement = Arrangement.SpaceBetween, modifier = Modifier.fillMaxWidth()) {
                    // The chip content shares the selection and the compact flag. A chip tap tells
                    // the view model first and then runs select() with the chip's amount.
                    // Confirmed chips go to onProceed.
                    val chips = AmountChipsContent(
                        showAllAmounts = showCompact,
                        rechargeAmountDomain = recharge,
                        selectedAmount = selectedAmount,
                        homeConfig = homeConfig,
                        onAmountSelected = { viewModel.onAmountSelected(it); select(it.getAmount()) },
                        onAmountConfirmed = onProceed,
                        haptic = haptic
                    )
                    with(chips) { renderAmountChips() }
                }
                // With 9 amounts, a compact count of 1 to 8 shows the toggle; 0, or 9 and above,
                // hides it.
                if (recharge.compactViewRechargeAmountCount in 1 until recharge.data.size) {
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
        }
        Text(
            text = homeConfig.amsScreenConfig.amsCtaText,
            color = Color.White,
            fontSize = 16.sp,
            textAlign = TextAlign.Center,
            fontFamily = FontFamily(Font(R.font.poppins_semibold)),
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .background(Color(0xFF27AE60), RoundedCornerShape(12.dp))
                .appClickable {
                    val amount = selectedAmount.doubleValue
                    // Finds a chip by exact Double equality, so its offer data is kept even for a
                    // typed value: typing 500 when a 500 chip exists sends that chip.
                    // filterIsInstance first drops elements of other types.
                    val chip = recharge.data.filterIsInstance<RechargeAmountDataDomain>().firstOrNull { it.getAmount() == amount }
                    // With no match, a bare object carries the amount as both amount and
                    // amountInInr. With nothing selected, that amount is 0.0.
                    onProceed(chip ?: RechargeAmountDataDomain(amount = amount, amountInInr = amount))
                }
                .padding(vertical = 14.dp)
        )
    }
}

/**
 * One recharge amount as a chip: the amount and, under it, its offer text. A selected chip is
 * outlined in the brand colour.
 */
@Composable
internal fun RechargeAmountItem(
    modifier: Modifier = Modifier,
    amountDomain: RechargeAmountDataDomain,
    onAmountClicked: (RechargeAmountDataDomain) -> Unit,
    isSelected: Boolean
) {
    val brand = colorResource(R.color.status_bar_purple)
    // There is no enabled flag: every chip is tappable. Selected chips get a 1.5dp brand border,
    // others 0.5dp grey, and neither gets a fill.
    Column(
        modifier = modifier
            .padding(vertical = 4.dp)
            .border(if (isSelected) 1.5.dp else 0.5.dp, if (isSelected) brand else Color(0xFFE4E4E4), RoundedCornerShape(10.dp))
            .appClickable { onAmountClicked(amountDomain) }
            .padding(vertical = 10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(amountDomain.getAmountDisplayText(), fontSize = 15.sp, fontFamily = FontFamily(Font(R.font.poppins_semibold)))
        // The discount line is left out when its text is empty.
        if (amountDomain.getDiscountDisplayText().isNotEmpty()) {
            Text(amountDomain.getDiscountDisplayText(), fontSize = 10.sp, color = Color(0xFF27AE60))
        }
    }
}
