package app.checkout

import android.content.res.Configuration
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.round
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.beldatix.calritro.R
import ui.components.sdp
import ui.components.textSdp
import ui.components.shimmerLoadingAnimation
import app.interstitial.noIndicationClickable
import ui.components.appClickable
import ui.components.hexToColor
import ui.components.AppSpacer
import ui.components.AppText
import ui.theme.RobotoFontFamily
import ui.theme.ShimmerBackground
import app.recharge.domain.AnimationState
import app.recharge.domain.FeeDomain
import app.recharge.domain.PaymentCheckoutDataDomain
import app.wallet.items.PaymentMethodResponseDomain
import com.calritro.utils.Utilities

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
    // This is seeded once from the domain. Later domain changes reach it only through the effect
    // below.
    val previousChecked = remember { mutableStateOf(paymentCheckoutDomain.creditDueConfig.isChecked)}
    val openInfoDialog = remember { mutableStateOf(false) }
    // This holds the info icon's root position, which the popup offset is built from.
    val offset = remember {
        mutableStateOf(IntOffset.Zero)
    }
    val rowSizePx = remember { mutableStateOf(IntSize.Zero) }
    val localConfiguration: Configuration = LocalConfiguration.current
    val localDensity = LocalDensity.current
    // The screen size in pixels is recomputed when the configuration changes, such as on rotation.
    val screenW = remember(localConfiguration) { with(localDensity) { localConfiguration.screenWidthDp.dp.roundToPx() } }
    val screenH = remember(localConfiguration) { with(localDensity) { localConfiguration.screenHeightDp.dp.roundToPx() } }
    
    // The local checkbox value is overwritten by the domain value only while isCreditDueChecked is
    // false. While it is true, the value set in onChecked is kept, and it is reconciled once the
    // flag clears.
    LaunchedEffect(key1 = isCreditDueChecked, key2 = paymentCheckoutDomain.creditDueConfig.isChecked) {
        if (isCreditDueChecked.not()) {
            previousChecked.value = paymentCheckoutDomain.creditDueConfig.isChecked
        }
    }
    
    if (openInfoDialog.value) {
        // The dialog fills the whole window instead of using the platform default width, so the
        // popup can be offset freely from the info icon's position.
        Dialog(
            onDismissRequest = {
                openInfoDialog.value = false
            },
            properties = DialogProperties(
                usePlatformDefaultWidth = false,
                decorFitsSystemWindows = false
            ),
        ){
            // This full-screen box closes the dialog on any tap outside the popup.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.01f))
                    .noIndicationClickable {
                        openInfoDialog.value = false
                    },
                contentAlignment = Alignment.TopStart
            ){
                // The popup's own empty click handler consumes taps on it, so they do not reach
                // the box behind and close the dialog.
                showCategoryInfoPopup(
                    Modifier
                        .onSizeChanged {
                            // The size is zero until the first measure, so the first placement
                            // assumes a zero-size popup. The offset block reads this state during
                            // placement, so the popup is placed again once the real size arrives.
                            rowSizePx.value = it
                        }
                        .offset {
                            // Places the popup left of and below the info icon, kept inside the screen.
                            val minX = 24.dp.roundToPx()
                            val margin = 8.dp.roundToPx()
                            val x = offset.value.x - rowSizePx.value.width - 5.dp.roundToPx()
                            val y = offset.value.y + 25.dp.roundToPx()
                            IntOffset(
                                x.coerceIn(minX, (screenW - rowSizePx.value.width - margin).coerceAtLeast(minX)),
                                y.coerceIn(margin, (screenH - rowSizePx.value.height - margin).coerceAtLeast(margin))
                            )
                        }
                        .noIndicationClickable {

                        },
                    paymentCheckoutDomain.creditDueConfig.hint
                ) {
                    openInfoDialog.value = false
                }
            }

        }
    }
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
        // The string is rebuilt only when amountInCurrency changes. A change of currency symbol
        // alone keeps the old string.
        val billValueState = remember(paymentCheckoutDomain.amountInCurrency) {
            mutableStateOf(paymentCheckoutDomain.currencyDto.symbol + " " + Utilities.toPlainStringSafe(paymentCheckoutDomain.amountInCurrency))
        }

        // When recharge rows are present, they replace the bill line, credit due, tax, fees and
        // total entirely.
        if(paymentCheckoutDomain.rechargeCheckoutDtos.isNotEmpty()){
            paymentCheckoutDomain.rechargeCheckoutDtos.forEachIndexed { index, item ->
                val animatedVisibility = remember(index) {
                    MutableTransitionState(item.animationState != AnimationState.ENTERING)
                }

                // This is set on every recomposition. EXITING animates the row out, and any other
                // state keeps it visible.
                animatedVisibility.targetState = !(item.animationState == AnimationState.EXITING)

                AnimatedVisibility(
                    visibleState = animatedVisibility,
                    enter = expandVertically(tween(300), expandFrom = Alignment.Top) + fadeIn(tween(300)),
                    exit = shrinkVertically(tween(300), shrinkTowards = Alignment.Top) + fadeOut(tween(300))
                ) {
                    Column {
                        // Spacing goes only between rows. The first row sits directly under the
                        // top spacer.
                        if (index != 0) {
                            AppSpacer(height = 8.sdp)
                        }
                        RechargeCheckoutBreakDownItem(
                            Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 16.sdp),
                            item,
                            isCreditDueChecked
                        ) {
                            openInfoDialogOfFee(item.categoryInfo.title, item.categoryInfo.description)
                        }
                    }
                }
            }
        }else{
            BillBreakDownItem(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.sdp),
                paymentCheckoutDomain.additionalAttributes.title,
                billValueState.value,
                isCreditDueChecked
            )

            // Visibility follows the domain flag, not the local checkbox value, so the credit-due
            // row appears only after the domain reports it checked.
            AnimatedVisibility(
                visible = paymentCheckoutDomain.creditDueConfig.isChecked,
                enter = expandVertically(tween(300), expandFrom = Alignment.Top) + fadeIn(tween(300)),
                exit = shrinkVertically(tween(300), shrinkTowards = Alignment.Top) + fadeOut(tween(300))
            ) {
                Column {
                    AppSpacer(height = 8.sdp)
                    CreditDueBreakDownItem(
                        Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.sdp),
                        paymentCheckoutDomain.creditDueConfig.title,
                        paymentCheckoutDomain.creditDueConfig.amountText,
                        false
                    )
                }
            }

            // Tax components replace the single GST line. GST is shown only when there are no
            // components and it is applicable.
            if(paymentCheckoutDomain.taxInfo.hasComponents){
                // map is used only to emit one row per component, and its result is discarded.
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
                    val gstState = remember(paymentCheckoutDomain.gstInfo) {
                        mutableStateOf(
                            paymentCheckoutDomain.currencyDto.symbol + " " + Utilities.toPlainStringSafe(paymentCheckoutDomain.gstInfo.gstValue)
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

            paymentCheckoutDomain.fees.map {
                AppSpacer(height = 8.sdp)
                feeBreakDownItem(
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.sdp),
                    it,
                    paymentCheckoutDomain
                ) {
                    openInfoDialogOfFee(it.title, it.description)
                }
            }

            AppSpacer(height = 10.sdp)

            // The string is rebuilt only when totalFinalAmountInCurrency changes.
            val totalAmountState =  remember(paymentCheckoutDomain.totalFinalAmountInCurrency) {
                mutableStateOf(paymentCheckoutDomain.currencyDto.symbol + " " + Utilities.toPlainStringSafe(paymentCheckoutDomain.totalFinalAmountInCurrency))
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.sdp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                AppText(
                    text = paymentCheckoutDomain.additionalAttributes.totalLabel,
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

                // The text is transparent while isCreditDueChecked is true. It still takes up its
                // full size under the shimmer but cannot be read.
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


        if (paymentCheckoutDomain.donationDirectRecharge.isVisible) {
            AppSpacer(height = 9.sdp)
            // This is remembered without a key, so it keeps its first value even if
            // donationDirectRecharge.isChecked changes later.
            val creditDueCheckState = remember { mutableStateOf(paymentCheckoutDomain.donationDirectRecharge.isChecked) }
            CheckBoxWithParamsContent(
                isChecked = creditDueCheckState.value,
                onChecked = {
                    creditDueCheckState.value = it
                    getCheckOutDetailsBasedOnWalletSelection(it)
                },
                text = paymentCheckoutDomain.donationDirectRecharge.text,
            )
        }

        AppSpacer(height = 9.sdp)


        // The checkbox needs both isEnabled and isVisible. The info icon needs both hasHint and a
        // non-empty hint.
        if (paymentCheckoutDomain.creditDueConfig.isEnabled && paymentCheckoutDomain.creditDueConfig.isVisible) {
            // The checkbox is disabled while isCreditDueChecked is true, so it cannot be toggled
            // again until that flag clears. The icon's root position is kept up to date for
            // placing the popup.
            CheckBoxWithParamsContent(
                isChecked = previousChecked.value,
                isEnabled = isCreditDueChecked.not(),
                onChecked = {
                    previousChecked.value = it
                    onCreditDueCheckboxChanged(it)
                },
                text = paymentCheckoutDomain.creditDueConfig.text,
                isMinimal = paymentCheckoutDomain.creditDueConfig.hasHint && paymentCheckoutDomain.creditDueConfig.hint.isNotEmpty(),
                onInfoClick = {
                    openInfoDialog.value = true
                },
                onInfoIconPositioned = { coordinates ->
                    offset.value = coordinates.positionInRoot().round()
                }
            )

            AppSpacer(height = 9.sdp)
        }

        val showStateInfo = remember(paymentCheckoutDomain.stateSelectionInfo.title) {
            derivedStateOf { paymentCheckoutDomain.stateSelectionInfo.title.isNotEmpty() }
        }
        val showStateSubtitle = remember(paymentCheckoutDomain.stateSelectionInfo.subtitle) {
            derivedStateOf { paymentCheckoutDomain.stateSelectionInfo.subtitle.isNotEmpty() }
        }

        // The state row shows only when it has a title, and the subtitle shows only beneath a
        // title.
        if (showStateInfo.value) {
            val stateInfoText = remember(paymentCheckoutDomain.stateSelectionInfo.title) {
                derivedStateOf { AnnotatedString(paymentCheckoutDomain.stateSelectionInfo.title) }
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
                        text = paymentCheckoutDomain.stateSelectionInfo.subtitle,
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
                    it.offer.amount > 0.0 && it.offer.text.isNotEmpty() && it.offer.buttonText.isNotEmpty()
                } ?: FeeDomain()
            )
        }
        // This must use the same predicate as selectedFee. That way, whenever the offer row is
        // shown, selectedFee is a real offer and not the empty FeeDomain.
        val showOffer = remember(paymentCheckoutDomain.fees) {
            derivedStateOf {
                paymentCheckoutDomain.fees.any {
                    it.offer.amount > 0.0 && it.offer.text.isNotEmpty() && it.offer.buttonText.isNotEmpty()
                }
            }
        }

        if (showOffer.value) {
            // The gradient is built from gradientColors. A linear gradient in Compose needs at
            // least two colors.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Brush.horizontalGradient(selectedFee.value.offer.colors.gradientColors.map { hexToColor(it) }))
                    .padding(horizontal = 16.sdp, vertical = 7.sdp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // This is keyed on offerInfo.id, not on selectedFee. The parsed HTML is rebuilt
                // only when that id changes.
                val offerText = remember(paymentCheckoutDomain.offerInfo.id) {
                    mutableStateOf(AnnotatedString.fromHtml(selectedFee.value.offer.text))
                }
                Text(
                    text = offerText.value,
                    color = colorResource(R.color.checkout_primary_text),
                    fontSize = 9.textSdp(),
                    fontWeight = FontWeight.Medium,
                    fontFamily = RobotoFontFamily,
                    style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false))
                )

                Row(
                    modifier = Modifier
                        .background(hexToColor(selectedFee.value.offer.colors.backgroundColor), RoundedCornerShape(8.dp))
                        .border(0.5.dp, hexToColor(selectedFee.value.offer.colors.borderColor), RoundedCornerShape(8.dp))
                        .clip(RoundedCornerShape(8.dp))
                        .appClickable {
                            // This starts checkout with the offer's amount.
                            callCheckoutWithAmount(selectedFee.value.offer.amount)
                        }
                        .padding(horizontal = 14.sdp, vertical = 4.sdp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center
                ) {
                    AppText(
                        text = selectedFee.value.offer.buttonText,
                        modifier = Modifier.align(Alignment.Top),
                        color = colorResource(R.color.checkout_primary_text),
                        fontSize = 8.textSdp(),
                        fontWeight = FontWeight.Medium
                    )
                }
            }
        } else if (paymentMethodsDomain.footerInfo.message.isNotEmpty()) {
            // The divider shows only when there is no offer row, and it separates the footer
            // message.
            HorizontalDivider(
                modifier = Modifier.fillMaxWidth(),
                thickness = 1.sdp,
                color = colorResource(R.color.checkout_divider)
            )
        }

        if (paymentMethodsDomain.footerInfo.message.isNotEmpty()) {
            AppSpacer(height = 8.sdp)
            PaymentMethodsInfoText(Modifier, paymentMethodsDomain.footerInfo.message)
        }

        AppSpacer(height = 8.sdp)
    }
}
