/*
 * Builds the Compose pieces of a wallet checkout screen: a top bar, a bottom proceed button, a
 * coupon entry box, a cashback coupon card, a popup that shows web content, and the payment-method
 * rows with their category cards. Most of these hold no state of their own: coupon text, failure
 * flags, the selected method and every click go in and out through parameters and lambdas.
 * CategoryWithMethodItem walks a category's methods and draws each through SinglePaymentMethod,
 * marking a row as selected only by reference identity with selectedPaymentMethod. That row shows
 * its pay CTA only while it is both selected and available. CategoryInfoPopupContent is the
 * exception: it keeps its own visibility and height state and reveals itself once the web view
 * reports a height.
 */
package app.checkout

import androidx.compose.foundation.layout.statusBarsPadding

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import analytics3.AnalyticsEvents
import app.recharge.domain.CouponFailInfoDomain
import app.recharge.domain.PaymentCheckoutDataDomain
import app.wallet.items.CategorySegregatedMethodDomain
import app.wallet.items.MethodDomain
import app.interstitial.noIndicationClickable
import ui.components.AtText
import ui.components.AtSpacer
import app.wallet.widget.WidgetConfig
import app.wallet.items.PaymentMethodResponseDomain
import coil.compose.AsyncImage
import com.beldatix.calritro.R
import io.WebViewFactory
import kotlinx.coroutines.launch
import ui.components.AppSpacer
import ui.components.AppText
import ui.components.Gap
import ui.components.ShakeConfig
import ui.components.appClickable
import ui.components.buttonEffect
import ui.components.customClickable
import ui.components.dashedBorder
import ui.components.rememberShakeController
import ui.components.scaledDp
import ui.components.scaledSp
import ui.components.sdp
import ui.components.shake
import ui.components.ssp
import ui.components.textSdp
import ui.fonts.AppFonts

/**
 * Back arrow and title in one row. The card background extends under the status bar while the
 * content is inset below it.
 */
@Composable
fun CheckoutScreenTopBar(modifier: Modifier = Modifier, onNavBackClick: () -> Unit, text: String) {
    // The background comes before statusBarsPadding, so the colour also fills the status-bar inset
    // while the row's content starts beneath it.
    Row(
        modifier = (modifier
                .fillMaxWidth()
                .background(colorResource(R.color.checkout_card_bg))).statusBarsPadding().padding(vertical = 12.dp, horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
            // Clipping to a circle before the clickable keeps the press ripple round. The padding
            // after the clickable lies inside the touch bounds, so the tap target is the 20dp icon
            // plus 5dp on each side, 30dp in all.
            Box(
                modifier = Modifier.clip(CircleShape).appClickable(
                    onClick = onNavBackClick
                ).padding(5.dp),
                contentAlignment = Alignment.Center
            ) {
                // The tint colours the back drawable to match the title text colour, whatever
                // colours the drawable itself contains.
                Image(
                    painter = painterResource(id = R.drawable.ic_back_sv),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    colorFilter = ColorFilter.tint(colorResource(R.color.checkout_primary_text))
                )
            }
            // A fixed 6dp gap separates the back button from the title.
            Spacer(modifier = Modifier.size(6.dp))
            Text(
                text = text,
                fontFamily = AppFonts.appFontFamily(),
                fontSize = 14.sp,
                color = colorResource(R.color.checkout_primary_text)
            )
        }
    }
}

/**
 * Bottom card with only its top corners rounded, holding one full-width tappable bar. The caller's
 * modifier comes first, so it controls placement before the shadow, background and border apply.
 */
