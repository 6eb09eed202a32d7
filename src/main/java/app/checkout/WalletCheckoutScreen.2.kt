package app.checkout

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.beldatix.calritro.R
import com.calritro.featureCheckoutRevamp.ui.viewmodel.WalletCheckoutViewModel
import components.LoadingViewDialog
import ui.components.VerticalSpacer
import ui.components.scaledDp
import ui.components.scaledSp
import fonts.appFontFamily
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WalletCheckoutScreen(
    onNavBackClick: () -> Unit,
    viewModel: WalletCheckoutViewModel,
    onProceedToPayClick: (String) -> Unit,
    openInfoDialogOfFee: (String, String) -> Unit,
    openCashBackDialog: (Double,String,String) -> Unit,
    getCheckOutDetailsBasedOnWalletSelection: (Double) -> Unit,
    onCreditDueCheckboxChanged: (Boolean) -> Unit,
) {

    val checkoutItem by viewModel.amount.collectAsStateWithLifecycle()
    val paymentCheckoutItem by viewModel.stateNames.collectAsStateWithLifecycle()
    val amountState by viewModel.checkoutData.collectAsStateWithLifecycle()
    val cashbackApplied by viewModel.paymentMethods.collectAsStateWithLifecycle()
    val payAmountState by viewModel.selectedMethod.collectAsStateWithLifecycle()
    val isWalletOptionSelectedState by viewModel.isWalletSelected.collectAsStateWithLifecycle()
    val methodsModel by viewModel.isCreditDueChecked.collectAsStateWithLifecycle()
    val paymentMethodModel by viewModel.isStateSelectionEnabled.collectAsStateWithLifecycle()
    val couponState by viewModel.couponFailInfo.collectAsStateWithLifecycle()
    val isLoading by viewModel.isLoading.collectAsStateWithLifecycle()
    val context = LocalContext.current

    val isSheetOpen = remember { mutableStateOf(false) }
    val coroutineScope = rememberCoroutineScope()
    // With partial expansion allowed, the sheet can rest half open before it fully expands.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)

    // Offer the cash-back dialog after a short pause when there is an amount,
    // no coupon error message and no wallet selection.
    LaunchedEffect(amountState.totalAmount, isWalletOptionSelectedState) {
        // The effect runs again whenever the total or the wallet selection changes. couponState is
        // read at that moment and is not a key, so a coupon change alone does not run it again.
        if (
            amountState.totalAmount > 0.0 && couponState.message.length == 0 && !isWalletOptionSelectedState
        ) {
            // If either key changes during this pause, the effect is cancelled and the dialog is
            // not opened. It only shows once both values have held for 600 ms.
            delay(600)
            openCashBackDialog(
                amountState.cashbackDetails.amount,
                amountState.cashbackDetails.title,
                amountState.cashbackDetails.message,
            )
        }
    }

    // Keyed on the flag, so the toast shows when showMessage becomes true. A new message while the
    // flag stays true shows no second toast.
    LaunchedEffect(couponState.showMessage) {
        if (couponState.showMessage)
            Toast.makeText(context, couponState.message, Toast.LENGTH_SHORT).show()
    }

    // The Unit key starts collecting once, when the screen enters composition. It runs until the
    // screen leaves, so the context captured here is the one from that first composition.
    LaunchedEffect(Unit) {
        viewModel.toastMessages.collect {
            Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
        }
    }

    if (isLoading)
        LoadingViewDialog { }

    // Passed to the content as the handler that opens or closes the state sheet.
    // rememberUpdatedState keeps the passed value current across recompositions.
    val isComingSoonSupported by rememberUpdatedState { value: Boolean ->
        isSheetOpen.value = value
    }

    // The sheet is composed only while this flag is true. Dismissing it by swipe or scrim clears
    // the flag.
    if (isSheetOpen.value)
        ModalBottomSheet(
            onDismissRequest = {
                isSheetOpen.value = false
            },
            modifier = Modifier.statusBarsPadding(),
            sheetState = sheetState,
            shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
            containerColor = colorResource(R.color.checkout_card_bg),
            dragHandle = null
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(colorResource(R.color.checkout_card_bg)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                VerticalSpacer(scaledDp(10))
                // The sheet's dragHandle is null, so this bar is the only handle drawn.
                Spacer(
                    modifier = Modifier
                        .width(scaledDp(25))
                        .height(scaledDp(2))
                        .background(colorResource(R.color.checkout_primary_text), CircleShape)
                )
                VerticalSpacer(scaledDp(10))
                Text(
                    text = "Select Your State",
                    modifier = Modifier
                        .align(Alignment.Start)
                        .padding(horizontal = 16.dp),
                    color = colorResource(R.color.checkout_primary_text),
                    fontSize = scaledSp(12),
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = appFontFamily
                )
                VerticalSpacer(scaledDp(12))
                HorizontalDivider(
                    modifier = Modifier.fillMaxWidth(),
                    thickness = 0.5.dp,
                    color = colorResource(R.color.checkout_divider)
                )
                // fill = false lets the list be as short as its items. The weight caps it at the
                // height left in the sheet, and longer lists scroll.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f, fill = false)
                        .verticalScroll(rememberScrollState())
                ) {
                    for (stateName in paymentCheckoutItem) {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable {
                                    // The selection is stored before the sheet animates away. The
                                    // flag is cleared in invokeOnCompletion, so the sheet leaves
                                    // composition only after hide() ends, whether it finished or
                                    // was cancelled.
                                    viewModel.setSelectedState(stateName)
                                    coroutineScope.launch { sheetState.hide() }
                                        .invokeOnCompletion { isSheetOpen.value = false }
                                }
                                .padding(horizontal = 16.dp, vertical = 10.dp)
                        ) {
                            Text(
                                text = stateName,
                                color = colorResource(R.color.checkout_primary_text),
                                fontSize = scaledSp(10),
                                fontWeight = FontWeight.Normal,
                                fontFamily = appFontFamily
                            )
                        }
                        HorizontalDivider(
                            modifier = Modifier.fillMaxWidth(),
                            thickness = 0.5.dp,
                            color = colorResource(R.color.checkout_divider)
                        )
                    }
                }
                Spacer(modifier = Modifier.height(16.dp))
            }
        }

    // The arguments are positional, so their order must match the parameter order of
    // WalletCheckoutContent.
    WalletCheckoutContent(
        Modifier.fillMaxWidth(),
        onNavBackClick,
        checkoutItem,
        amountState,
        cashbackApplied,
        payAmountState,
        {
            viewModel.setSelectedPaymentMethod(it)
        },
        onProceedToPayClick,
        isWalletOptionSelectedState,
        { amount ->
            viewModel.getCheckoutDetailsForAmount(amount)
        },
        { amount, coupon ->
            viewModel.getCheckoutDetailsForAmountWithCoupon(amount, coupon)
        },
        openInfoDialogOfFee,
        couponState,
        {
            viewModel.removeCoupon()
        },
        paymentMethodModel,
        isComingSoonSupported,
        getCheckOutDetailsBasedOnWalletSelection,
        methodsModel,
        onCreditDueCheckboxChanged
    )
}
