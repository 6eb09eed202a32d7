/*
 * Builds the wallet checkout screen in Jetpack Compose. WalletCheckoutScreen collects the view
 * model's flows, raises toasts and the cash-back dialog, hosts the state-selection bottom sheet
 * and passes everything to WalletCheckoutContent. WalletCheckoutContent lays out the bill card
 * (BillBreakDownColumn), the coupon area, one block per payment-method category and an optional
 * proceed button, or a shimmer skeleton while isCreditDueChecked is true. User actions go upward
 * only as callbacks, which the screen turns into view-model calls such as selectMethod,
 * applyCoupon, removeCoupon and updateCheckout. New data then comes back down through the
 * collected state and recomposes the tree. Local UI state (coupon text, popup positions, expanded
 * sub-methods, checkbox values) lives in remember blocks, and their keys decide when it resets to
 * the server's values.
 */
package app.checkout

import android.content.res.Configuration
import android.widget.Toast
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.round
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.calritro.utils.AnalyticsLogger
import app.recharge.domain.AnimationState
import app.recharge.domain.CouponFailInfoDomain
import app.recharge.domain.FeeDomain
import app.recharge.domain.PaymentCheckoutDataDomain
import app.recharge.domain.RechargeCheckoutItemDomain
import app.wallet.items.CategorySegregatedMethodDomain
import app.wallet.items.CustomCheckoutCardDomain
import app.wallet.items.MethodDomain
import app.wallet.items.PaymentMethodResponseDomain
import coil.compose.AsyncImage
import com.beldatix.calritro.R
import com.calritro.featureCheckoutRevamp.ui.viewmodel.WalletCheckoutViewModel
import com.calritro.utils.Utilities
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger
import ui.components.AppSpacer
import ui.components.AppText
import ui.components.AtSpacer
import ui.components.AtText
import ui.components.AtTextAnnotated
import ui.components.EmptyInteractionSource
import ui.components.LoadingViewDialog
import ui.components.VerticalSpacer
import ui.components.appClickable
import ui.components.customClickable
import ui.components.hexToColor
import app.interstitial.noIndicationClickable
import ui.components.responsiveDp
import ui.components.scaledDp
import ui.components.scaledSp
import ui.components.sdp
import ui.components.shimmerLoadingAnimation
import ui.components.textSdp
import ui.fonts.AppFonts
import fonts.appFontFamily
import ui.theme.RobotoFontFamily
import ui.theme.ShimmerBackground
import ui.theme.highlightBackground
import util.StoredCoordinates

/**
 * Takes every piece of data as a parameter and reports every action through a callback, keeping
 * only UI state of its own: coupon text, scroll position and coupon flags. isCreditDueChecked
 * chooses between the method list and the skeleton. isCreditDueCheckboxChecked is only forwarded
 * to BillBreakDownColumn, where it shimmers the amounts and disables the dues checkbox.
 */
@Composable
fun WalletCheckoutContent(
    modifier: Modifier = Modifier,
    onNavBackClick: () -> Unit,
    paymentPriceToBeShown: Double,
    paymentCheckoutDomain: PaymentCheckoutDataDomain,
    paymentMethodsDomain: PaymentMethodResponseDomain,
    selectedPaymentMethod: MethodDomain,
    onChangeOfSelectedPaymentMethod: (MethodDomain) -> Unit,
    onProceedToPayClick: (MethodDomain) -> Unit,
    isCreditDueChecked: Boolean,
    //callback
    callCheckoutWithAmount: (Double) -> Unit,
    getCheckoutDetailsForAmountWithCoupon: (Double, String?) -> Unit,
    openInfoDialogOfFee: (String, String) -> Unit,
    failureCouponInfo: CouponFailInfoDomain,
    removeCoupon: () -> Unit,
    isSheetOpen: Boolean,
    openStateSelectionBottomSheet: (Boolean) -> Unit,
    getCheckOutDetailsBasedOnWalletSelection: (Boolean) -> Unit,
    isCreditDueCheckboxChecked: Boolean,
    onCreditDueCheckboxChanged: (Boolean) -> Unit
){
    // Remembered here, outside AnimatedContent, so the list keeps its scroll offset when the body
    // is swapped for the skeleton and back. A state remembered inside the disposed branch would
    // restart at the top.
    val scrollState = rememberScrollState()
    // Holds the typed coupon code above the coupon box so it can be shared with
    // CashbackCouponColumn and can key the effect that clears a failure. Nothing in this function
    // empties it after a coupon is applied or removed.
    var couponText by remember {
        mutableStateOf("")
    }
    // Remembered without keys, so the same lambda instance goes to the coupon box on every
    // recomposition; it writes through the delegated couponText state.
    val onTextChanged = remember {
        { newString: String -> couponText = newString }
    }
    // Because onTextChanged never changes, this always yields that same instance, which the coupon
    // box receives as its text-change callback.
    val updatedOnTextChanged by rememberUpdatedState(newValue = onTextChanged)
    // Shared by the tap-outside handler below and the coupon box, so both clear the same focus and
    // close the keyboard.
    val focusManager = LocalFocusManager.current
    // Modifier order decides the insets. navigationBarsPadding comes before background, so the
    // gradient stops above the navigation bar. statusBarsPadding comes after it, so the gradient
    // runs under the status bar and only the content is pushed down.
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
        // Back navigation goes straight to the caller; the title comes from a string resource.
        CheckoutScreenTopBar(
            modifier = Modifier.fillMaxWidth(),
            onNavBackClick = onNavBackClick,
            text = stringResource(R.string.recharge1)
        )
        HorizontalDivider(
            modifier = Modifier.fillMaxWidth(),
            thickness = 0.2.dp,
            color = colorResource(R.color.checkout_divider_light)
        )
        // Crossfades between two bodies keyed on the negated flag: false shows
        // PaymentInformationSkeleton and true shows the methods. weight(1f) gives it all the
        // height left under the top bar and divider, which the inner column needs to pin the
        // proceed button at the bottom.
        AnimatedContent(
            targetState = !isCreditDueChecked,
            modifier = Modifier.weight(1f),
            transitionSpec = { fadeIn() togetherWith fadeOut() }
        ) { showMethods ->
            if (showMethods) {
                // Splits into a scrolling area and a fixed footer. The inner column takes
                // weight(1f), so the proceed button below it stays in view however long the list
                // grows.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Uses the hoisted scrollState. animateContentSize smooths the jump when the
                    // coupon card, the coupon box or the custom card appears or disappears.
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .verticalScroll(scrollState)
                            .animateContentSize(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        VerticalSpacer(responsiveDp(12))
                        // Arguments are positional and must follow BillBreakDownColumn's parameter
                        // order. isCreditDueCheckboxChecked lands in its isCreditDueChecked slot,
                        // which drives the shimmer and disables the dues checkbox.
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
                        // Seeded from the server flag and reset only when totalFinalAmount changes,
                        // so a local removal stays hidden until a new amount arrives.
                        var isCouponApplied by remember(paymentCheckoutDomain.totalFinalAmount) {
                            // Example: if applying a coupon leaves totalFinalAmount unchanged, the
                            // key stays equal, so this flag keeps its previous value and does not
                            // re-read couponInfo.success.
                            mutableStateOf(paymentCheckoutDomain.couponInfo.success)
                        }
                        // Reset only when the failure flag flips, so a second failure with it still
                        // true does not re-show the error once typing has cleared it.
                        var isCouponFailed by remember(failureCouponInfo.shouldShowFailureCouponMessage) {
                            mutableStateOf(failureCouponInfo.shouldShowFailureCouponMessage)
                        }
                        // editing the coupon clears the previous failure
                        LaunchedEffect(couponText) {
                            // The effect also runs once when this block first enters composition,
                            // so a failure that is already flagged at that moment is set back to
                            // false right away.
                            isCouponFailed = false
                        }
                        // a failed coupon is no longer shown as applied
                        LaunchedEffect(failureCouponInfo.failureCouponMessage) {
                            // Keyed on the message text rather than the flag, so each new failure
                            // message re-runs it. When the flag is false it leaves isCouponApplied
                            // alone. It also runs on first composition.
                            if (failureCouponInfo.shouldShowFailureCouponMessage) {
                                isCouponApplied = false
                            }
                        }
                        // Exactly one of three states shows: the applied-coupon card, the entry
                        // box when toShowCouponEnteringOption allows it, or nothing when neither
                        // holds.
                        if (isCouponApplied) {
                            // Also receives the current couponText, so it can show what was typed
                            // next to the server's heading and body.
                            CashbackCouponColumn(
                                Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = responsiveDp(12)),
                                paymentCheckoutDomain.couponCard.heading,
                                paymentCheckoutDomain.couponCard.body,
                                {
                                    // The card is hidden locally first, then the coupon is
                                    // dropped from the checkout.
                                    isCouponApplied = false
                                    // Hiding the card locally first makes it vanish at once. It
                                    // comes back only when a new totalFinalAmount reseeds
                                    // isCouponApplied from the server.
                                    removeCoupon()
                                },
                                paymentCheckoutDomain,
                                couponText
                            )
                            VerticalSpacer(responsiveDp(14))
                        } else if (paymentCheckoutDomain.toShowCouponEnteringOption) {
                            // Applying sends paymentCheckoutDomain.amount, not totalFinalAmount,
                            // together with the typed code; WalletCheckoutScreen turns that into
                            // viewModel.applyCoupon. The button label is the fixed string Apply.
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
                        // Any proceedButtonStyle other than "COMPACT" gets the regular item layout.
                        val isCompact by remember(paymentMethodsDomain.experimentsConfig) {
                            // experimentsConfig is a plain value, not Compose state, so the
                            // remember key is what recomputes this. A new config object is needed
                            // for isCompact to change.
                            derivedStateOf { paymentMethodsDomain.experimentsConfig.proceedButtonStyle == "COMPACT" }
                        }
                        // The index is compared with the custom card's itemIndexInGlobalList, so
                        // it counts categories in this list starting at zero.
                        paymentMethodsDomain.categorySegregatedMethods.forEachIndexed { index, category ->
                            val isUpiIntent by remember(category.categoryType) {
                                // The comparison is exact and case-sensitive. Any other
                                // categoryType, including a differently cased one, renders as a
                                // regular category.
                                derivedStateOf { category.categoryType == "upi-intent" }
                            }
                            val showHorizontalUpiIntent by remember(
                                isUpiIntent,
                                paymentMethodsDomain.experimentsConfig.toShowVerticalUpi
                            ) {
                                // Only upi-intent categories with toShowVerticalUpi false get the
                                // horizontal strip. A upi-intent category with the flag true still
                                // goes to CategoryWithMethodItem, with isUpiIntent set.
                                derivedStateOf { isUpiIntent && !paymentMethodsDomain.experimentsConfig.toShowVerticalUpi }
                            }
                            // the custom card is placed above the category at its position
                            val showCustomCard by remember(paymentMethodsDomain.customCheckoutCards, isSheetOpen) {
                                // Only the last entry of customCheckoutCards is checked, and only
                                // while isSheetOpen is true. Example: if the last card's
                                // itemIndexInGlobalList is 2, the card appears above the third
                                // category. An index past the last category shows it nowhere.
                                derivedStateOf {
                                    paymentMethodsDomain.customCheckoutCards.isNotEmpty() &&
                                        paymentMethodsDomain.customCheckoutCards.last().itemIndexInGlobalList == index &&
                                        isSheetOpen
                                }
                            }
                            if (showCustomCard) {
                                // Reads the same last card that the condition above tested.
                                PhonePeBoltNotOnboardedCard(
                                    Modifier
                                        .fillMaxWidth()
                                        .padding(horizontal = responsiveDp(12)),
                                    paymentMethodsDomain.customCheckoutCards.last()
                                )
                                VerticalSpacer(responsiveDp(12))
                            }
                            if (showHorizontalUpiIntent) {
                                // Gets isActive as its enabled flag and billingSummaryPopup as the
                                // text for its info popup. The popup shows only when that text is
                                // not empty.
                                HorizontalUpiIntentMethods(
                                    Modifier
                                        .fillMaxWidth()
                                        .padding(horizontal = responsiveDp(12)),
                                    category,
                                    selectedPaymentMethod,
                                    onChangeOfSelectedPaymentMethod,
                                    onProceedToPayClick,
                                    paymentMethodsDomain,
                                    paymentMethodsDomain.isActive,
                                    paymentCheckoutDomain.billingSummaryPopup
                                )
                            } else {
                                // Positional arguments again: isCompact, isUpiIntent, the fallback
                                // method, isActive and the proceed text are passed in that order.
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
                                    paymentMethodsDomain.fallBackMethod,
                                    paymentMethodsDomain.isActive,
                                    paymentMethodsDomain.uiTexts.proceedButtonText
                                )
                            }
                            VerticalSpacer(responsiveDp(14))
                        }
                        VerticalSpacer(responsiveDp(18))
                    }
                    // The bottom button shows only for proceedButtonStyle "DEFAULT". "COMPACT" and any
                    // other value show none here.
                    val showProceedButton by remember(isCreditDueChecked, paymentMethodsDomain.experimentsConfig) {
                        derivedStateOf {
                            !isCreditDueChecked && paymentMethodsDomain.experimentsConfig.proceedButtonStyle == "DEFAULT"
                        }
                    }
                    if (showProceedButton) {
                        // Pays with selectedPaymentMethod as it stood at the last recomposition,
                        // since the lambda captures that value.
                        WalletCheckoutMainProceedButton(
                            Modifier.fillMaxWidth(),
                            { onProceedToPayClick(selectedPaymentMethod) },
                            paymentMethodsDomain.uiTexts.proceedButtonText
                        )
                    }
                }
            } else {
                // Shown while isCreditDueChecked is true; nothing in the skeleton responds to
                // taps.
                PaymentInformationSkeleton()
            }
        }
    }
}