@Composable
fun WalletCheckoutMainProceedButton(modifier: Modifier, onClick: () -> Unit, text: String) {
    // Card with rounded top corners holding the full-width proceed button
    Column(
        modifier = modifier
            .shadow(
                12.dp,
                RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
            )
            .background(
                colorResource(R.color.checkout_card_bg),
                RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
            )
            .border(
                0.5.dp,
                colorResource(R.color.checkout_divider),
                RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Modifier order sets the shape. The outer padding acts as a margin, with 22dp at the
        // bottom against 12dp on the other sides. The background and clip then draw a 12dp-rounded
        // bar inside that margin. The clickable covers only the bar, and the inner 10dp vertical
        // padding gives the bar its height around the text.
        Row(
            modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 12.dp,
                        end = 12.dp,
                        top = 12.dp,
                        bottom = 22.dp
                    )
                    .background(
                        colorResource(R.color.color_ff461566),
                        RoundedCornerShape(12.dp)
                    )
                    .clip(RoundedCornerShape(12.dp))
                    .appClickable(onClick = { onClick() })
                    .padding(vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The label stays on one line and is ellipsized when too long. The Row uses
            // Arrangement.Start, so the text sits at the bar's start edge.
            AppText(
                text = text,
                modifier = Modifier,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                color = colorResource(com.paytm.pgsdk.R.color.white),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}

/**
 * Handles a coupon checkbox toggle in a fixed order: the flag state is written through writeFlag,
 * then applyCoupon runs, then an analytics event records "check" for true or "uncheck" for false.
 */
private fun onCouponCheckChanged(
    applyCoupon: (Boolean) -> Unit,
    hideCouponFailureInfo: MutableState<Boolean>,
    it: Boolean
) {
    writeFlag(hideCouponFailureInfo, it)
    applyCoupon(it)
    AnalyticsEvents.trackCreditDueCheckboxClick(if (it) "check" else "uncheck")
}

/**
 * A stateless coupon field with an apply CTA. The caller owns couponText and showFailure and
 * receives edits through onChangeOfCouponText. When showFailure is true, the box gets a red
 * border, shakes, and shows failureCouponInfo's message below it.
 */
@Composable
fun CustomCouponApplyBox(
    modifier: Modifier = Modifier,
    couponText: String,
    onChangeOfCouponText: (String) -> Unit,
    onApplyClick: (String) -> Unit,
    applyCtaText: String,
    focusManager: FocusManager,
    showFailure: Boolean,
    failureCouponInfo: CouponFailInfoDomain
) {

    // The shake controller is remembered across recompositions, so updateConfig on it drives the
    // shake modifier applied to the input row.
    val shakeState = rememberShakeController()

    // Shake the coupon box whenever a failure is shown
    LaunchedEffect(showFailure) {
        if (showFailure) {
            // The effect is keyed on showFailure, so it restarts only when the flag changes. A
            // second failure while the flag is already true does not start a new shake. Going from
            // true to false restarts the effect, but this branch is skipped.
            shakeState.updateConfig(ShakeConfig(5, translateX = 2.5f, shouldHaptic = true))
        }
    }
    // animateContentSize animates the height change when the failure text below the box appears or
    // disappears.
    Column(
        modifier.animateContentSize(),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // The shake modifier is applied before the background and border, so the whole bordered
        // box moves as one. The border is 1dp red on failure and otherwise 0.5dp in the light
        // divider colour.
        Row(
            Modifier.fillMaxWidth()
                .shake(shakeState)
                .background(colorResource(R.color.checkout_card_bg), RoundedCornerShape(12.scaledDp()))
                .then(
                    if (showFailure) {
                        Modifier.border(1.dp, Color.Red, RoundedCornerShape(12.scaledDp()))
                    } else {
                        Modifier.border(
                            0.5.dp,
                            colorResource(R.color.checkout_divider_light),
                            RoundedCornerShape(12.scaledDp())
                        )
                    }
                )
                .padding(10.scaledDp()),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Keyed on couponText, the derived state is rebuilt on every edit. It holds
            // isEmptyText's result for the current text, and both the CTA's colours and its
            // background read it.
            val couponEmptyState = remember(couponText) { derivedStateOf { isEmptyText(couponText) } }

            // Gives text selection handles the brand colour, with a 20%-alpha version of that
            // colour as the selection highlight, for this field only.
            CompositionLocalProvider(
                LocalTextSelectionColors provides TextSelectionColors(
                    handleColor = colorResource(R.color.color_ff461566),
                    backgroundColor = colorResource(R.color.color_ff461566).copy(alpha = 0.2f)
                )
            ) {
                // weight(1f) gives the field all the row width the CTA does not use. The
                // decorationBox only draws the inner field, so there is no placeholder. The Done
                // key only clears focus; applying the coupon happens only through the CTA tap.
                BasicTextField(
                    value = couponText,
                    onValueChange = { newString -> onChangeOfCouponText(newString) },
                    modifier = Modifier.padding(start = 5.scaledDp()).weight(1f),
                    textStyle = TextStyle(
                        color = colorResource(R.color.checkout_primary_text),
                        fontSize = 12.scaledSp()
                    ),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
                    maxLines = 1,
                    cursorBrush = SolidColor(colorResource(R.color.checkout_cursor)),
                    decorationBox = { innerTextField -> innerTextField() }
                )
            }

            // The empty state changes only the CTA's text and background colours. The tap handler
            // is attached in both cases and always passes the current couponText, the focus
            // manager and onApplyClick to submitText.
            AppText(
                text = applyCtaText,
                color = if (couponEmptyState.value) {
                    colorResource(R.color.checkout_hint_text)
                } else {
                    colorResource(com.paytm.pgsdk.R.color.white)
                },
                fontSize = 9.scaledSp(),
                fontWeight = FontWeight.Medium,
                modifier = Modifier
                    .then(
                        if (couponEmptyState.value) {
                            Modifier.background(
                                colorResource(R.color.checkout_coupon_disabled_bg),
                                RoundedCornerShape(6.scaledDp())
                            )
                        } else {
                            Modifier.background(
                                colorResource(R.color.color_ff461566),
                                RoundedCornerShape(6.scaledDp())
                            )
                        }
                    )
                    .clip(RoundedCornerShape(6.scaledDp()))
                    .appClickable { submitText(couponText, focusManager, onApplyClick) }
                    .padding(vertical = 4.scaledDp(), horizontal = 10.scaledDp())
            )
        }

        // The failure message is placed under the box, aligned to the start, and is drawn only
        // while showFailure is true.
        if (showFailure) {
            AppText(
                text = failureCouponInfo.failureCouponMessage,
                fontSize = 8.scaledSp(),
                fontWeight = FontWeight.Medium,
                color = Color.Red,
                fontStyle = FontStyle.Italic,
                modifier = Modifier
                    .align(Alignment.Start)
                    .padding(top = 4.scaledDp(), start = 10.scaledDp())
            )
        }
    }
}

// Dashed cashback coupon card: header with title and dismiss icon, body text and an optional note row.
@Composable
fun CashbackCouponColumn(
    modifier: Modifier = Modifier,
    title: String = "",
    secondaryText: String = "",
    onCloseClick: () -> Unit = {},
    paymentCheckoutDomain: PaymentCheckoutDataDomain,
    couponText: String
) {
    // The dashed border is drawn first. The 1dp padding then keeps the children inside the stroke,
    // and the clip rounds the sections' own backgrounds so they follow the same 12dp corners.
    Column(
        modifier = modifier
            .dashedBorder(
                stroke = 0.8f.dp,
                color = colorResource(R.color.checkout_cashback_border),
                shape = RoundedCornerShape(sdp(12)),
                gapLengthDp = sdp(4)
            )
            .padding(sdp(1))
            .clip(RoundedCornerShape(sdp(12))),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Header section: title and optional subtitle on the left, the dismiss icon on the right.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(R.color.checkout_cashback_bg))
                .padding(sdp(10)),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Left column of the header, with the title on top and the optional subtitle below it.
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                // The title is limited to one line and ellipsized when too long.
                AppText(
                    text = title,
                    color = colorResource(R.color.checkout_cashback_title),
                    fontSize = textSdp(11),
                    fontWeight = FontWeight.ExtraBold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )

                // The cashback subtitle is only shown while a coupon is applied.
                if (paymentCheckoutDomain.cashbackCardInfo.body.isNotEmpty() && couponText.isNotEmpty()) {
                    // A 2dp gap sits between the title and the subtitle only when the subtitle is
                    // drawn.
                    AppSpacer(sdp(2))
                    AppText(
                        text = paymentCheckoutDomain.cashbackCardInfo.body,
                        color = colorResource(R.color.checkout_cashback_sub),
                        fontSize = textSdp(8),
                        fontWeight = FontWeight.ExtraLight,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }

            // Tapping this clipped round cross icon calls onCloseClick. The card does not hide
            // itself; the caller decides what happens next.
            Image(
                painter = painterResource(R.drawable.ic_cross_gray),
                contentDescription = null,
                modifier = Modifier
                    .size(sdp(12))
                    .clip(CircleShape)
                    .appClickable { onCloseClick() }
            )
        }

        // Body section: a green tick followed by secondaryText, which can run to two lines.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(R.color.checkout_cashback_body_bg))
                .padding(sdp(12)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The tick is aligned to the top with 4dp of top padding, so it stays beside the first
            // line of text instead of centring on a two-line block.
            Image(
                painter = painterResource(R.drawable.ic_green_tick),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = sdp(4))
                    .size(sdp(10))
                    .align(Alignment.Top)
            )

            // A 5dp gap separates the tick from the body text.
            AppSpacer(sdp(5))

            // The body text is capped at two lines and ellipsized beyond that.
            AppText(
                text = secondaryText,
                color = colorResource(R.color.checkout_secondary_text),
                fontSize = textSdp(10),
                fontWeight = FontWeight.ExtraBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
        }

        // The bottom note row is added only when cashbackCardBottomText is non-empty.
        if (paymentCheckoutDomain.cashbackCardBottomText.isNotEmpty()) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.Red)
                    .padding(bottom = sdp(4)),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The note text is centred in its row and capped at two lines.
                AppText(
                    text = paymentCheckoutDomain.cashbackCardBottomText,
                    color = Color(0xFF868485),
                    fontSize = textSdp(10),
                    fontWeight = FontWeight.ExtraLight,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
            }
        }
    }
}

/**
 * Popup card showing web content and a bottom "Okay" row that dismisses it.
 *
 * The card fades in and scales up from 0.88 once the web view reports its content height.
 */
@Composable
fun CategoryInfoPopupContent(
    modifier: Modifier = Modifier,
    text: String,
    onDismiss: () -> Unit
) {
    // ── Animated state ────────────────────────────────────────────────────────────────────────────
    var contentVisible by remember { mutableStateOf(false) }
    // The height stays at 0.dp until the web view's callback reports the real content height.
    var contentHeight by remember { mutableStateOf(0.dp) }
    // This scope is tied to the popup's composition and is used to launch onDismiss from the tap
    // handler.
    val coroutineScope = rememberCoroutineScope()

    // Both animations run over 220 ms. Alpha goes from 0 to 1 when contentVisible turns true.
    val alpha by animateFloatAsState(
        targetValue = if (contentVisible) 1f else 0f,
        animationSpec = tween(durationMillis = 220),
        label = "popup_alpha"
    )
    // Scale goes from 0.88 to 1 at the same time as the alpha, so the card grows slightly as it
    // fades in.
    val scale by animateFloatAsState(
        targetValue = if (contentVisible) 1f else 0.88f,
        animationSpec = tween(durationMillis = 220),
        label = "popup_scale"
    )

    // graphicsLayer comes first, so the alpha and scale also apply to the shadow and background
    // that follow. TransformOrigin(1f, 0f) is the top-right corner, so the card grows out from
    // there. The card takes 70% of the available width.
    Box(
        modifier = modifier
            .graphicsLayer {
                this.alpha = alpha
                scaleX = scale
                scaleY = scale
                transformOrigin = TransformOrigin(1f, 0f)
            }
            .fillMaxWidth(0.7f)
            .shadow(
                elevation = 8.sdp(),
                shape = RoundedCornerShape(14.sdp())
            )
            .background(
                color = colorResource(R.color.checkout_card_bg),
                shape = RoundedCornerShape(14.sdp())
            )
    ) {
        // Children are spaced 8dp apart, separating the web content from the bottom tap area.
        Column(
            verticalArrangement = Arrangement.spacedBy(8.sdp()),
        ) {
            // The factory runs once, when the view is created. The callback it passes to
            // WebViewFactory.create stores the reported height and sets contentVisible, and that
            // single change starts both animations.
            AndroidView(
                factory = { ctx ->
                    WebViewFactory.create(ctx, text) { h ->
                        contentHeight = h
                        contentVisible = true
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 12.sdp(), end = 12.sdp(), top = 12.sdp())
                    .height(
                        when {
                            // Any positive reported height is used as is. Until then the view
                            // keeps a 1dp height, so it stays in the layout while the popup is
                            // still invisible.
                            contentHeight > 0.dp -> contentHeight
                            else -> 1.dp // Minimal height until the content height is known
                        }
                    )
            )

            // The whole bottom section, divider included, is one tap target. onDismiss runs inside
            // a coroutine launched in the popup's scope.
            Column(
                modifier = Modifier
                    .customClickable { coroutineScope.launch { onDismiss() } }
            ) {
                // Divider
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 5.sdp())
                        .height(0.7.dp)
                        .background(Color.Black.copy(alpha = 0.1f))
                )

                // The label is read from resources, so it follows the app's locale.
                val okayText = stringResource(R.string.okay)
                Text(
                    text = okayText,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 8.sdp(), end = 8.sdp(), bottom = 7.sdp()),
                    fontSize = 12.ssp(),
                    fontWeight = FontWeight.Bold,
                    color = colorResource(R.color.color_ff461566),
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

/**
 * Callbacks the checkout UI uses to hand off actions: proceeding with checkout data and a chosen
 * method, proceeding from a widget config, reporting a failed payment, storing three nullable
 * values, and signalling completion.
 */
interface CheckOutBusinessLayerCallback {

    /**
     * Receives both the checkout data and the method the user chose to pay with.
     */
    fun onClickProceedToPay(
        paymentConfigurationResponse: PaymentCheckoutDataDomain,
        paymentMethod: MethodDomain
    )

    /**
     * Proceed path driven by a WidgetConfig instead of a MethodDomain.
     */
    fun onClickBottomSheetProceedTopay(walletBottomSheetData: WidgetConfig)

    fun onPaymentFailed()

    /**
     * The three setters take nullable values, so a caller can pass null to clear what was stored
     * before.
     */
    fun setBottomSheetMethodResponse(bottomSheetMethodResponse: PaymentMethodResponseDomain?)

    fun setBottomSheetMethodDomain(bottomSheetCheckoutDataDomain: PaymentCheckoutDataDomain?)

    fun setPaymentCheckoutDomain(paymentCheckoutDataDomain: PaymentCheckoutDataDomain?)

    /**
     * Takes no arguments; it only signals that the flow has finished.
     */
    fun onBusinessCompleted()
}

/**
 * Draws one method through SinglePaymentMethod with isSelected fixed to false, so the pay CTA
 * never appears and the trailing indicator is the arrow when isClickable is true and an empty ring
 * otherwise. A null brandingLogo becomes an empty string, which hides the logo.
 */
@Composable
fun SingleMethodItem(
    modifier: Modifier = Modifier,
    title: String,
    subTitle: String,
    iconUrl: String,
    brandingLogo: String?,
    isLastButOne: Boolean,
    isLast: Boolean,
    isFirst: Boolean,
    isEnabled: Boolean,
    onClick: () -> Unit,
    isClickable: Boolean = true,
    ctaText: String,
) {
    // The wrapping Column adds no layout of its own. The caller's modifier goes to the row itself.
    Column() {
        // onClick is passed on as the row's proceed callback.
        SinglePaymentMethod(
            modifier = modifier,
            text = title,
            subText = subTitle,
            brandingLogo = brandingLogo ?: "",
            imageUrl = iconUrl,
            isSelected = false,
            isAvailable = isEnabled,
            showArrow = isClickable,
            onProceedToPayClick = {
                onClick.invoke()
            },
            ctaText = ctaText,
        )
    }
}

/**
 * Lower-case wrapper that only calls PaymentInformationSkeleton.
 */
@Composable
fun paymentInformationSkeleton() { PaymentInformationSkeleton() }

/**
 * Selection is by reference identity (===), not by field values. A copy of a method with the same
 * fields is never shown as selected, so selectedPaymentMethod must be the very instance held in
 * methods.
 */
private fun equalsByKey(a: MethodDomain, b: MethodDomain) = a === b

/**
 * A category title above a shadowed card that lists the category's methods, each followed by a
 * divider. With isClickable, tapping a row proceeds at once. Without it, tapping selects the row,
 * and the selected row's CTA proceeds.
 */
@Composable
fun CategoryWithMethodItem(
    modifier: Modifier = Modifier,
    categorySegregatedMethodDomain: CategorySegregatedMethodDomain,
    selectedPaymentMethod: MethodDomain,
    onChangeOfSelectedPaymentMethod: (MethodDomain) -> Unit,
    isEnabled: Boolean,
    onProceedToPayClick: (MethodDomain) -> Unit,
    isFallbackEnabled: Boolean,
    fallBackMethod: MethodDomain,
    isClickable: Boolean,
    ctaText: String,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The category title is aligned to the start, limited to one line and ellipsized.
        AtText(
            modifier = Modifier
                .align(Alignment.Start)
                .padding(start = 3.sdp),
            text = categorySegregatedMethodDomain.categoryTitle,
            fontSize = 11.textSdp(),
            fontWeight = FontWeight.SemiBold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            color = colorResource(id = R.color.checkout_category_title)
        )
        // A 12dp gap separates the title from the card.
        AtSpacer(12.sdp)
        // animateContentSize on the card animates the height change when a row's CTA appears or
        // disappears as the selection moves.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .shadow(
                    elevation = 2.sdp,
                    shape = RoundedCornerShape(12.sdp),
                    spotColor = colorResource(id = R.color.checkout_shadow)
                )
                .background(
                    color = colorResource(id = R.color.checkout_card_bg),
                    shape = RoundedCornerShape(12.sdp)
                )
                .animateContentSize()
        ) {
            // Rows are emitted in list order without keys, so each row's remembered state is tied
            // to its position in the list.
            categorySegregatedMethodDomain.methods.forEach {

                // Keyed on both the selected method and this row's method, so the flag is
                // recomputed whenever either instance changes. See equalsByKey for the identity
                // rule.
                val isSelected by remember(selectedPaymentMethod, it) {
                    derivedStateOf {
                        equalsByKey(selectedPaymentMethod, it)
                    }
                }
                // Relative icon paths are resolved against the image host
                val iconUrl by remember(it.icon) {
                    // startsWith("http") matches both http and https URLs, which are used
                    // unchanged. Anything else is treated as a relative path: an icon of "upi.png"
                    // becomes the fixed base URL followed by "upi.png".
                    if (it.icon.startsWith("http")) {
                        mutableStateOf(it.icon)
                    } else {
                        mutableStateOf("http://images.example/images/" + it.icon)
                    }

                }
                // A row whose viewType is "pay_with_other_upi" ignores the method's own name and
                // icon. It shows fixed text and a local drawable, always shows the arrow, and
                // every tap goes to onProceedToPayClick with fallBackMethod instead of this
                // method.
                if (it.viewType == "pay_with_other_upi") {
                    // Both branches call the same handler. isClickable only decides whether the
                    // tap shows the app's click indication.
                    val clickModifier = if (isClickable) {
                        Modifier.appClickable { onProceedToPayClick(fallBackMethod) }
                    } else {
                        Modifier.noIndicationClickable { onProceedToPayClick(fallBackMethod) }
                    }

                    SinglePaymentMethod(
                        modifier = Modifier
                            .fillMaxWidth()
                            .then(clickModifier),
                        text = "Pay with other UPI",
                        subText = it.description,
                        brandingLogo = it.brandingLogo,
                        imageUrl = R.drawable.other_upi,
                        isSelected = isSelected,
                        isAvailable = isEnabled,
                        onProceedToPayClick = {
                            onProceedToPayClick(fallBackMethod)
                        },
                        showArrow = true,
                        ctaText = ctaText
                    )
                } else {
                    // With isClickable, a tap proceeds to pay with this method directly. Without
                    // it, a tap only reports the method as the new selection, and paying then goes
                    // through the CTA that SinglePaymentMethod shows for the selected row.
                    val clickModifier = if (isClickable) {
                        Modifier.appClickable { onProceedToPayClick(it) }
                    } else {
                        Modifier.noIndicationClickable { onChangeOfSelectedPaymentMethod(it) }
                    }

                    SinglePaymentMethod(
                        modifier = Modifier
                            .fillMaxWidth()
                            .then(clickModifier),
                        text = it.methodName,
                        subText = it.description,
                        brandingLogo = it.brandingLogo,
                        imageUrl = iconUrl,
                        isSelected = isSelected,
                        isAvailable = isEnabled,
                        onProceedToPayClick = {
                            onProceedToPayClick(it)
                        },
                        showArrow = isClickable,
                        ctaText = ctaText
                    )
                }

                // A divider follows every row, the last one included.
                HorizontalDivider(
                    modifier = Modifier.fillMaxWidth(),
                    thickness = 0.5.dp,
                    color = colorResource(id = R.color.checkout_divider)
                )
            }
        }
    }
}

/**
 * White full-width box with the category title centred above a "Hide" button that calls onClick.
 */
@Composable
fun CategoryHelperDialog(
    modifier: Modifier = Modifier,
    categorySegregatedMethodDomain: CategorySegregatedMethodDomain,
    onClick: () -> Unit = {}
) {
    Box(modifier = modifier.fillMaxWidth().background(Color.White), contentAlignment = Alignment.Center) {
        // Content inside the box
        Column(
            modifier = Modifier.padding(5.sdp).animateContentSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // The title may wrap to three lines and is centred.
            AtText(
                text = categorySegregatedMethodDomain.categoryTitle,
                maxLines = 3,
                fontSize = 8.textSdp(),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(1.sdp),
                textAlign = TextAlign.Center,
                color = colorResource(id = R.color.checkout_category_helper_text)
            )

            // Reuses the main proceed button with a fixed height of 22.sdp and fixed "Hide" text.
            WalletCheckoutMainProceedButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 2.sdp, vertical = 1.sdp)
                    .height(22.sdp),
                text = "Hide",
                onClick = {
                onClick.invoke()
            })

        }
    }

}

