package app.checkout

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.round
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import coil.compose.AsyncImage
import com.beldatix.calritro.R
import ui.components.AtSpacer
import ui.components.AtText
import ui.components.customClickable
import app.interstitial.noIndicationClickable
import ui.components.sdp
import ui.components.textSdp
import app.wallet.items.CategorySegregatedMethodDomain
import app.wallet.items.MethodDomain
import app.wallet.items.PaymentMethodResponseDomain
import util.StoredCoordinates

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
    var infoIconOffset by remember { mutableStateOf(IntOffset.Zero) }
    var popupSize by remember { mutableStateOf(IntSize.Zero) }
    // Holds the info icon's coordinates from the latest layout pass. They are only read when the
    // icon is tapped.
    val layoutCoordinates = remember { StoredCoordinates().apply { value = null } }

    if (showGstInfoPopup) {
        // The dialog ignores platform width and system-window insets so its content spans the
        // whole window. That lets the icon's window coordinates be used directly as offsets inside
        // it.
        Dialog(
            onDismissRequest = { showGstInfoPopup = false },
            properties = DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false)
        ) {
            // The near-transparent backdrop covers the window so that a tap anywhere outside the
            // popup closes it.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.01f))
                    .noIndicationClickable { showGstInfoPopup = false }
            ) {
                // The popup's own empty click handler takes taps on it, so only taps outside reach
                // the dismissing backdrop.
                showCategoryInfoPopup(
                    Modifier
                        .onSizeChanged { popupSize = it }
                        // Places the popup to the left of and below the info icon
                        .offset {
                            // The lambda form of offset reads infoIconOffset and popupSize during
                            // placement, so a size change moves the popup without recomposing. The
                            // right edge sits 5.dp left of the icon and the top sits 25.dp below
                            // the icon's top. For example, with the icon at x = 900px, a popup
                            // 600px wide and density 3, x = 900 − 600 − 15 = 285px. On the first
                            // frame popupSize is still zero, so the popup starts 5.dp left of the
                            // icon until onSizeChanged reports its width.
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

            // The info icon, and so the popup, only exist when the category asks for the billing
            // summary and there is text to show.
            if (categorySegregatedMethodDomain.toShowBillingSummaryPopup && gstInfoPopUpText.isNotEmpty()) {
                AtSpacer(4.sdp())
                Box(
                    modifier = Modifier
                        .onGloballyPositioned { coordinates -> layoutCoordinates.value = coordinates }
                        .clip(CircleShape)
                        .customClickable {
                            // If the icon has not been laid out yet, the popup keeps the previous
                            // offset, which starts at zero.
                            layoutCoordinates.value?.let { coordinates ->
                                infoIconOffset = coordinates.positionInWindow().round()
                            }
                            // The position is captured before the flag is set, so the dialog's
                            // first placement already uses the icon's latest location.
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
            // This converts the screen width to pixels and back to dp, so 360dp at density 3 gives
            // 1080px and then 360dp. Below, itemWidth removes 12.sdp of padding on each side and
            // three 8.sdp gaps, then splits the rest four ways.
            val screenWidth = with(density) { (configuration.screenWidthDp * this.density).toDp() }
            // Width that fits four methods side by side
            val itemWidth = (screenWidth - 12.sdp() - 12.sdp() - 8.sdp() * 3) / 4
            var isUpiBoltExpanded by remember { mutableStateOf(false) }
            var upiBoltMethod by remember { mutableStateOf(MethodDomain()) }

            // Keeps the sub-method list open while one of its entries is selected
            LaunchedEffect(selectedPaymentMethod) {
                // This also closes the list when the selection moves to a method outside every
                // sub-entry list, overriding a manual toggle.
                isUpiBoltExpanded = categorySegregatedMethodDomain.methods.any { method ->
                    method.upiIntentDetailsList.any { it.id == selectedPaymentMethod.id }
                }
            }

            // Methods Row
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 12.sdp(), bottom = 8.sdp())
                    .horizontalScroll(rememberScrollState())
            ) {
                // Up to four methods share the row width equally by weight. With five or more,
                // each takes the fixed itemWidth and the row scrolls.
                val fillRowWidth by remember(categorySegregatedMethodDomain.methods) {
                    derivedStateOf { categorySegregatedMethodDomain.methods.size <= 4 }
                }
                categorySegregatedMethodDomain.methods.forEachIndexed { index, method ->
                    LaunchedEffect(method) {
                        // The type match ignores case. If several methods match, the last effect
                        // to run decides which one upiBoltMethod holds. A preferred sub-entry is
                        // selected and the list opened each time this method object changes.
                        if (method.paymentType.equals("UPI-BOLT", ignoreCase = true)) {
                            upiBoltMethod = method
                            method.upiIntentDetailsList.firstOrNull { it.isPreferred }?.let { preferred ->
                                isUpiBoltExpanded = true
                                onChangeOfSelectedPaymentMethod(preferred)
                            }
                        }
                    }
                    var isSelected by remember(selectedPaymentMethod, method) {
                        mutableStateOf(selectedPaymentMethod.id == method.id)
                    }
                    // For a method with sub-entries, the tile counts as selected when any of its
                    // sub-entries is selected, replacing the plain id match. Methods without
                    // sub-entries keep the id match from the remember above. The effect runs after
                    // composition, so one frame can show the plain id result.
                    LaunchedEffect(selectedPaymentMethod) {
                        if (method.upiIntentDetailsList.isNotEmpty()) {
                            isSelected = method.upiIntentDetailsList.any { it.id == selectedPaymentMethod.id }
                        }
                    }

                    // The leading 12.sdp space goes only before the first tile. Every tile,
                    // including the last, is followed by an 8.sdp gap.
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
                                // A method without sub-entries is selected and paid for in one
                                // tap, and the sub list closes. A method with sub-entries only
                                // toggles the list and changes no selection.
                                if (method.upiIntentDetailsList.isEmpty()) {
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
                        // A URL without an "http" prefix is treated as a path under the image
                        // host. The prefix check also matches "https".
                        val imageUrl by remember(method.imgUrl) {
                            mutableStateOf(
                                if (method.imgUrl.startsWith("http")) method.imgUrl
                                else "http://images.example/images/" + method.imgUrl
                            )
                        }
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
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // This lists the entries of the method stored in upiBoltMethod, whichever tile
                    // toggled the list.
                    upiBoltMethod.upiIntentDetailsList.forEach { subMethod ->
                        val isSubMethodSelected by remember(selectedPaymentMethod, subMethod) {
                            derivedStateOf { selectedPaymentMethod.id == subMethod.id }
                        }
                        val subMethodImageUrl by remember(subMethod.imgUrl) {
                            mutableStateOf(
                                if (subMethod.imgUrl.startsWith("http")) subMethod.imgUrl
                                else "http://images.example/images/" + subMethod.imgUrl
                            )
                        }
                        singlePaymentMethod(
                            Modifier
                                .fillMaxWidth()
                                .then(
                                    if (isEnabledState) {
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
                            paymentMethodsDomain.upiAppsInfo.title
                        )
                    }
                }
            }

            HorizontalDivider(
                modifier = Modifier.fillMaxWidth(0.95f),
                color = colorResource(R.color.checkout_divider)
            )

            // Pay with other UPI apps
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .customClickable { onProceedToPayClick(paymentMethodsDomain.otherUpiMethod) }
                    .padding(vertical = 12.sdp()),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(
                    modifier = Modifier.padding(start = 16.sdp()),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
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