/**
 * Collects the view model's flows with lifecycle awareness, owns the state-selection sheet and the
 * one-off effects, and feeds WalletCheckoutContent. Callbacks from the content become view-model
 * calls such as selectMethod, updateCheckout, applyCoupon and removeCoupon.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WalletCheckoutScreen(
    onNavBackClick: () -> Unit,
    viewModel: WalletCheckoutViewModel,
    onProceedToPayClick: (MethodDomain) -> Unit,
    onLoadUrlToWebViewWithDataClick: (String, String) -> Unit,
    openCashbackDialog: (String, String, String) -> Unit,
    getCheckOutDetailsBasedOnWalletSelection: (Boolean) -> Unit,
    onCreditDueCheckboxChanged: (Boolean) -> Unit,
) {

    // Each collected value is passed on by position further down. rechargeAmount feeds
    // paymentPriceToBeShown, indianStates supplies the sheet's state names, checkoutData the bill,
    // paymentMethodResponse the methods, selectedMethod the current selection, useWallet the
    // skeleton switch and toggleLoading the bill's shimmer flag.
    val checkoutItem by viewModel.rechargeAmount.collectAsStateWithLifecycle()
    val paymentCheckoutItem by viewModel.indianStates.collectAsStateWithLifecycle()
    val amountState by viewModel.checkoutData.collectAsStateWithLifecycle()
    val cashbackApplied by viewModel.paymentMethodResponse.collectAsStateWithLifecycle()
    val payAmountState by viewModel.selectedMethod.collectAsStateWithLifecycle()
    // Read only through comparisons with true: in the cash-back effect and in the skeleton switch
    // handed to the content.
    val isWalletOptionSelectedState by viewModel.useWallet.collectAsStateWithLifecycle()
    val methodsModel by viewModel.toggleLoading.collectAsStateWithLifecycle()
    // couponFailInfo drives both the failure toast here and the coupon flags inside the content.
    val couponState by viewModel.couponFailInfo.collectAsStateWithLifecycle()
    // While this is true, a LoadingViewDialog is drawn on top of the content, not in place of it.
    val isLoading by viewModel.paymentMethodsLoading.collectAsStateWithLifecycle()
    val context = LocalContext.current

    // Kept as a MutableState object rather than a delegate. Its value is read for the sheet and
    // the custom card, and it is written from the sheet's dismissal, a row tap and the content's
    // callback.
    val isSheetOpen = remember { mutableStateOf(false) }
    val coroutineScope = rememberCoroutineScope()
    // skipPartiallyExpanded is false, so a tall list can open at half height before it is dragged
    // up.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)

    // Offer the cash-back dialog after a short pause when there is an amount,
    // no coupon error message and no wallet selection.
    LaunchedEffect(amountState.totalFinalAmount, isWalletOptionSelectedState) {
        // The effect is keyed on the amount and the wallet flag only. A coupon failure that
        // arrives later does not re-run it, and the failure check uses whatever couponState held
        // when the effect started.
        if (
            amountState.totalFinalAmount > 0.0 && couponState.failureCouponMessage.length == 0 && isWalletOptionSelectedState != true
        ) {
            // If either key changes during this pause, the coroutine is cancelled and restarted. A
            // quick run of amount updates therefore opens the dialog once, for the last update.
            delay(600)
            // The three texts are read after the pause, through the delegated state, so they come
            // from the checkout data current at that point.
            openCashbackDialog(
                amountState.cashbackPopupInfo.cashbackCodeTitleText,
                amountState.cashbackPopupInfo.cashbackAmountSuccessText,
                amountState.cashbackPopupInfo.additionalDiscountText,
            )
        }
    }

    // Keyed on the flag, so the toast shows when shouldShowFailureCouponMessage becomes true. A new
    // message while the flag stays true shows no second toast.
    LaunchedEffect(couponState.shouldShowFailureCouponMessage) {
        if (couponState.shouldShowFailureCouponMessage)
            Toast.makeText(context, couponState.failureCouponMessage, Toast.LENGTH_SHORT).show()
    }

    // Keyed on Unit, so one collector lives as long as this composable and turns each error event
    // into a short toast. Leaving composition cancels it.
    LaunchedEffect(Unit) {
        viewModel.errorEvents.collect {
            Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
        }
    }

    if (isLoading)
        LoadingViewDialog { }

    // Passed to the content as openStateSelectionBottomSheet. BillBreakDownColumn calls it with
    // true when the place-of-supply text is tapped, which opens the sheet below.
    val isComingSoonSupported by rememberUpdatedState { value: Boolean ->
        isSheetOpen.value = value
    }

    // The sheet is in composition only while the flag is true. A swipe or an outside tap runs
    // onDismissRequest, which clears the flag.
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
            // dragHandle is null, so the thin rounded Spacer below is drawn as the handle.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(colorResource(R.color.checkout_card_bg)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                VerticalSpacer(scaledDp(10))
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
                // weight with fill = false lets a short list take only its own height. A long list
                // is capped at the space the sheet has and scrolls.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f, fill = false)
                        .verticalScroll(rememberScrollState())
                ) {
                    // Each entry is a plain state-name string, shown as one tappable row with a
                    // divider under it.
                    for (stateName in paymentCheckoutItem) {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable {
                                    // The choice goes to the view model first. Then the sheet
                                    // animates closed, and only when that job completes, even by
                                    // cancellation, is the flag cleared and the sheet removed.
                                    viewModel.selectState(stateName)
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

    // Arguments are positional and must stay in WalletCheckoutContent's parameter order. A null
    // coupon code reaches applyCoupon as an empty string. The wallet flag becomes
    // isCreditDueChecked, and methodsModel becomes isCreditDueCheckboxChecked.
    WalletCheckoutContent(
        Modifier.fillMaxWidth(),
        onNavBackClick,
        checkoutItem,
        amountState,
        cashbackApplied,
        payAmountState,
        {
            // Selecting a method only informs the view model; the highlighted selection comes back
            // through selectedMethod.
            viewModel.selectMethod(it)
        },
        onProceedToPayClick,
        isWalletOptionSelectedState == true,
        { amount ->
            viewModel.updateCheckout(amount)
        },
        { amount, coupon ->
            viewModel.applyCoupon(amount, coupon ?: "")
        },
        onLoadUrlToWebViewWithDataClick,
        couponState,
        {
            // Pairs with the local hide in WalletCheckoutContent, which runs before this call.
            viewModel.removeCoupon()
        },
        isSheetOpen.value,
        isComingSoonSupported,
        getCheckOutDetailsBasedOnWalletSelection,
        methodsModel,
        onCreditDueCheckboxChanged
    )
}

private fun onInfoIconClicked(state: MutableState<Boolean>) {
    writeFlag(state, true)
    AnalyticsLogger.logEvent("info_icon")
}

fun isEmptyText(text: String): Boolean {
    return text.isEmpty()
}

// Stores the icon's position in the root as a whole-pixel offset.
private fun onInfoIconPositioned(state: MutableState<IntOffset>, coords: LayoutCoordinates) {
    // Rounds toward zero: x=3.7, y=-1.2 gives IntOffset(3, -1).
    val position = coords.positionInRoot()
    state.value = IntOffset(position.x.toInt(), position.y.toInt())
}

private fun shouldShowPlaceOfSupply(checkoutQueryResponse: PaymentCheckoutDataDomain): Boolean {
    return checkoutQueryResponse.placeOfSupplyDomain.selectedState.isNotEmpty()
}

/**
 * Only the empty string is rejected. Whitespace such as a single space still clears focus and
 * reaches onSubmit. Focus is cleared before the callback runs.
 */