/**
 * Preview with one sample card method. It renders only in the IDE's preview pane.
 */
@Preview(showBackground = true)
@Composable
fun CategoryHelperDialogPreview() {
    MaterialTheme {
        // The method's icon and branding logo are plain sample strings. The dialog draws only the
        // title and the button, so neither is loaded.
        CategoryHelperDialog(categorySegregatedMethodDomain = CategorySegregatedMethodDomain(
            categoryType = "card",
            methods = listOf(
                MethodDomain(
                    methodName = "Card",
                    description = "Visa, Mastercard, RuPay",
                    icon = "icon_url_here",
                    brandingLogo = "branding_logo_url_here",
                    sequence = 1,
                    category = "Categorized Payments Window"
                )
            ),
            categoryTitle = "We accept the following cards as payment method",
            toShowBillingSummaryPopup = true
        )) {

        }
    }
}

// The single payment method row: its branding, text, arrow or selection
// indicator, and the CTA shown when the method is selected and available.
@Composable
fun SinglePaymentMethod(
    modifier: Modifier = Modifier,
    text: String,
    subText: String,
    brandingLogo: String,
    imageUrl: Any,
    isSelected: Boolean,
    isAvailable: Boolean,
    onProceedToPayClick: () -> Unit,
    showArrow: Boolean = false,
    ctaText: String
) {
    // The caller's modifier, which may carry a click handler, sits outside the padding, so the
    // padded area is also tappable. animateContentSize runs for 200 ms and animates the height
    // change when the CTA shows or hides.
    Column(
        modifier = modifier
            .animateContentSize(animationSpec = tween(200))
            .padding(vertical = 12.sdp(), horizontal = 12.sdp()),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The logo, text and branding take 88% of the width, leaving the rest for the trailing
            // indicator.
            Row(
                modifier = Modifier.fillMaxWidth(0.88f),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // imageUrl is typed Any so the same parameter can take a URL string or a drawable
                // resource id; callers here pass both kinds. A width of 40dp with an aspect ratio
                // of 1.3 gives a height of about 30.8dp.
                AsyncImage(
                    model = imageUrl, contentDescription = null,
                    modifier = Modifier
                        .width(40.dp)
                        .aspectRatio(1.3f)
                )
                // An 8dp gap separates the icon from the text column.
                Gap(8.sdp())
                Column(verticalArrangement = Arrangement.Center) {
                    // The title uses the medium weight in the primary text colour.
                    Text(
                        text = text, fontSize = 11.textSdp(),
                        fontWeight = FontWeight.Medium,
                        color = colorResource(id = R.color.checkout_primary_text)
                    )
                    // The subtitle and its 2dp gap are added only when subText is non-empty.
                    if (subText.isNotEmpty()) {
                        Gap(2.sdp())
                        Text(
                            text = subText, fontSize = 8.textSdp(),
                            fontWeight = FontWeight.Normal,
                            color = colorResource(id = R.color.checkout_secondary_text)
                        )
                    }
                }
                // The branding logo and its gap appear only when the string is non-empty, and it
                // is drawn into a fixed 48 by 14 box.
                if (brandingLogo.isNotEmpty()) {
                    Gap(3.sdp())
                    AsyncImage(
                        model = brandingLogo, contentDescription = "",
                        modifier = Modifier.width(48.sdp()).height(14.sdp())
                    )
                }
            }
            // The trailing indicator has three states: an arrow when showArrow is true and the row
            // is not selected, a filled ring whenever the row is selected (showArrow does not
            // matter), and an empty grey ring otherwise.
            if (showArrow && !isSelected) {
                AsyncImage(
                    model = R.drawable.ic_checkout_revamp_arrow, contentDescription = null,
                    modifier = Modifier.width(12.dp)
                )
            } else if (isSelected) {
                // The selected state is a 12dp brand-coloured ring with a centred 6dp dot.
                Box(
                    modifier = Modifier
                        .size(12.sdp())
                        .border(
                            width = 1.sdp(),
                            color = colorResource(id = R.color.color_ff461566),
                            shape = CircleShape
                        )
                ) {
                    Box(
                        modifier = Modifier
                            .align(Alignment.Center)
                            .size(6.sdp())
                            .background(
                                shape = CircleShape,
                                color = colorResource(id = R.color.color_ff461566)
                            )
                    )
                }
            } else {
                // The unselected state is the same 12dp ring in the hint colour with nothing
                // inside.
                Box(
                    modifier = Modifier
                        .size(12.sdp())
                        .border(
                            width = 1.sdp(),
                            color = colorResource(id = R.color.checkout_hint_text),
                            shape = CircleShape
                        )
                ) {}
            }
        }
        // The flag is true only when the method is both available and selected, and the pay CTA
        // below is shown only then. Keying remember on both inputs makes it recompute when either
        // one changes.
        val isTransactionProcessing by remember(isAvailable, isSelected) {
            derivedStateOf { isAvailable && isSelected }
        }
        if (isTransactionProcessing) {
            // A 12dp gap separates the method row from the CTA.
            Gap(12.sdp())
            // The CTA is aligned to the end and takes 86% of the width. buttonEffect is applied
            // before the clip and the clickable, and the 10dp vertical padding gives the CTA its
            // height.
            Row(
                modifier = Modifier
                    .align(Alignment.End)
                    .fillMaxWidth(0.86f)
                    .background(
                        color = colorResource(id = R.color.color_ff461566),
                        shape = RoundedCornerShape(12.dp)
                    )
                    .buttonEffect()
                    .clip(shape = RoundedCornerShape(12.dp))
                    .appClickable {
                        // This is the only place in the row that calls onProceedToPayClick, so
                        // that callback can fire only while the CTA is visible.
                        onProceedToPayClick()
                    }
                    .padding(vertical = 10.sdp()),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The CTA label is one bold white line, ellipsized when too long.
                Text(
                    text = ctaText,
                    modifier = Modifier,
                    fontSize = 10.textSdp(),
                    fontWeight = FontWeight.Bold,
                    color = colorResource(id = com.paytm.pgsdk.R.color.white),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
    }
}
