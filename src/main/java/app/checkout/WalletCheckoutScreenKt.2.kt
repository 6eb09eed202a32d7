package app.checkout

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import analytics3.AnalyticsEvents
import app.recharge.domain.CouponFailInfoDomain
import com.beldatix.calritro.R
import ui.components.AppText
import ui.components.ShakeConfig
import ui.components.appClickable
import common.rememberShakeController
import ui.components.scaledDp
import ui.components.scaledSp
import common.shake

private fun onCouponCheckChanged(
    applyCoupon: (Boolean) -> Unit,
    hideCouponFailureInfo: MutableState<Boolean>,
    it: Boolean
) {
    hideCouponFailureInfo.writeFlag(it)
    applyCoupon(it)
    AnalyticsEvents.trackCreditDueCheckboxClick(if (it) "check" else "uncheck")
}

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

    val shakeState = rememberShakeController()

    // Shake the coupon box whenever a failure is shown
    LaunchedEffect(showFailure) {
        // LaunchedEffect restarts only when showFailure changes, so the shake runs on a
        // false-to-true change or a first composition with true. A second failure while
        // showFailure stays true does not shake again.
        if (showFailure) {
            shakeState.updateConfig(ShakeConfig(5, translateX = 2.5f, trueFun = true))
        }
    }
    // animateContentSize animates the height change when the failure message below is added or
    // removed.
    Column(
        modifier.animateContentSize(),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // shake comes first so the background, border and padding all move together. Background
        // and border use the same 12 corner radius so their edges line up. Padding comes after the
        // border, so it sits inside it.
        Row(
            Modifier.fillMaxWidth()
                .shake(shakeState)
                .background(colorResource(R.color.checkout_card_bg), RoundedCornerShape(12.scaledDp()))
                .then(
                    if (showFailure) {
                        // In the failure state the border is thicker (1dp instead of 0.5dp) and
                        // red.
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
            // The label colour and its background both read this one state, so they always switch
            // together.
            val couponEmptyState = remember(couponText) { derivedStateOf { isEmpty2(couponText) } }

            // These selection colours apply only to the text field inside this block. The
            // selection background is the handle colour at 20% alpha.
            CompositionLocalProvider(
                LocalTextSelectionColors provides TextSelectionColors(
                    handleColor = colorResource(R.color.color_ff461566),
                    backgroundColor = colorResource(R.color.color_ff461566).copy(alpha = 0.2f)
                )
            ) {
                // weight(1f) gives the field the width the apply label does not use. decorationBox
                // draws only the bare field, so there is no placeholder.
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

            // The label stays clickable while it looks disabled; the empty check happens inside
            // the click handler.
            AppText(
                text = applyCtaText,
                color = if (readBoolean(couponEmptyState)) {
                    colorResource(R.color.checkout_hint_text)
                } else {
                    colorResource(com.paytm.pgsdk.R.color.white)
                },
                fontSize = 9.scaledSp(),
                fontWeight = FontWeight.Medium,
                modifier = Modifier
                    .then(
                        if (readBoolean(couponEmptyState)) {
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
                    .appClickable { submitIfNotEmpty(couponText, focusManager, onApplyClick) }
                    .padding(vertical = 4.scaledDp(), horizontal = 10.scaledDp())
            )
        }

        // align(Start) overrides the Column's centred alignment for this message only.
        if (showFailure) {
            AppText(
                text = failureCouponInfo.message,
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
