/*
 * Builds a paywall screen in Compose from a PaywallOffer: a looping, auto-advancing carousel of
 * the offer's features above a title, description and purchase button. The two-argument
 * PayWallMainScreen wraps the single-screen version. It sets a visibility flag true 100 ms after
 * first composition, shows the content through animationForForm, and overlays a close icon. The
 * offer's final price and SKU id are handed down to PayWallButtonAndText together with the
 * callback supplied by the caller.
 */
package com.calritro.featureinsights.ui

import androidx.compose.foundation.layout.statusBarsPadding

import androidx.compose.foundation.layout.systemBarsPadding

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage

import com.beldatix.calritro.R
import com.calritro.featuredailycompatibility.ui.animationForForm
import com.calritro.featureinsights.data.model.PaywallOffer

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

import rituals.ui.whiteClickable

import ui.components.AtText
import ui.components.HorizontalPagerWithIndicators
import ui.components.textSdp

import ui.components.sdp

@Composable
fun PayWallMainScreen(
    modifier: Modifier = Modifier,
    visible: Boolean = true,
    payWallConfig: PaywallOffer,
    onOffsetValueChange: (value: Double, sku: Long) -> Unit = { _, _ -> }
) {
    // remember has no key, so the feature list is read once; a different payWallConfig passed
    // later keeps the first list.
    val pages = remember { payWallConfig.content.features }

    // The pager pretends to have Int.MAX_VALUE pages and starts in the middle, at 1073741823, so
    // it can scroll in either direction for about a billion pages before reaching an end.
    val pagerState = rememberPagerState(
        initialPage = Int.MAX_VALUE / 2,
        pageCount = { Int.MAX_VALUE }
    )

    // Auto-advance the carousel while it is visible and has more than one page.
    LaunchedEffect(pagerState, visible) {
        // Because visible is an effect key, toggling it cancels this loop and starts it again; a
        // list of zero or one feature never auto-scrolls.
        if (!visible || pages.size <= 1) return@LaunchedEffect
        delay(800L)

        while (true) {
            try {
                // animateScrollToPage throws CancellationException when another scroll, such as a
                // user drag, interrupts it; the catch lets the loop keep going after that.
                pagerState.animateScrollToPage(
                    page = pagerState.currentPage + 1,
                    animationSpec = tween(800, easing = LinearEasing)
                )
            } catch (e: CancellationException) {
                // Rethrows only when the effect's own coroutine is cancelled, for example on
                // leaving composition or on a key change, so the loop can stop.
                if (!isActive) throw e
            }
            // Each cycle is an 800 ms animation followed by an 800 ms pause.
            delay(800L)
        }
    }


    // Recenter the pager when it drifts close to either end of the virtual page range.
    LaunchedEffect(pagerState.currentPage) {
        // Runs on every page change and jumps back near the middle once the page is within 10000
        // of either end of the range.
        if (pagerState.currentPage > (Int.MAX_VALUE - 10000)) {
            // Keeps the page's position modulo the feature count. With 3 features and page
            // 2147480000, the remainder is 2, so the pager jumps to 1073741823 + 2 = 1073741825,
            // which also gives remainder 2.
            val leftOverPage = pagerState.currentPage%pages.size
            pagerState.scrollToPage(Int.MAX_VALUE/2+leftOverPage)
        } else if(pagerState.currentPage < 10000) {
            val leftOverPage = pagerState.currentPage%pages.size
            pagerState.scrollToPage(Int.MAX_VALUE/2+leftOverPage)
        }
    }

    // The whole stack scrolls vertically and is padded clear of the system bars.
    Column(
        modifier = (Modifier.fillMaxWidth()).systemBarsPadding().verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(20.sdp())
    ) {
        HorizontalPagerWithIndicators(
            pages,
            pagerState,
        )


        VerticalElementsPayWallActivity(
            title = payWallConfig.content.title,
            description = payWallConfig.content.description,
            buttonText = payWallConfig.actions.buttonText,
            footer = payWallConfig.footer,
            onOffSetChange = onOffsetValueChange,
            price = payWallConfig.pricing.finalPrice,
            skuId = payWallConfig.sku.id
        )

    }
}