fun submitText(text: String, focusManager: FocusManager, onSubmit: (String) -> Unit) {
    if (text.isNotEmpty()) {
        focusManager.clearFocus()
        onSubmit(text)
    }
}

private fun showComingSoonMessage() {
    Logger.log("Wait.. Somwthing good is coming")
}

private fun isGSTLableVisible(checkoutQueryResponse: PaymentCheckoutDataDomain): Boolean {
    return checkoutQueryResponse.placeOfSupplyDomain.warrant.isNotEmpty()
}

private fun buildGstLabel(
    checkoutQueryResponse: PaymentCheckoutDataDomain
): AnnotatedString {
    return AnnotatedString.fromHtml(
        checkoutQueryResponse.placeOfSupplyDomain.placeOfSupplyValue.replace(
            oldValue = "{STATE}",
            newValue = "<u>${checkoutQueryResponse.placeOfSupplyDomain.selectedState}</u>"
        )
    )
}

/**
 * One fee line. The left side holds the key name with an info icon that is always present, plus an
 * optional message; the right side holds the price. BillBreakDownColumn draws one of these for
 * each entry of fees and routes the icon to the fee info dialog.
 */
@Composable
private fun FeeBreakDownItem(
    modifier: Modifier = Modifier,
    feeData: FeeDomain,
    checkoutQueryResponse: PaymentCheckoutDataDomain,
    onAdditionalMessageClick: () -> Unit
) {
    // Keyed on feeData only, so a change in currencyDto.symbol alone does not rebuild the text.
    // Both strings are built even when only one is shown.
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
                    fontWeight = FontWeight.SemiBold,
                    color = colorResource(R.color.checkout_secondary_text)
                )
                AppSpacer(5.sdp())
                // Unlike RechargeCheckoutBillItem, no flag hides this icon; tapping it calls
                // onAdditionalMessageClick.
                Image(
                    painter = painterResource(R.drawable.ic_information),
                    contentDescription = null,
                    modifier = Modifier.size(10.sdp()).clip(CircleShape)
                        .appClickable {
                        onAdditionalMessageClick.invoke()
                    }
                )

            }


            // An empty additionalMessage drops both the text and its spacer, so the line gets no
            // extra gap.
            if (feeData.additionalMessage.isNotEmpty()) {
                AppSpacer(3.sdp())
                AppText(
                    text = feeData.additionalMessage,
                    fontSize = 8.textSdp(),
                    fontWeight = FontWeight.SemiBold,
                    color = colorResource(R.color.checkout_secondary_text)
                )
            }

        }
        // Aligned to the top with 2 sdp of padding, so the price lines up with the key name
        // instead of centring against a two-line left column.
        Row(
            modifier = Modifier.align(Alignment.Top).padding(
                top = 2.sdp()
            ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Example: with actualAmountInCurrency 20, discountedAmountInCurrency 15 and
            // isDiscountOnFee set, the symbol and formatted 20 appear struck through, then the
            // symbol and 15 in the cash-back colour. Without the flag, only the 20 appears, in the
            // secondary colour.
            if (feeData.isDiscountOnFee) {
                AppText(
                    text = actualAmount,
                    fontSize = 10.textSdp(),
                    fontWeight = FontWeight.SemiBold,
                    color = colorResource(R.color.checkout_secondary_text),
                    textDecoration = TextDecoration.LineThrough
                )
            }
            // The spacer is drawn in both cases, so a lone price keeps a 3 sdp gap on its left.
            AppSpacer(3.sdp())
            AppText(
                text = if (feeData.isDiscountOnFee) discountAmount else actualAmount,
                fontSize = 10.textSdp(),
                fontWeight = FontWeight.SemiBold,
                color = if (feeData.isDiscountOnFee) colorResource(R.color.checkout_cashback_title) else colorResource(R.color.checkout_secondary_text)
            )
        }

    }
}

/**
 * Writing a MutableState value schedules recomposition of every reader of that state.
 */
