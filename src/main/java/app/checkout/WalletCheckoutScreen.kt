package app.checkout

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.recharge.domain.CouponFailInfoDomain
import app.recharge.domain.PaymentCheckoutDataDomain
import app.wallet.items.MethodDomain
import app.wallet.items.PaymentMethodResponseDomain
import com.beldatix.calritro.R
import ui.components.EmptyInteractionSource
import ui.components.VerticalSpacer
import ui.components.responsiveDp

@Composable
fun WalletCheckoutScreen(
    modifier: Modifier = Modifier,
    onNavBackClick: () -> Unit,
    paymentPriceToBeShown: Double,
    paymentCheckoutDomain: PaymentCheckoutDataDomain,
    paymentMethodsDomain: PaymentMethodResponseDomain,
    selectedPaymentMethod: MethodDomain,
    onChangeOfSelectedPaymentMethod: (MethodDomain?) -> Unit,
    onProceedToPayClick: (MethodDomain) -> Unit,
    isCreditDueChecked: Boolean,
    //callback
    callCheckoutWithAmount: (Double) -> Unit,
    getCheckoutDetailsForAmountWithCoupon: (Double, String?) -> Unit,
    openInfoDialogOfFee: (String, String) -> Unit,
    failureCouponInfo: CouponFailInfoDomain,
    removeCoupon: () -> Unit,
    isSheetOpen: Boolean,
    openStateSelectionBottomSheet: (MethodDomain) -> Unit,
    getCheckOutDetailsBasedOnWalletSelection: (MethodDomain?) -> Unit,
    isCreditDueCheckboxChecked: Boolean,
    onCreditDueCheckboxChanged: (Boolean) -> Unit
){
    // Created outside AnimatedContent so the scroll position survives switching to the skeleton
    // and back.
    val scrollState = rememberScrollState()
    // Also held outside AnimatedContent, so a typed code is kept across the skeleton swap.
    var couponText by remember {
        mutableStateOf("")
    }
    // Remembered so the callback keeps one identity across recompositions.
    val onTextChanged = remember {
        { newString: String -> couponText = newString }
    }
    val updatedOnTextChanged by rememberUpdatedState(newValue = onTextChanged)
    val focusManager = LocalFocusManager.current
    Column(
        modifier = modifier
            .navigationBarsPadding()
            .fillMaxSize()
            .background(
                brush = Brush.verticalGradient(
                    listOf(
                        colorResource(R.color.checkout_screen_bg),
                        colorResource(R.color.checkout_screen_bg_end),
                    )
                )
            )
            .statusBarsPadding()
            .animateContentSize()
            // tapping outside an input field dismisses the keyboard
            .clickable(
                interactionSource = EmptyInteractionSource(),
                indication = null,
                onClick = { focusManager.clearFocus() }
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        checkoutTopBar(
            modifier = Modifier.fillMaxWidth(),
            onNavBackClick = onNavBackClick,
            title = stringResource(R.string.recharge1)
        )
        HorizontalDivider(
            modifier = Modifier.fillMaxWidth(),
            thickness = 0.2.dp,
            color = colorResource(R.color.checkout_divider_light)
        )
        // Checking credit due swaps the whole method list for a skeleton. This uses
        // isCreditDueChecked, which is separate from isCreditDueCheckboxChecked passed to the bill
        // breakdown.
        AnimatedContent(
            targetState = !isCreditDueChecked,
            modifier = Modifier.weight(1f),
            transitionSpec = { fadeIn() togetherWith fadeOut() }
        ) { showMethods ->
            if (showMethods) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The weight lets this list take the leftover height and scroll, keeping the
                    // proceed button pinned below it.
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .verticalScroll(scrollState)
                            .animateContentSize(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        VerticalSpacer(responsiveDp(12))
                        BillBreakDownColumn(
                            Modifier
                                .fillMaxWidth()
                                .padding(horizontal = responsiveDp(12)),
                            paymentCheckoutDomain,
                            callCheckoutWithAmount,
                            openInfoDialogOfFee,
                            paymentMethodsDomain,
                            openStateSelectionBottomSheet,
                            getCheckOutDetailsBasedOnWalletSelection,
                            isCreditDueCheckboxChecked,
                            onCreditDueCheckboxChanged
                        )
                        VerticalSpacer(responsiveDp(12))
                        // Seeded from the server flag and reset only when payableAmount changes,
                        // so a local removal stays hidden until a new amount arrives.
                        var isCouponApplied by remember(paymentCheckoutDomain.payableAmount) {
                            mutableStateOf(paymentCheckoutDomain.isCouponApplied)
                        }
                        // Reset only when isFailed flips, so a second failure with isFailed still
                        // true does not re-show the error once typing has cleared it.
                        var isCouponFailed by remember(failureCouponInfo.isFailed) {
                            mutableStateOf(failureCouponInfo.isFailed)
                        }
                        // editing the coupon clears the previous failure
                        LaunchedEffect(couponText) {
                            // This also runs on first composition, so a failure already present
                            // when this block appears is cleared at once.
                            isCouponFailed = false
                        }
                        // a failed coupon is no longer shown as applied
                        LaunchedEffect(failureCouponInfo.message) {
                            // Keyed on the message, so a repeated failure with the same text does
                            // not run this again.
                            if (failureCouponInfo.isFailed) {
                                isCouponApplied = false
                            }
                        }
                        if (isCouponApplied) {
                            cashbackCouponColumn(
                                Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = responsiveDp(12)),
                                paymentCheckoutDomain.couponAppliedData.title,
                                paymentCheckoutDomain.couponAppliedData.subtitle,
                                {
                                    // The card is hidden locally first. The server is asked to
                                    // drop the coupon only when the user typed a code, so a coupon
                                    // applied with empty text is just hidden until payableAmount
                                    // changes.
                                    isCouponApplied = false
                                    if (couponText.isNotEmpty()) {
                                        removeCoupon()
                                    }
                                },
                                paymentCheckoutDomain,
                                couponText
                            )
                            VerticalSpacer(responsiveDp(14))
                        } else if (paymentCheckoutDomain.isCouponEnabled) {
                            CustomCouponApplyBox(
                                Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = responsiveDp(12)),
                                couponText,
                                updatedOnTextChanged,
                                { code: String ->
                                    getCheckoutDetailsForAmountWithCoupon(paymentCheckoutDomain.amount, code)
                                },
                                "Apply",
                                focusManager,
                                isCouponFailed,
                                failureCouponInfo
                            )
                            VerticalSpacer(responsiveDp(14))
                        }
                        // Any layoutType other than "COMPACT" gets the regular item layout.
                        val isCompact by remember(paymentMethodsDomain.experiments) {
                            derivedStateOf { paymentMethodsDomain.experiments.layoutType == "COMPACT" }
                        }
                        paymentMethodsDomain.categories.forEachIndexed { index, category ->
                            val isUpiIntent by remember(category.type) {
                                derivedStateOf { category.type == "upi-intent" }
                            }
                            // UPI intent goes horizontal unless the vertical experiment is on.
                            // Otherwise it falls back to the generic item with the isUpiIntent
                            // flag.
                            val showHorizontalUpiIntent by remember(
                                isUpiIntent,
                                paymentMethodsDomain.experiments.isVerticalUpiIntent
                            ) {
                                derivedStateOf { isUpiIntent && !paymentMethodsDomain.experiments.isVerticalUpiIntent }
                            }
                            // the custom card is placed above the category at its position
                            val showCustomCard by remember(paymentMethodsDomain.customCards, isSheetOpen) {
                                derivedStateOf {
                                    paymentMethodsDomain.customCards.isNotEmpty() &&
                                        paymentMethodsDomain.customCards.last().position == index &&
                                        isSheetOpen
                                }
                            }
                            if (showCustomCard) {
                                phonePeBoltNotOnboardedCard(
                                    Modifier
                                        .fillMaxWidth()
                                        .padding(horizontal = responsiveDp(12)),
                                    paymentMethodsDomain.customCards.last()
                                )
                                VerticalSpacer(responsiveDp(12))
                            }
                            if (showHorizontalUpiIntent) {
                                horizontalUpiIntentMethods(
                                    Modifier
                                        .fillMaxWidth()
                                        .padding(horizontal = responsiveDp(12)),
                                    category,
                                    selectedPaymentMethod,
                                    onChangeOfSelectedPaymentMethod,
                                    onProceedToPayClick,
                                    paymentMethodsDomain,
                                    paymentMethodsDomain.isEnabled,
                                    paymentCheckoutDomain.amountText
                                )
                            } else {
                                CategoryWithMethodItem(
                                    Modifier
                                        .fillMaxWidth()
                                        .padding(horizontal = responsiveDp(12)),
                                    category,
                                    selectedPaymentMethod,
                                    onChangeOfSelectedPaymentMethod,
                                    isCompact,
                                    onProceedToPayClick,
                                    isUpiIntent,
                                    paymentMethodsDomain.preferredMethod,
                                    paymentMethodsDomain.isEnabled,
                                    paymentMethodsDomain.ctaData.label
                                )
                            }
                            VerticalSpacer(responsiveDp(14))
                        }
                        VerticalSpacer(responsiveDp(18))
                    }
                    // The bottom button shows only for layoutType "DEFAULT". "COMPACT" and any
                    // other value show none here.
                    val showProceedButton by remember(isCreditDueChecked, paymentMethodsDomain.experiments) {
                        derivedStateOf {
                            !isCreditDueChecked && paymentMethodsDomain.experiments.layoutType == "DEFAULT"
                        }
                    }
                    if (showProceedButton) {
                        clickableLabel(
                            Modifier.fillMaxWidth(),
                            { onProceedToPayClick(selectedPaymentMethod) },
                            paymentMethodsDomain.ctaData.label
                        )
                    }
                }
            } else {
                // Shown whenever credit due is checked, in place of the categories, coupon box and
                // proceed button.
                paymentInformationSkeleton()
            }
        }
    }
}