@Composable
fun PayWallMainScreen(
    onCrossClick: () -> Unit,
    payWallConfig: PaywallOffer,
    onOffSetChange: (value: Double, sku: Long) -> Unit = { _, _ -> }
) {
    // Starts false and becomes true after 100 ms, so the first frame is composed hidden and
    // animationForForm sees the flag change.
    var visible by remember {
        mutableStateOf(false)
    }
    LaunchedEffect(Unit) {
        delay(100)
        visible = true
    }

    Box(
        modifier = Modifier.fillMaxWidth().background(Color.Black)
    ) {
        // The inner screen is not given visible, so its default of true applies and auto-advance
        // starts as soon as it is composed.
        animationForForm(visible, durationMillis = 600){
            PayWallMainScreen(
                payWallConfig = payWallConfig,
                onOffsetValueChange = onOffSetChange
            )
        }

        // Drawn after the content inside the Box, so it sits on top at the top-end corner. The
        // click area is the whole 32 sdp circle, while the 10 sdp inner padding leaves 12 sdp for
        // the red-tinted icon.
        AsyncImage(
            model = R.drawable.ic_cross_paywall_screen,
            contentDescription = "",
            modifier = Modifier.statusBarsPadding()
                .padding(end = 10.sdp())
                .align(Alignment.TopEnd)
                .clip(CircleShape)
                .whiteClickable(
                   { onCrossClick() }
                ).size(32.sdp())
                .padding(10.sdp()),
            colorFilter = ColorFilter.tint(Color.Red)
        )

    }
}

/**
 * Lays out the paywall's text block and button in a centred column; when no value is passed, the
 * strings default to empty, the price to 0.0 and the SKU id to -1.
 */
@Composable
fun VerticalElementsPayWallActivity(
    modifier: Modifier = Modifier,
    title: String = "",
    description: String = "",
    buttonText: String = "",
    footer: String = "",
    onOffSetChange: (value: Double, skuIs: Long) -> Unit = { _, _ -> },
    price: Double = 0.0,
    skuId: Long = -1
) {
    Column(
        modifier = modifier.fillMaxHeight().padding(horizontal = 16.sdp()),
        verticalArrangement = Arrangement.spacedBy(2.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The title is painted with a three-stop gold gradient brush, and includeFontPadding false
        // drops Android's extra font padding around the custom font.
        val titleStyle = TextStyle(
            brush = Brush.linearGradient(
                listOf(
                    Color(0xFFFFE58C),
                    Color(0xFFFFF7DD),
                    Color(0xFFFFE198)
                )
            ),
            fontSize = 28.textSdp(),
            fontFamily = FontFamily(Font(R.font.compote_free)),
            platformStyle = PlatformTextStyle(
                includeFontPadding = false
            )
        )
        Text(
            text = title,
            letterSpacing = 1.sp,
            style = titleStyle,
        )

        Spacer(Modifier.size(5.dp))
        // The same drawable serves as the placeholder, so the decorative element shows while Coil
        // loads it.
        AsyncImage(
            model = R.drawable.iv_paywall_sheet_element,
            contentDescription = "",
            modifier = Modifier
                .width(12.sdp())
                .height(100.sdp()),
            placeholder = painterResource(R.drawable.iv_paywall_sheet_element)
        )
        Spacer(Modifier.size(15.dp))
        AtText(
            text = description, color = Color(0xFFD5C3F7),
            fontSize = 11.textSdp(),
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.size(30.dp))
        // Hands the price and SKU id to the button together with onOffSetChange, which is the
        // callback that carries those values.
        PayWallButtonAndText(
            buttonText = buttonText,
            subText = footer,
            onClick = onOffSetChange,
            value = price,
            sku = skuId
        )
    }
}