fun writeFlag(state: MutableState<Boolean>, value: Boolean) {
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

/**
 * Lays out a upi-intent category horizontally. A header has an optional info popup, and a card
 * holds a scrolling strip of method tiles, an expandable list of the UPI-BOLT method's sub-methods
 * and a row that pays with the fallback method. Selection and payment go out through the two
 * callbacks. Popup placement, expansion and the tracked UPI-BOLT method are local state.
 */
@Composable
fun HorizontalUpiIntentMethods(
    modifier: Modifier = Modifier,
    categorySegregatedMethodDomain: CategorySegregatedMethodDomain,
    selectedPaymentMethod: MethodDomain,
    onChangeOfSelectedPaymentMethod: (MethodDomain) -> Unit,
    onProceedToPayClick: (MethodDomain) -> Unit,
    paymentMethodsDomain: PaymentMethodResponseDomain,
    isEnabledState: Boolean,
    gstInfoPopUpText: String
) {
    var showGstInfoPopup by remember { mutableStateOf(false) }
    // Window position of the info icon, captured when it is tapped; it starts at zero.
    var infoIconOffset by remember { mutableStateOf(IntOffset.Zero) }
    // Measured size of the popup, needed to place it to the left of the icon; it is zero until the
    // first measurement.
    var popupSize by remember { mutableStateOf(IntSize.Zero) }
    // Holds the icon's latest LayoutCoordinates. They are written on every layout and read only
    // when the icon is tapped, so the popup is placed from the position at that moment.
    val layoutCoordinates = remember { StoredCoordinates().apply { value = null } }

    // The dialog fills the window with an almost transparent layer whose tap dismisses it. The
    // popup swallows taps on itself with an empty handler, so those taps do not reach that layer.
    if (showGstInfoPopup) {
        Dialog(
            onDismissRequest = { showGstInfoPopup = false },
            properties = DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false)
        ) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.01f))
                    .noIndicationClickable { showGstInfoPopup = false }
            ) {
                CategoryInfoPopupContent(
                    Modifier
                        .onSizeChanged { popupSize = it }
                        // Places the popup to the left of and below the info icon
                        .offset {
                            // Example at density 3: an icon at x 900, y 400 with a popup 600 px
                            // wide gives x = 900 - 600 - 15 = 285 and y = 400 + 75 = 475. On the
                            // first frame popupSize is still zero, so x is 885 until onSizeChanged
                            // reports the width.
                            IntOffset(
                                infoIconOffset.x - popupSize.width - 5.dp.roundToPx(),
                                infoIconOffset.y + 25.dp.roundToPx()
                            )
                        }
                        .noIndicationClickable { },
                    gstInfoPopUpText,
                    { showGstInfoPopup = false }
                )
            }
        }
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Header Row
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 3.sdp()),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) leaves the icon its own width, so a long title is cut to one line with an
            // ellipsis instead of pushing the icon off the row.
            AtText(
                text = categorySegregatedMethodDomain.categoryTitle,
                modifier = Modifier.weight(1f),
                color = colorResource(R.color.checkout_category_title),
                fontSize = 11.textSdp(),
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            // Both conditions are needed: the category must ask for the popup, and the text passed
            // in must not be empty.
            if (categorySegregatedMethodDomain.toShowBillingSummaryPopup && gstInfoPopUpText.isNotEmpty()) {
                AtSpacer(4.sdp())
                Box(
                    modifier = Modifier
                        .onGloballyPositioned { coordinates -> layoutCoordinates.value = coordinates }
                        .clip(CircleShape)
                        .customClickable {
                            // If no layout has been recorded yet, the offset keeps its previous
                            // value, zero at first, and the popup opens anyway.
                            layoutCoordinates.value?.let { coordinates ->
                                infoIconOffset = coordinates.positionInWindow().round()
                            }
                            showGstInfoPopup = true
                        }
                        .padding(2.sdp())
                ) {
                    Image(
                        painter = painterResource(R.drawable.ic_information),
                        contentDescription = "Info",
                        modifier = Modifier.size(14.sdp())
                    )
                }
            }
        }
        AtSpacer(12.sdp())

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .shadow(
                    elevation = 2.sdp(),
                    shape = RoundedCornerShape(12.sdp()),
                    spotColor = colorResource(R.color.checkout_shadow)
                )
                .background(colorResource(R.color.checkout_card_bg), RoundedCornerShape(12.sdp())),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val configuration = LocalConfiguration.current
            val density = LocalDensity.current
            // Converts the width to pixels and back, which gives the same value as screenWidthDp
            // in dp. Example: 360 dp at density 3 is 1080 px, back to 360 dp. Taking sdp as dp,
            // each tile is then (360 - 12 - 12 - 24) / 4 = 78 dp wide.
            val screenWidth = with(density) { (configuration.screenWidthDp * this.density).toDp() }
            // Width that fits four methods side by side
            val itemWidth = (screenWidth - 12.sdp() - 12.sdp() - 8.sdp() * 3) / 4
            // Shared by all tiles, because there is only one sub-method list: the one that belongs
            // to upiBoltMethod.
            var isUpiBoltExpanded by remember { mutableStateOf(false) }
            // Starts as an empty MethodDomain, so the expandable list has nothing to show until a
            // UPI-BOLT tile's effect records its method.
            var upiBoltMethod by remember { mutableStateOf(MethodDomain()) }

            // Keeps the sub-method list open while one of its entries is selected
            LaunchedEffect(selectedPaymentMethod) {
                // Runs again on every selection change, so choosing any method outside the
                // sub-lists closes the expanded list.
                isUpiBoltExpanded = categorySegregatedMethodDomain.methods.any { method ->
                    method.additionalMethods.any { it.uniqueIdentifier == selectedPaymentMethod.uniqueIdentifier }
                }
            }

            // Methods Row
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 12.sdp(), bottom = 8.sdp())
                    .horizontalScroll(rememberScrollState())
            ) {
                // With four or fewer methods, each tile gets an equal weight share of the row.
                // With five or more, each gets the fixed itemWidth and the row scrolls. Example: 3
                // methods split the width into thirds, while 6 methods show about four tiles with
                // the rest off-screen.
                val fillRowWidth by remember(categorySegregatedMethodDomain.methods) {
                    derivedStateOf { categorySegregatedMethodDomain.methods.size <= 4 }
                }
                categorySegregatedMethodDomain.methods.forEachIndexed { index, method ->
                    LaunchedEffect(method) {
                        // Runs when the tile first enters composition and again whenever its
                        // method object changes. The type match ignores case. If there is a
                        // recommended sub-method, the first one is selected and the list opened,
                        // which replaces any earlier choice each time a new method object arrives.
                        // With several UPI-BOLT methods, each effect overwrites upiBoltMethod in
                        // turn.
                        if (method.type.equals("UPI-BOLT", ignoreCase = true)) {
                            upiBoltMethod = method
                            method.additionalMethods.firstOrNull { it.isRecommended }?.let { preferred ->
                                isUpiBoltExpanded = true
                                onChangeOfSelectedPaymentMethod(preferred)
                            }
                        }
                    }
                    // Reset to the plain identifier comparison whenever the selection or the
                    // method changes. For a parent of sub-methods, the effect below then replaces
                    // it.
                    var isSelected by remember(selectedPaymentMethod, method) {
                        mutableStateOf(selectedPaymentMethod.uniqueIdentifier == method.uniqueIdentifier)
                    }
                    // For a method with sub-methods, the tile counts as selected when any of its
                    // sub-methods is. The effect runs after composition, so the frame drawn with
                    // the new key still shows the plain comparison.
                    LaunchedEffect(selectedPaymentMethod) {
                        if (method.additionalMethods.isNotEmpty()) {
                            isSelected = method.additionalMethods.any { it.uniqueIdentifier == selectedPaymentMethod.uniqueIdentifier }
                        }
                    }

                    // A 12 sdp lead sits before the first tile only, while every tile, the last
                    // included, is followed by 8 sdp.
                    if (index == 0) {
                        AtSpacer(12.sdp())
                    }
                    Column(
                        modifier = Modifier
                            .then(if (fillRowWidth) Modifier.weight(1f) else Modifier.width(itemWidth))
                            .then(
                                if (isSelected) {
                                    Modifier
                                        .border(
                                            1.sdp(),
                                            shape = RoundedCornerShape(8.sdp()),
                                            color = colorResource(R.color.color_ff461566)
                                        )
                                        .shadow(
                                            elevation = 2.sdp(),
                                            shape = RoundedCornerShape(8.sdp()),
                                            ambientColor = colorResource(R.color.color_ff461566),
                                            spotColor = colorResource(R.color.color_ff461566)
                                        )
                                        .background(
                                            colorResource(R.color.checkout_card_bg),
                                            RoundedCornerShape(8.sdp())
                                        )
                                } else {
                                    Modifier
                                }
                            )
                            .customClickable {
                                // A method without sub-methods is selected and paid at once, and
                                // the sub-list is closed. A method with sub-methods only opens or
                                // closes the list; neither callback fires for the parent itself.
                                if (method.additionalMethods.isEmpty()) {
                                    isUpiBoltExpanded = false
                                    onChangeOfSelectedPaymentMethod(method)
                                    onProceedToPayClick(method)
                                } else {
                                    isUpiBoltExpanded = !isUpiBoltExpanded
                                }
                            }
                            .padding(vertical = 5.sdp()),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // An icon value beginning with http, which includes https, is used as it
                        // stands. Any other value is appended to a fixed image base address.
                        val imageUrl by remember(method.icon) {
                            mutableStateOf(
                                if (method.icon.startsWith("http")) method.icon
                                else "http://images.example/images/" + method.icon
                            )
                        }
                        // Selected icons get a tinted shadow and a 0.5 dp border; the others get a
                        // plain 1 sdp shadow.
                        AsyncImage(
                            model = imageUrl,
                            contentDescription = null,
                            modifier = Modifier
                                .padding(horizontal = 12.sdp())
                                .width(35.sdp())
                                .aspectRatio(1f)
                                .then(
                                    if (isSelected) {
                                        Modifier
                                            .shadow(
                                                elevation = 2.sdp(),
                                                shape = RoundedCornerShape(8.sdp()),
                                                ambientColor = colorResource(R.color.color_ff461566),
                                                spotColor = colorResource(R.color.color_ff461566)
                                            )
                                            .background(
                                                colorResource(R.color.checkout_card_bg),
                                                RoundedCornerShape(8.sdp())
                                            )
                                            .border(
                                                0.5.dp,
                                                shape = RoundedCornerShape(8.sdp()),
                                                color = colorResource(R.color.color_ff461566)
                                            )
                                    } else {
                                        Modifier
                                            .shadow(
                                                elevation = 1.sdp(),
                                                shape = RoundedCornerShape(8.sdp()),
                                                spotColor = colorResource(R.color.checkout_shadow)
                                            )
                                            .background(
                                                colorResource(R.color.checkout_card_bg),
                                                RoundedCornerShape(8.sdp())
                                            )
                                    }
                                )
                        )
                        AtSpacer(6.sdp())
                        // Uses a fixed 12.sp, unlike the scaled sizes around it, on one line with
                        // an ellipsis.
                        AtText(
                            text = method.methodName,
                            color = colorResource(R.color.checkout_primary_text),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Medium,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    }
                    AtSpacer(8.sdp())
                }
            }

            // Sub-methods of the UPI-BOLT method
            AnimatedVisibility(
                visible = isUpiBoltExpanded,
                enter = fadeIn() + expandVertically(),
                exit = fadeOut() + shrinkVertically()
            ) {
                // Lists upiBoltMethod's sub-methods, not the category's methods, in their original
                // order.
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    upiBoltMethod.additionalMethods.forEach { subMethod ->
                        val isSubMethodSelected by remember(selectedPaymentMethod, subMethod) {
                            // Keyed on both values, so the comparison is rebuilt whenever either
                            // one changes.
                            derivedStateOf { selectedPaymentMethod.uniqueIdentifier == subMethod.uniqueIdentifier }
                        }
                        // Follows the same http rule as the tile icons.
                        val subMethodImageUrl by remember(subMethod.icon) {
                            mutableStateOf(
                                if (subMethod.icon.startsWith("http")) subMethod.icon
                                else "http://images.example/images/" + subMethod.icon
                            )
                        }
                        // Positional arguments: name, an empty second text, description, image,
                        // selection flag, a false flag, a pay action, another false flag and the
                        // proceed text.
                        SinglePaymentMethod(
                            Modifier
                                .fillMaxWidth()
                                .then(
                                    if (isEnabledState) {
                                        // isEnabledState, fed from isActive, decides what a row
                                        // tap does. True pays straight away with the sub-method;
                                        // false only selects it, without a ripple. The pay action
                                        // handed to SinglePaymentMethod pays in both cases.
                                        Modifier.customClickable { onProceedToPayClick(subMethod) }
                                    } else {
                                        Modifier.noIndicationClickable { onChangeOfSelectedPaymentMethod(subMethod) }
                                    }
                                ),
                            subMethod.methodName,
                            "",
                            subMethod.description,
                            subMethodImageUrl,
                            isSubMethodSelected,
                            false,
                            { onProceedToPayClick(subMethod) },
                            false,
                            paymentMethodsDomain.uiTexts.proceedButtonText
                        )
                    }
                }
            }

            // Spans 95% of the card width, which leaves a small gap at the edges.
            HorizontalDivider(
                modifier = Modifier.fillMaxWidth(0.95f),
                color = colorResource(R.color.checkout_divider)
            )

            // Pay with other UPI apps
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .customClickable { onProceedToPayClick(paymentMethodsDomain.fallBackMethod) }
                    .padding(vertical = 12.sdp()),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Tapping anywhere on the enclosing row pays with fallBackMethod directly and does
                // not change the selection, so the highlighted tile above stays as it was.
                Row(
                    modifier = Modifier.padding(start = 16.sdp()),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // AsyncImage is given a drawable resource id here rather than a remote
                    // address.
                    AsyncImage(
                        model = R.drawable.other_upi,
                        contentDescription = null,
                        modifier = Modifier
                            .width(24.dp)
                            .aspectRatio(1f)
                    )
                    AtSpacer(8.sdp())
                    AtText(
                        text = "Pay with other UPI apps",
                        color = colorResource(R.color.wallet_txn_txt_color),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
                AsyncImage(
                    model = R.drawable.ic_baseline_keyboard_arrow_right_24,
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = 12.sdp())
                        .width(24.dp)
                )
            }
        }
    }
}

// Loading skeleton shown in place of the payment information.
@Composable
fun PaymentInformationSkeleton() {
    // Every placeholder box uses the same shimmerLoadingAnimation arguments, so they all animate
    // the same way. background takes its own shape, and clip follows it so the shimmer drawn by
    // the next modifier is rounded too. The outer column scrolls, so the skeleton also fits short
    // screens.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.checkout_skeleton_bg))
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        // Top card: two placeholder rows, a divider and a third row
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = colorResource(R.color.checkout_skeleton_card_bg),
                    shape = RoundedCornerShape(12.dp)
                )
                .padding(16.dp),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {
            // Each row puts two placeholders at opposite ends with SpaceBetween, the way a bill
            // line places a title and its value.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Box(
                    modifier = Modifier
                        .height(20.dp)
                        .width(120.dp)
                        .background(
                            color = colorResource(R.color.checkout_skeleton_shimmer_bg),
                            shape = RoundedCornerShape(8.dp)
                        )
                        .clip(RoundedCornerShape(8.dp))
                        .shimmerLoadingAnimation(500, 50f, 1000)
                )
                Box(
                    modifier = Modifier
                        .height(20.dp)
                        .width(80.dp)
                        .background(
                            color = colorResource(R.color.checkout_skeleton_shimmer_bg),
                            shape = RoundedCornerShape(8.dp)
                        )
                        .clip(RoundedCornerShape(8.dp))
                        .shimmerLoadingAnimation(500, 50f, 1000)
                )
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Box(
                    modifier = Modifier
                        .height(20.dp)
                        .width(80.dp)
                        .background(
                            color = colorResource(R.color.checkout_skeleton_shimmer_bg),
                            shape = RoundedCornerShape(8.dp)
                        )
                        .clip(RoundedCornerShape(8.dp))
                        .shimmerLoadingAnimation(500, 50f, 1000)
                )
                Box(
                    modifier = Modifier
                        .height(20.dp)
                        .width(80.dp)
                        .background(
                            color = colorResource(R.color.checkout_skeleton_shimmer_bg),
                            shape = RoundedCornerShape(8.dp)
                        )
                        .clip(RoundedCornerShape(8.dp))
                        .shimmerLoadingAnimation(500, 50f, 1000)
                )
            }

            // Divider
            Spacer(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .height(1.dp)
                    .background(Color.Gray)
                    .padding(bottom = 16.dp)
            )

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Box(
                    modifier = Modifier
                        .height(24.dp)
                        .width(160.dp)
                        .background(
                            color = colorResource(R.color.checkout_skeleton_shimmer_bg),
                            shape = RoundedCornerShape(8.dp)
                        )
                        .clip(RoundedCornerShape(8.dp))
                        .shimmerLoadingAnimation(500, 50f, 1000)
                )
                Box(
                    modifier = Modifier
                        .height(24.dp)
                        .width(96.dp)
                        .background(
                            color = colorResource(R.color.checkout_skeleton_shimmer_bg),
                            shape = RoundedCornerShape(8.dp)
                        )
                        .clip(RoundedCornerShape(8.dp))
                        .shimmerLoadingAnimation(500, 50f, 1000)
                )
            }
        }

        Spacer(modifier = Modifier.height(24.dp))

        // Card with a wide placeholder and a small one on the right
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = colorResource(R.color.checkout_skeleton_card_bg),
                    shape = RoundedCornerShape(24.dp)
                )
                .padding(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) stretches this bar over whatever the 64 dp box and the 16 dp gap leave.
            Box(
                modifier = Modifier
                    .height(20.dp)
                    .weight(1f)
                    .background(
                        color = colorResource(R.color.checkout_skeleton_shimmer_bg),
                        shape = RoundedCornerShape(8.dp)
                    )
                    .clip(RoundedCornerShape(8.dp))
                    .shimmerLoadingAnimation(500, 50f, 1000)
            )
            Spacer(modifier = Modifier.width(16.dp))
            Box(
                modifier = Modifier
                    .height(32.dp)
                    .width(64.dp)
                    .background(
                        color = colorResource(R.color.checkout_skeleton_shimmer_bg),
                        shape = RoundedCornerShape(8.dp)
                    )
                    .clip(RoundedCornerShape(8.dp))
                    .shimmerLoadingAnimation(500, 50f, 1000)
            )
        }

        Spacer(modifier = Modifier.height(24.dp))

        Box(
            modifier = Modifier
                .height(20.dp)
                .width(80.dp)
                .background(
                    color = colorResource(R.color.checkout_skeleton_shimmer_bg),
                    shape = RoundedCornerShape(8.dp)
                )
                .clip(RoundedCornerShape(8.dp))
                .shimmerLoadingAnimation(500, 50f, 1000)
                .padding(bottom = 8.dp)
        )

        Spacer(modifier = Modifier.height(12.dp))

        // Row of four tiles
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 24.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Four equal tiles share the width through weight(1f), with 12 dp between them.
            repeat(4) {
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .background(
                            color = colorResource(R.color.checkout_skeleton_card_bg),
                            shape = RoundedCornerShape(12.dp)
                        )
                        .padding(12.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Box(
                        modifier = Modifier
                            .size(64.dp)
                            .background(
                                color = colorResource(R.color.checkout_skeleton_shimmer_bg),
                                shape = RoundedCornerShape(8.dp)
                            )
                            .clip(RoundedCornerShape(8.dp))
                            .shimmerLoadingAnimation(500, 50f, 1000)
                            .padding(bottom = 8.dp)
                    )
                    Box(
                        modifier = Modifier
                            .padding(top = 16.dp)
                            .height(16.dp)
                            .width(48.dp)
                            .background(
                                color = colorResource(R.color.checkout_skeleton_shimmer_bg),
                                shape = RoundedCornerShape(8.dp)
                            )
                            .clip(RoundedCornerShape(8.dp))
                            .shimmerLoadingAnimation(500, 50f, 1000)
                    )
                }
            }
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = colorResource(R.color.checkout_skeleton_card_bg),
                    shape = RoundedCornerShape(12.dp)
                )
                .padding(16.dp)
                .padding(bottom = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .height(20.dp)
                    .width(128.dp)
                    .background(
                        color = colorResource(R.color.checkout_skeleton_shimmer_bg),
                        shape = RoundedCornerShape(8.dp)
                    )
                    .clip(RoundedCornerShape(8.dp))
                    .shimmerLoadingAnimation(500, 50f, 1000)
            )
            Box(
                modifier = Modifier
                    .size(20.dp)
                    .background(
                        color = colorResource(R.color.checkout_skeleton_shimmer_bg),
                        shape = RoundedCornerShape(8.dp)
                    )
                    .clip(RoundedCornerShape(8.dp))
                    .shimmerLoadingAnimation(500, 50f, 1000)
            )
        }

        Spacer(modifier = Modifier.height(24.dp))

        Box(
            modifier = Modifier
                .height(20.dp)
                .width(64.dp)
                .background(
                    color = colorResource(R.color.checkout_skeleton_shimmer_bg),
                    shape = RoundedCornerShape(8.dp)
                )
                .clip(RoundedCornerShape(8.dp))
                .shimmerLoadingAnimation(500, 50f, 1000)
                .padding(bottom = 12.dp)
        )

        Spacer(modifier = Modifier.height(12.dp))

        // List of three rows, separated by spacers
        repeat(3) { index ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        color = colorResource(R.color.checkout_skeleton_card_bg),
                        shape = RoundedCornerShape(12.dp)
                    )
                    .padding(16.dp)
                    .padding(bottom = 8.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(
                    modifier = Modifier.weight(1f),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(
                        modifier = Modifier
                            .size(32.dp)
                            .background(
                                color = colorResource(R.color.checkout_skeleton_shimmer_bg),
                                shape = RoundedCornerShape(8.dp)
                            )
                            .clip(RoundedCornerShape(8.dp))
                            .shimmerLoadingAnimation(500, 50f, 1000)
                    )
                    Box(
                        modifier = Modifier
                            .height(16.dp)
                            .width(160.dp)
                            .background(
                                color = colorResource(R.color.checkout_skeleton_shimmer_bg),
                                shape = RoundedCornerShape(8.dp)
                            )
                            .clip(RoundedCornerShape(8.dp))
                            .shimmerLoadingAnimation(500, 50f, 1000)
                    )
                }
                // This round placeholder has no clip; CircleShape on the background alone rounds
                // it.
                Box(
                    modifier = Modifier
                        .size(20.dp)
                        .background(
                            color = colorResource(R.color.checkout_skeleton_shimmer_bg),
                            shape = CircleShape
                        )
                        .shimmerLoadingAnimation(500, 50f, 1000)
                )
            }
            // Indices 0 and 1 get a spacer, so the three rows have two gaps and none after the
            // last row.
            if (index < 2) {
                Spacer(modifier = Modifier.height(12.dp))
            }
        }

        Spacer(modifier = Modifier.height(24.dp))
    }
}

/**
 * Builds a promotional card from cardDetails.customConfig. It shows a heading with a fixed NEW
 * badge, a sub-heading and an icon over a diagonal gradient, then a thin separator and a
 * description row with an arrow.
 */
@Composable
fun PhonePeBoltNotOnboardedCard(modifier: Modifier = Modifier, cardDetails: CustomCheckoutCardDomain) {
    // The border is 1 dp halved, so 0.5 dp, and is drawn before clip with its own rounded shape.
    // The gradient lists the start colour twice, so the first half stays the start colour and the
    // blend to the end colour happens over the second half.
    Column(
        modifier = modifier
            .border(1.dp.div(2), colorResource(R.color.checkout_divider), RoundedCornerShape(16.dp))
            .clip(RoundedCornerShape(16.dp))
            .background(
                Brush.linearGradient(
                    listOf(
                        colorResource(R.color.checkout_phonePe_gradient_start),
                        colorResource(R.color.checkout_phonePe_gradient_start),
                        colorResource(R.color.checkout_phonePe_gradient_end)
                    )
                )
            )
            .appClickable { },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The heading and the badge sit side by side with 8 dp between them.
                    AppText(
                        text = cardDetails.customConfig.heading,
                        color = colorResource(R.color.checkout_phonePe_heading),
                        fontSize = textSdp(12),
                        fontWeight = FontWeight.Bold,
                    )

                    // The badge colour and its NEW text are fixed; they are not taken from the
                    // card data.
                    Row(
                        modifier = Modifier
                            .background(Color(0xFFEC6B41), RoundedCornerShape(20.dp))
                            .padding(horizontal = 8.dp, vertical = 2.dp),
                    ) {
                        AppText(
                            text = "NEW",
                            color = Color.White,
                            fontSize = textSdp(8),
                            fontWeight = FontWeight.Bold,
                        )
                    }
                }
                AppText(
                    text = cardDetails.customConfig.subHeading,
                    color = colorResource(R.color.checkout_secondary_text),
                    fontSize = textSdp(8),
                    fontWeight = FontWeight.Medium,
                )
            }

            // Loaded from iconUrl as given, without the http rule used for method icons.
            AsyncImage(
                model = cardDetails.customConfig.iconUrl,
                contentDescription = "",
                modifier = Modifier.size(sdp(30))
            )
        }

        // Separator reuses the caller's modifier as its base
        Spacer(
            modifier = modifier
                .fillMaxWidth()
                .size(1.dp.div(2))
                .background(colorResource(R.color.checkout_phonePe_separator))
        )

        // The description strip uses the card background colour, so it stands apart from the
        // gradient above.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(R.color.checkout_card_bg))
                .padding(horizontal =  12.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            AppText(
                text = cardDetails.customConfig.description,
                color = colorResource(R.color.checkout_phonePe_sub),
                fontSize = textSdp(10),
                fontWeight = FontWeight.Bold,
                letterSpacing = 0.4.em
            )

            Icon(
                painter = painterResource(R.drawable.arrow_right),
                contentDescription = "",
                tint = colorResource(R.color.checkout_phonePe_arrow)
            )
        }
    }
}

/**
 * Shows either the server's ready-made rows (rechargeCheckoutDtos) or a breakdown built here from
 * recharge amount, dues, taxes, fees and total. Below that come an optional wallet checkbox, an
 * optional dues checkbox with an info popup, the place of supply, an offer strip and the secure
 * text. Here isCreditDueChecked acts as a loading flag: it shimmers amounts, disables the dues
 * checkbox and holds back server resyncs. Taps leave through the callbacks.
 */
@Composable
fun BillBreakDownColumn(
    modifier: Modifier = Modifier,
    paymentCheckoutDomain: PaymentCheckoutDataDomain,
    callCheckoutWithAmount: (Double) -> Unit,
    openInfoDialogOfFee: (String, String) -> Unit,
    paymentMethodsDomain: PaymentMethodResponseDomain,
    openStateSelectionBottomSheet: (Boolean) -> Unit,
    getCheckOutDetailsBasedOnWalletSelection: (Boolean) -> Unit,
    isCreditDueChecked: Boolean,
    onCreditDueCheckboxChanged: (Boolean) -> Unit
) {
    // Local value of the dues checkbox. A tap writes it at once for instant feedback, and the
    // effect below copies the server's isChecked into it whenever loading is off.
    val previousChecked = remember { mutableStateOf(paymentCheckoutDomain.creditDueConfig.isChecked)}
    // Controls the credit-due info popup. The checkbox's info icon sets it, and any dismissal
    // clears it.
    val openInfoDialog = remember { mutableStateOf(false) }
    // Root position of that info icon, reported by CheckBoxWithParams on every layout.
    val offset = remember {
        mutableStateOf(IntOffset.Zero)
    }
    // Measured popup size; it is zero until the popup is first laid out.
    val rowSizePx = remember { mutableStateOf(IntSize.Zero) }
    val localConfiguration: Configuration = LocalConfiguration.current
    val localDensity = LocalDensity.current
    // Screen size in pixels, recomputed only for a new Configuration; the popup position is
    // clamped to it. Example: 360 dp at density 3 is 1080 px.
    val screenW = remember(localConfiguration) { with(localDensity) { localConfiguration.screenWidthDp.dp.roundToPx() } }
    val screenH = remember(localConfiguration) { with(localDensity) { localConfiguration.screenHeightDp.dp.roundToPx() } }
    
    // Keyed on both values so it fires when loading ends and when the server value changes, but it
    // writes only while not loading. A tap made during a request is therefore not overwritten
    // until that request's loading ends.
    LaunchedEffect(key1 = isCreditDueChecked, key2 = paymentCheckoutDomain.creditDueConfig.isChecked) {
        if (isCreditDueChecked.not()) {
            previousChecked.value = paymentCheckoutDomain.creditDueConfig.isChecked
        }
    }
    
    if (openInfoDialog.value) {
        // Uses the same full-window dialog pattern as the UPI popup: the faint layer dismisses,
        // and the popup's empty click handler keeps taps on it from closing it.
        Dialog(
            onDismissRequest = {
                openInfoDialog.value = false
            },
            properties = DialogProperties(
                usePlatformDefaultWidth = false,
                decorFitsSystemWindows = false
            ),
        ){
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.01f))
                    .noIndicationClickable {
                        openInfoDialog.value = false
                    },
                contentAlignment = Alignment.TopStart
            ){
                CategoryInfoPopupContent(
                    Modifier
                        .onSizeChanged {
                            rowSizePx.value = it
                        }
                        .offset {
                            // Places the popup left of and below the info icon, kept inside the screen.
                            val minX = 24.dp.roundToPx()
                            val margin = 8.dp.roundToPx()
                            val x = offset.value.x - rowSizePx.value.width - 5.dp.roundToPx()
                            val y = offset.value.y + 25.dp.roundToPx()
                            // Example at density 3: with screenW 1080, a popup 600 wide and the
                            // icon at x 200, x = 200 - 600 - 15 = -415, which is raised to minX
                            // 72; the upper bound is 1080 - 600 - 24 = 456. A popup wider than the
                            // screen makes that bound negative, and coerceAtLeast lifts it to minX
                            // so coerceIn gets a valid range. y works the same way, with margin as
                            // the lower bound.
                            IntOffset(
                                x.coerceIn(minX, (screenW - rowSizePx.value.width - margin).coerceAtLeast(minX)),
                                y.coerceIn(margin, (screenH - rowSizePx.value.height - margin).coerceAtLeast(margin))
                            )
                        }
                        .noIndicationClickable {

                        },
                    paymentCheckoutDomain.creditDueConfig.infoHtmlString
                ) {
                    // The popup's own close action clears the same flag as a tap outside.
                    openInfoDialog.value = false
                }
            }

        }
    }
    // One rounded, shadowed card holds every section, in the order they are declared below.
    Column(
        modifier = modifier
            .shadow(
                elevation = 1.sdp,
                shape = RoundedCornerShape(12.sdp),
                spotColor = colorResource(R.color.checkout_shadow)
            )
            .background(colorResource(R.color.checkout_card_bg), RoundedCornerShape(12.sdp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        AppSpacer(height = 10.sdp)
        // Keyed on amountInCurrency only, so a different currency symbol with the same amount
        // keeps the old text.
        val billValueState = remember(paymentCheckoutDomain.amountInCurrency) {
            mutableStateOf(paymentCheckoutDomain.currencyDto.symbol + " " + Utilities.formatDecimalPlain(paymentCheckoutDomain.amountInCurrency))
        }

        // Server rows replace the whole built breakdown. When any rechargeCheckoutDtos are
        // present, the recharge amount, dues, tax, fee and total rows below are not drawn.
        if(paymentCheckoutDomain.rechargeCheckoutDtos.isNotEmpty()){
            paymentCheckoutDomain.rechargeCheckoutDtos.forEachIndexed { index, item ->
                val animatedVisibility = remember(index) {
                    // Initial visibility is false only for an ENTERING item, and the next line
                    // sets its target to true, so such a row expands in. An EXITING item gets
                    // target false and shrinks out. Any other state is visible from the start,
                    // with nothing to animate.
                    MutableTransitionState(item.animationState != AnimationState.ENTERING)
                }

                // Set on every recomposition. The state is keyed by index, so if items shift
                // position, a row inherits the transition state of whichever item stood there
                // before.
                animatedVisibility.targetState = !(item.animationState == AnimationState.EXITING)

                AnimatedVisibility(
                    visibleState = animatedVisibility,
                    enter = expandVertically(tween(300), expandFrom = Alignment.Top) + fadeIn(tween(300)),
                    exit = shrinkVertically(tween(300), shrinkTowards = Alignment.Top) + fadeOut(tween(300))
                ) {
                    Column {
                        // The gap lives inside the animated column, so it grows and shrinks with
                        // its row.
                        if (index != 0) {
                            AppSpacer(height = 8.sdp)
                        }
                        // isCreditDueChecked is passed as isNetAmount, so while loading every row
                        // value gets the highlighted shimmer.
                        RechargeCheckoutBillItem(
                            Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 16.sdp),
                            item,
                            isCreditDueChecked
                        ) {
                            // Uses the item's metadata description as the dialog body.
                            openInfoDialogOfFee(item.keyName, item.metadata.description)
                        }
                    }
                }
            }
        }else{
            // The recharge amount row shimmers while loading, like the total.
            BillBreakDownItem(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.sdp),
                paymentCheckoutDomain.additionalAttributes.getRechargeAmountTitle(),
                billValueState.value,
                isCreditDueChecked
            )

            // Visibility follows the server's creditDueConfig.isChecked, not the local checkbox
            // value, so the dues row appears only once a response confirms it. Its duesAmount is
            // shown as given and never shimmers.
            AnimatedVisibility(
                visible = paymentCheckoutDomain.creditDueConfig.isChecked,
                enter = expandVertically(tween(300), expandFrom = Alignment.Top) + fadeIn(tween(300)),
                exit = shrinkVertically(tween(300), shrinkTowards = Alignment.Top) + fadeOut(tween(300))
            ) {
                Column {
                    AppSpacer(height = 8.sdp)
                    BillBreakDownItem(
                        Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.sdp),
                        paymentCheckoutDomain.creditDueConfig.componentName,
                        paymentCheckoutDomain.creditDueConfig.duesAmount,
                        false
                    )
                }
            }

            // Either each tax component gets its own row, or a single GST row appears when gstInfo
            // applies. Neither appears when components are combined and GST does not apply.
            if(paymentCheckoutDomain.taxInfo.showComponentsSeparately){
                // map is used only for its side effects; each component row is preceded by an 8
                // sdp gap.
                paymentCheckoutDomain.taxInfo.components.map {
                    AppSpacer(height = 8.sdp)
                    BillBreakDownItem(
                        Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.sdp),
                        it.componentLabel, it.componentDisplayValue, isCreditDueChecked
                    )
                }
            }else{
                if(paymentCheckoutDomain.gstInfo.isApplicable) {
                    AppSpacer(height = 8.sdp)
                    // Keyed on the gstInfo object; the currency symbol is read only when this text
                    // is rebuilt.
                    val gstState = remember(paymentCheckoutDomain.gstInfo) {
                        mutableStateOf(
                            paymentCheckoutDomain.currencyDto.symbol + " " + Utilities.formatDecimalPlain(paymentCheckoutDomain.gstInfo.gstValue)
                        )
                    }
                    BillBreakDownItem(
                        Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.sdp),
                        paymentCheckoutDomain.gstInfo.gstTitle,
                        gstState.value,
                        isCreditDueChecked
                    )
                }
            }

            // One fee line per entry of fees. Each opens the fee info dialog with its keyName and
            // description.
            paymentCheckoutDomain.fees.map {
                AppSpacer(height = 8.sdp)
                FeeBreakDownItem(
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.sdp),
                    it,
                    paymentCheckoutDomain
                ) {
                    openInfoDialogOfFee(it.keyName, it.description)
                }
            }

            AppSpacer(height = 10.sdp)

            // Keyed on totalFinalAmountInCurrency only, like the other amount texts.
            val totalAmountState =  remember(paymentCheckoutDomain.totalFinalAmountInCurrency) {
                mutableStateOf(paymentCheckoutDomain.currencyDto.symbol + " " + Utilities.formatDecimalPlain(paymentCheckoutDomain.totalFinalAmountInCurrency))
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.sdp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                AppText(
                    text = paymentCheckoutDomain.additionalAttributes.getTotalRechargeAmountTitle(),
                    color = colorResource(R.color.checkout_primary_text),
                    fontSize = 10.textSdp(),
                    fontWeight = FontWeight.Medium
                )

                // While loading, the amount is shown as a shimmering placeholder.
                val amountModifier = if (isCreditDueChecked) {
                    Modifier
                        .background(ShimmerBackground, RoundedCornerShape(8.dp))
                        .clip(RoundedCornerShape(8.dp))
                        .shimmerLoadingAnimation(500, 50f, 1000)
                } else {
                    Modifier
                }

                // Transparent text keeps the box at the width of the real amount, so the shimmer
                // covers exactly the place where the number will appear.
                AppText(
                    text = totalAmountState.value,
                    modifier = Modifier
                        .align(Alignment.Top)
                        .then(amountModifier),
                    color = if (isCreditDueChecked) Color.Transparent else colorResource(R.color.checkout_primary_text),
                    fontSize = 10.textSdp(),
                    fontWeight = FontWeight.Medium
                )
            }
        }


        // The wallet checkbox appears only when allowUsingWalletBalance is true.
        if (paymentCheckoutDomain.donationDirectRecharge.allowUsingWalletBalance) {
            AppSpacer(height = 9.sdp)
            // This is remembered without a key, so it keeps its first value even if
            // donationDirectRecharge.walletSelectedByDefault changes later.
            val creditDueCheckState = remember { mutableStateOf(paymentCheckoutDomain.donationDirectRecharge.walletSelectedByDefault) }
            // A tap updates the local value and asks for fresh checkout details for that wallet
            // choice through getCheckOutDetailsBasedOnWalletSelection.
            CheckBoxWithParams(
                checked = creditDueCheckState.value,
                onCheckedChange = {
                    creditDueCheckState.value = it
                    getCheckOutDetailsBasedOnWalletSelection(it)
                },
                ctaText = paymentCheckoutDomain.donationDirectRecharge.allowWalletText,
            )
        }

        AppSpacer(height = 9.sdp)


        // The checkbox needs both isToRecoverDues and isToShowCheckBox. The info icon needs both
        // isToShowInfoIcon and a non-empty infoHtmlString.
        if (paymentCheckoutDomain.creditDueConfig.isToRecoverDues && paymentCheckoutDomain.creditDueConfig.isToShowCheckBox) {
            // Shows previousChecked rather than the server value, and is disabled while loading so
            // no second change is sent during a request. onPositioned keeps offset current for the
            // popup.
            CheckBoxWithParams(
                checked = previousChecked.value,
                enabled = isCreditDueChecked.not(),
                onCheckedChange = {
                    previousChecked.value = it
                    onCreditDueCheckboxChanged(it)
                },
                ctaText = paymentCheckoutDomain.creditDueConfig.ctaText,
                showInfoIcon = paymentCheckoutDomain.creditDueConfig.isToShowInfoIcon && paymentCheckoutDomain.creditDueConfig.infoHtmlString.isNotEmpty(),
                onInfoClick = {
                    openInfoDialog.value = true
                },
                onPositioned = { coordinates ->
                    offset.value = coordinates.positionInRoot().round()
                }
            )

            AppSpacer(height = 9.sdp)
        }

        // The remember key, a plain string, is what recalculates these flags; derivedStateOf has
        // no Compose state to watch here.
        val showStateInfo = remember(paymentCheckoutDomain.placeOfSupplyDomain.placeOfSupplyValue) {
            derivedStateOf { paymentCheckoutDomain.placeOfSupplyDomain.placeOfSupplyValue.isNotEmpty() }
        }
        val showStateSubtitle = remember(paymentCheckoutDomain.placeOfSupplyDomain.warrant) {
            derivedStateOf { paymentCheckoutDomain.placeOfSupplyDomain.warrant.isNotEmpty() }
        }

        // The place-of-supply text is shown as plain text, with no HTML parsing and no placeholder
        // replacement. Tapping it opens the state sheet through
        // openStateSelectionBottomSheet(true).
        if (showStateInfo.value) {
            val stateInfoText = remember(paymentCheckoutDomain.placeOfSupplyDomain.placeOfSupplyValue) {
                derivedStateOf { AnnotatedString(paymentCheckoutDomain.placeOfSupplyDomain.placeOfSupplyValue) }
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.sdp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Text(
                    text = stateInfoText.value,
                    modifier = Modifier.appClickable {
                        openStateSelectionBottomSheet(true)
                    },
                    color = colorResource(R.color.checkout_secondary_text),
                    fontSize = 8.textSdp(),
                    fontFamily = RobotoFontFamily,
                    style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false))
                )
            }

            // The warrant line is nested in this block, so a warrant without a place-of-supply
            // value is not shown.
            if (showStateSubtitle.value) {
                AppSpacer(height = 2.sdp)
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.sdp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    AppText(
                        text = paymentCheckoutDomain.placeOfSupplyDomain.warrant,
                        color = colorResource(R.color.checkout_hint_text),
                        fontSize = 8.textSdp(),
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Start
                    )
                }
            }

            AppSpacer(height = 9.sdp)
        }

        // The first fee carrying a complete offer, or an empty fee when none does.
        val selectedFee = remember(paymentCheckoutDomain.fees) {
            mutableStateOf(
                paymentCheckoutDomain.fees.firstOrNull {
                    it.evadeFee.evadeFeeAmount > 0.0 && it.evadeFee.evadeFeeText.isNotEmpty() && it.evadeFee.evadeFeeCta.isNotEmpty()
                } ?: FeeDomain()
            )
        }
        // Uses the same test as selectedFee, so this is true exactly when a real fee was found;
        // the empty FeeDomain fallback never reaches the strip.
        val showOffer = remember(paymentCheckoutDomain.fees) {
            derivedStateOf {
                paymentCheckoutDomain.fees.any {
                    it.evadeFee.evadeFeeAmount > 0.0 && it.evadeFee.evadeFeeText.isNotEmpty() && it.evadeFee.evadeFeeCta.isNotEmpty()
                }
            }
        }

        if (showOffer.value) {
            // The strip's gradient takes its colours from the fee's design parameters; each entry
            // is turned into a string and passed to hexToColor.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Brush.horizontalGradient(selectedFee.value.evadeFee.designParameters.evadeFeeStripGradientColor.map { hexToColor(it?.toString()) }))
                    .padding(horizontal = 16.sdp, vertical = 7.sdp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // This is keyed on the offer's text, so the parsed HTML is rebuilt only when that
                // text changes.
                val offerText = remember(selectedFee.value.evadeFee.evadeFeeText) {
                    mutableStateOf(AnnotatedString.fromHtml(selectedFee.value.evadeFee.evadeFeeText))
                }
                Text(
                    text = offerText.value,
                    color = colorResource(R.color.checkout_primary_text),
                    fontSize = 9.textSdp(),
                    fontWeight = FontWeight.Medium,
                    fontFamily = RobotoFontFamily,
                    style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false))
                )

                // Background and border colours also come from the design parameters. Tapping asks
                // for a new checkout for evadeFeeAmount through callCheckoutWithAmount, which the
                // screen sends to updateCheckout.
                Row(
                    modifier = Modifier
                        .background(hexToColor(selectedFee.value.evadeFee.designParameters.evadeFeeCtaBackgroundColor), RoundedCornerShape(8.dp))
                        .border(0.5.dp, hexToColor(selectedFee.value.evadeFee.designParameters.evadeFeeCtaBorderStrokeColor), RoundedCornerShape(8.dp))
                        .clip(RoundedCornerShape(8.dp))
                        .appClickable {
                            callCheckoutWithAmount(selectedFee.value.evadeFee.evadeFeeAmount)
                        }
                        .padding(horizontal = 14.sdp, vertical = 4.sdp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center
                ) {
                    AppText(
                        text = selectedFee.value.evadeFee.evadeFeeCta,
                        modifier = Modifier.align(Alignment.Top),
                        color = colorResource(R.color.checkout_primary_text),
                        fontSize = 8.textSdp(),
                        fontWeight = FontWeight.Medium
                    )
                }
            }
        } else if (paymentMethodsDomain.uiTexts.safeAndSecureText.isNotEmpty()) {
            // Drawn only when there is no offer strip, so exactly one of the strip or this divider
            // separates the bill from the secure text.
            HorizontalDivider(
                modifier = Modifier.fillMaxWidth(),
                thickness = 1.sdp,
                color = colorResource(R.color.checkout_divider)
            )
        }

        if (paymentMethodsDomain.uiTexts.safeAndSecureText.isNotEmpty()) {
            AppSpacer(height = 8.sdp)
            // A centred row with the shield icon and the text.
            SafeAndSecureText(Modifier, paymentMethodsDomain.uiTexts.safeAndSecureText)
        }

        AppSpacer(height = 8.sdp)
    }
}

/**
 * One line of the bill: the title on the left and its value on the right. While [isLoading] the
 * value shimmers and cannot be read, as the total does.
 */
@Composable
private fun BillBreakDownItem(
    modifier: Modifier = Modifier,
    title: String,
    value: String,
    isLoading: Boolean
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        AppText(
            text = title,
            color = colorResource(R.color.checkout_secondary_text),
            fontSize = 10.textSdp(),
            fontWeight = FontWeight.Normal
        )
        AppText(
            text = value,
            modifier = if (isLoading) {
                Modifier
                    .background(ShimmerBackground, RoundedCornerShape(8.dp))
                    .clip(RoundedCornerShape(8.dp))
                    .shimmerLoadingAnimation(500, 50f, 1000)
            } else {
                Modifier
            },
            color = if (isLoading) Color.Transparent else colorResource(R.color.checkout_secondary_text),
            fontSize = 10.textSdp(),
            fontWeight = FontWeight.Normal
        )
    }
}

/**
 * One line of the recharge bill: the item's name (with an optional info icon and
 * sub text) on the left and its value on the right.
 */
@Composable
private fun RechargeCheckoutBillItem(
    modifier: Modifier = Modifier,
    item: RechargeCheckoutItemDomain,
    isNetAmount: Boolean,
    onInfoClick: () -> Unit = {}
) {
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
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // keyName is parsed as HTML, so it may carry markup.
                AtTextAnnotated(
                    AnnotatedString.fromHtml(item.keyName),
                    color = colorResource(R.color.checkout_secondary_text),
                    fontSize = 10.textSdp,
                    fontWeight = FontWeight.Normal,
                )
                // The info icon is shown only when the item's metadata asks for it.
                if (item.metadata.isToShowInfoIcon) {
                    AtSpacer(5.sdp)
                    Image(
                        painter = painterResource(R.drawable.ic_information),
                        contentDescription = null,
                        modifier = Modifier
                            .size(10.sdp)
                            .clip(CircleShape)
                            .appClickable {
                                onInfoClick()
                            }
                    )
                }
            }
            if (item.metadata.additionalMessage.isNotEmpty()) {
                AtSpacer(3.sdp)
                AtTextAnnotated(
                    AnnotatedString.fromHtml(item.metadata.additionalMessage),
                    color = colorResource(R.color.checkout_secondary_text),
                    fontSize = 8.textSdp,
                    fontWeight = FontWeight.Normal,
                )
            }
        }

        // Unlike BillBreakDownItem, the value stays readable while isNetAmount is true: it is
        // white text on the highlighted, shimmering background.
        AtTextAnnotated(
            AnnotatedString.fromHtml(item.keyValue),
            Modifier
                .align(Alignment.Top)
                .then(
                    // The net amount is shown on a highlighted, shimmering background
                    if (isNetAmount) {
                        Modifier
                            .background(highlightBackground, RoundedCornerShape(8.dp))
                            .clip(RoundedCornerShape(8.dp))
                            .shimmerLoadingAnimation(500, 50f, 1000)
                    } else {
                        Modifier
                    }
                ),
            color = if (isNetAmount) Color.White else colorResource(R.color.checkout_secondary_text),
            fontSize = 10.textSdp,
            fontWeight = FontWeight.Normal,
        )
    }
}

/**
 * Shows a shield icon followed by the given text, centred in its row; BillBreakDownColumn uses it
 * when safeAndSecureText is not empty.
 */
@Composable
fun SafeAndSecureText(
    modifier: Modifier = Modifier,
    text: String
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        Image(
            painter = painterResource(R.drawable.ic_secure_sheild),
            contentDescription = null,
            modifier = Modifier.size(17.sdp)
        )
        AtSpacer(2.sdp)
        AtText(
            text,
            color = colorResource(R.color.checkout_secondary_text),
            fontSize = 10.textSdp,
            fontWeight = FontWeight.Normal,
        )
    }
}

/* -------------------------------------------------------------
 *  CHECKBOX CONTENT
 * ------------------------------------------------------------- */

@Composable
fun CheckBoxWithParams(
    modifier: Modifier = Modifier,
    checked: Boolean = true,
    enabled: Boolean = true,
    onCheckedChange: (Boolean) -> Unit = {},
    ctaText: String,
    showInfoIcon: Boolean = false,
    onInfoClick: () -> Unit = {},
    onPositioned: (LayoutCoordinates) -> Unit = {}
) {
    // One grey is shared by the text and the tint of the inline info icon.
    val textColor = Color(0xFF615E5F)

    // Only the checkbox toggles: the text itself has no click handler, and only the inline icon
    // reacts to taps. The checkbox is shrunk to 10 sdp and drawn at 70% opacity.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = sdp(17)),
        horizontalArrangement = Arrangement.spacedBy(sdp(5)),
        verticalAlignment = Alignment.CenterVertically
    ) {

        val borderGray = Color(0xFF615E5F)
        val checkmarkColor = Color.White

        // Checkbox
        Checkbox(
            checked = checked,
            onCheckedChange = onCheckedChange,
            modifier = Modifier
                .size(sdp(10))
                .alpha(0.7f),
            enabled = enabled,
            colors = CheckboxDefaults.colors(
                checkedColor = colorResource(com.beldatix.calritro.R.color.color_298350),
                uncheckedColor = borderGray,
                checkmarkColor = checkmarkColor
            )
        )

        // CTA Text with optional info icon; the CTA text is parsed as HTML
        val annotatedString = buildAnnotatedString {
            // ctaText is parsed as HTML, so markup in the server text keeps its styling.
            append(AnnotatedString.fromHtml(ctaText))

            // The key must match the info_icon entry in inlineContent below, or the icon is not
            // drawn.
            if (showInfoIcon) {
                append(" ")
                appendInlineContent("info_icon")
            }
        }

        // The placeholder is a 9 text-sdp square, centred vertically on the line.
        val inlineContent = mapOf(
            "info_icon" to InlineTextContent(
                Placeholder(
                    width = textSdp(9),
                    height = textSdp(9),
                    placeholderVerticalAlign = PlaceholderVerticalAlign.Center
                )
            ) {
                // The icon reports its coordinates on every layout through onPositioned, which
                // BillBreakDownColumn uses to place the popup, and it handles its own taps through
                // onInfoClick.
                Icon(
                    painter = painterResource(id = com.beldatix.calritro.R.drawable.ic_information),
                    contentDescription = "Info",
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(CircleShape)
                        .onGloballyPositioned { coords -> onPositioned(coords) }
                        .appClickable { onInfoClick() },
                    tint = textColor
                )
            }
        )

        Text(
            text = annotatedString,
            modifier = Modifier
                .padding(top = sdp(1)),
            color = textColor,
            fontSize = textSdp(10),
            fontFamily = AppFonts.fontFamily(),
            inlineContent = inlineContent,
            style = TextStyle(
                platformStyle = PlatformTextStyle(includeFontPadding = false)
            )
        )
    }
}
