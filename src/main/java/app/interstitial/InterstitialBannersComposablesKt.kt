/*
 * Renders remotely configured interstitial banners in six layouts: standard, footer, header, half,
 * cover and alert. Each layout composable owns a visible flag and a one-shot timer that shows the
 * banner, hides it after properties.timeToLiveInMillis, waits 300 ms and then reports TIMEOUT
 * through onDismiss. Taps on the banner go to onClick, the close button reports DISMISS, and CTA
 * taps report the CTA's position in the list through ctaClick. Footer and header cards are built
 * in this file. The other layouts put their content into a Dialog. A single gradient colour is
 * doubled and an empty list falls back to two whites, so every gradient brush gets at least two
 * colours.
 */
package app.interstitial

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import ui.components.hexToColor
import interstitial.InterstitialButtonType
import theme.AppTypography
import coil.compose.AsyncImage
import com.raldevo.atutils.eventsApiPolling.domain.CtaButton
import com.raldevo.atutils.eventsApiPolling.domain.InterstitialProperties
import kotlinx.coroutines.delay

/**
 * Pops the standard layout into a full-width dialog with a fade plus a zoom from 80% scale, and
 * closes on the shared timer.
 */
@Composable
fun StandardInterstitial(properties: InterstitialProperties, onClick: (InterstitialProperties) -> Unit, onDismiss: (InterstitialProperties, InterstitialButtonType) -> Unit, ctaClick: (InterstitialProperties, Int) -> Unit) {
    // Starts false so that the first composition has something to animate from. Setting it true in
    // the effect then runs the enter transition.
    val visible = remember { mutableStateOf(false) }

    // Show for the configured time, hide, and report a timeout once the exit animation has run.
    LaunchedEffect(Unit) {
        visible.value = true
        // The coroutine belongs to LaunchedEffect(Unit). It starts once when the banner enters
        // composition and is cancelled if the banner leaves first. In that case TIMEOUT is never
        // reported. A DISMISS or CTA tap does not stop this timer.
        delay(properties.timeToLiveInMillis)
        visible.value = false
        delay(300)
        onDismiss(properties, InterstitialButtonType.TIMEOUT)
    }

    // Only the visible flag drives both the enter and exit transitions. The content stays composed
    // until the exit transition has finished.
    AnimatedVisibility(
        visible = visible.value,
        enter = fadeIn(initialAlpha = 0f) + scaleIn(initialScale = 0.8f),
        exit = fadeOut(targetAlpha = 0f) + scaleOut(targetScale = 0.8f)
    ) {
        // The empty onDismissRequest means back presses and outside taps do nothing. The dialog
        // closes only when the caller reacts to the callbacks. Turning off the platform default
        // width lets the content choose its own width.
        Dialog(onDismissRequest = {}, properties = DialogProperties(usePlatformDefaultWidth = false)) {
            StandardInterstitialContent(properties, onClick, onDismiss, ctaClick)()
        }
    }
}

/**
 * Draws the banner as a rounded card pinned to the bottom of the screen. It slides in from the
 * right edge and slides back out there. The card holds an image, a heading, a body, an optional
 * close button and optional CTA buttons.
 */
@Composable
fun FooterInterstitial(properties: InterstitialProperties, onClick: (InterstitialProperties) -> Unit, onDismiss: (InterstitialProperties, InterstitialButtonType) -> Unit, ctaClick: (InterstitialProperties, Int) -> Unit) {
    val visible = remember { mutableStateOf(false) }

    // Uses the same show, wait, hide, pause and TIMEOUT sequence as the standard layout. The same
    // cancellation rule applies when the footer leaves composition.
    LaunchedEffect(Unit) {
        visible.value = true
        delay(properties.timeToLiveInMillis)
        visible.value = false
        delay(300)
        onDismiss(properties, InterstitialButtonType.TIMEOUT)
    }

    // The full-size box with bottom-centre alignment pushes the card to the bottom. The
    // navigation-bar padding below keeps the card above the system bar.
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
        // An offset of { it } equals the full width, so the card starts and ends fully off the
        // right edge.
        AnimatedVisibility(
            visible = visible.value,
            enter = slideInHorizontally(initialOffsetX = { it }) + fadeIn(initialAlpha = 0f),
            exit = slideOutHorizontally(targetOffsetX = { it }) + fadeOut(targetAlpha = 0f),
        ) {
            // Adds 12 dp of margin on every side of the card, on top of the navigation-bar inset.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .navigationBarsPadding()
                    .padding(horizontal = 12.dp, vertical = 12.dp)
            ) {
                // The shadow is applied before the clip, so it can fall outside the rounded
                // corners while the background stays inside them. The background brush uses the
                // configured gradient colours. For example, ["#FF0000"] becomes [red, red], a
                // solid fill, and an empty list becomes plain white. A tap anywhere on the card
                // reports onClick.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .shadow(8.dp, RoundedCornerShape(12.dp), spotColor = Color.Black.copy(alpha = 0.3f))
                        .clip(RoundedCornerShape(12.dp))
                        .background(
                            brush = Brush.horizontalGradient(
                                properties.backgroundGradientColors.takeIf { it.isNotEmpty() }?.map { hexToColor(it) }?.let { if (it.size == 1) it + it else it }
                                    ?: listOf(Color(0xFFFFFFFF), Color(0xFFFFFFFF))
                            )
                        )
                        .rippleClickable { onClick(properties) }
                ) {
                    // This box exists so the close button can overlap the top-end corner of the
                    // content row.
                    Box(modifier = Modifier.fillMaxWidth()) {
                        // The extra end padding keeps the text clear of the close button's corner.
                        Row(
                            modifier = Modifier.fillMaxWidth().padding(16.dp).padding(end = 20.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // With an empty image URL the image and its 12 dp spacer are both
                            // skipped, so the text starts at the card's left padding.
                            if (properties.bannerImage.isNotEmpty()) {
                                AsyncImage(model = properties.bannerImage, contentDescription = null, modifier = Modifier.size(48.dp).clip(RoundedCornerShape(8.dp)), contentScale = ContentScale.Crop)
                                Spacer(modifier = Modifier.width(12.dp))
                            }
                            // The weight makes the text column take the width left over beside the
                            // image. Heading and body are parsed as HTML, and overflow is
                            // ellipsised.
                            Column(modifier = Modifier.weight(1f)) {
                                mediumAnnotatedText(text = AnnotatedString.fromHtml(properties.heading), fontSize = AppTypography.fontSize(12), overflow = TextOverflow.Ellipsis)
                                Spacer(modifier = Modifier.height(4.dp))
                                annotatedText(text = AnnotatedString.fromHtml(properties.body), fontSize = AppTypography.fontSize(11), lineHeight = 15.sp, overflow = TextOverflow.Ellipsis)
                            }
                        }
                        // This is the only place DISMISS is reported. Nothing here hides the
                        // banner; hiding is up to the caller's onDismiss handler.
                        if (properties.shouldShowDismiss) {
                            IconButton(
                                onClick = { onDismiss(properties, InterstitialButtonType.DISMISS) },
                                modifier = Modifier.align(Alignment.TopEnd).padding(5.dp).size(32.dp)
                            ) {
                                Text("X")
                            }
                        }
                    }

                    // When there are no CTAs the card ends after the content row, and no bottom
                    // padding is added.
                    if (properties.ctas.isNotEmpty()) {
                        // Matches the exact string "VERTICAL". Any other value, including a
                        // different case or an empty string, falls through to the horizontal row.
                        val isVertical = properties.ctaAlignment == "VERTICAL"
                        if (isVertical) {
                            Column(
                                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp).padding(bottom = 12.dp),
                                verticalArrangement = Arrangement.spacedBy(8.dp),
                                horizontalAlignment = Alignment.Start
                            ) {
                                // Stacked buttons keep their own width and sit at the start edge.
                                // Each tap reports its index in properties.ctas. For example, the
                                // second button reports 1.
                                properties.ctas.forEachIndexed { index, cta -> FooterCtaButton(cta, { ctaClick(properties, index) }) }
                            }
                        } else {
                            Row(
                                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp).padding(bottom = 12.dp),
                                horizontalArrangement = Arrangement.spacedBy(8.dp),
                                verticalAlignment = Alignment.Top
                            ) {
                                // Weight 1 splits the row equally. Two CTAs each get half of the
                                // width that is left after the 8 dp gap.
                                properties.ctas.forEachIndexed { index, cta -> FooterCtaButton(cta, { ctaClick(properties, index) }, Modifier.weight(1f)) }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Mirrors the footer layout at the top of the screen. It sits below the status bar and slides in
 * from and out to the left edge, using { -it }.
 */
@Composable
fun HeaderInterstitial(properties: InterstitialProperties, onClick: (InterstitialProperties) -> Unit, onDismiss: (InterstitialProperties, InterstitialButtonType) -> Unit, ctaClick: (InterstitialProperties, Int) -> Unit) {
    val visible = remember { mutableStateOf(false) }

    LaunchedEffect(Unit) {
        visible.value = true
        delay(properties.timeToLiveInMillis)
        visible.value = false
        delay(300)
        onDismiss(properties, InterstitialButtonType.TIMEOUT)
    }

    // No outer full-size box is needed here, because the card's default top placement already puts
    // it at the top.
    AnimatedVisibility(
        visible = visible.value,
        enter = slideInHorizontally(initialOffsetX = { -it }) + fadeIn(initialAlpha = 0f),
        exit = slideOutHorizontally(targetOffsetX = { -it }) + fadeOut(targetAlpha = 0f),
    ) {
        // The status-bar padding keeps the card below the system bar. The vertical margin is 20 dp
        // here, against 12 dp in the footer.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .padding(horizontal = 12.dp, vertical = 20.dp)
        ) {
            // Uses the same shadow, clip, gradient and whole-card click handling as the footer
            // card. The same one-colour and empty-list fallbacks apply.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .shadow(8.dp, RoundedCornerShape(12.dp), spotColor = Color.Black.copy(alpha = 0.3f))
                    .clip(RoundedCornerShape(12.dp))
                    .background(
                        brush = Brush.horizontalGradient(
                            properties.backgroundGradientColors.takeIf { it.isNotEmpty() }?.map { hexToColor(it) }?.let { if (it.size == 1) it + it else it }
                                ?: listOf(Color(0xFFFFFFFF), Color(0xFFFFFFFF))
                        )
                    )
                    .rippleClickable { onClick(properties) }
            ) {
                // The content row and the top-end close button are laid out as in the footer, with
                // DISMISS reported from the button.
                Box(modifier = Modifier.fillMaxWidth()) {
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(16.dp).padding(end = 20.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        if (properties.bannerImage.isNotEmpty()) {
                            AsyncImage(model = properties.bannerImage, contentDescription = null, modifier = Modifier.size(48.dp).clip(RoundedCornerShape(8.dp)), contentScale = ContentScale.Crop)
                            Spacer(modifier = Modifier.width(12.dp))
                        }
                        Column(modifier = Modifier.weight(1f)) {
                            mediumAnnotatedText(text = AnnotatedString.fromHtml(properties.heading), fontSize = AppTypography.fontSize(12), overflow = TextOverflow.Ellipsis)
                            Spacer(modifier = Modifier.height(4.dp))
                            annotatedText(text = AnnotatedString.fromHtml(properties.body), fontSize = AppTypography.fontSize(11), lineHeight = 15.sp, overflow = TextOverflow.Ellipsis)
                        }
                    }
                    if (properties.shouldShowDismiss) {
                        IconButton(
                            onClick = { onDismiss(properties, InterstitialButtonType.DISMISS) },
                            modifier = Modifier.align(Alignment.TopEnd).padding(5.dp).size(32.dp)
                        ) {
                            Text("X")
                        }
                    }
                }

                // Uses the same "VERTICAL" check and equal-weight row as the footer, but with
                // header-styled buttons.
                if (properties.ctas.isNotEmpty()) {
                    val isVertical = properties.ctaAlignment == "VERTICAL"
                    if (isVertical) {
                        Column(
                            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp).padding(bottom = 12.dp),
                            verticalArrangement = Arrangement.spacedBy(8.dp),
                            horizontalAlignment = Alignment.Start
                        ) {
                            properties.ctas.forEachIndexed { index, cta -> HeaderCtaButton(cta, { ctaClick(properties, index) }) }
                        }
                    } else {
                        Row(
                            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp).padding(bottom = 12.dp),
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.Top
                        ) {
                            properties.ctas.forEachIndexed { index, cta -> HeaderCtaButton(cta, { ctaClick(properties, index) }, Modifier.weight(1f)) }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Shows the half layout in a dialog that fades and slides in from the right. It closes on the same
 * timer sequence.
 */
@Composable
fun HalfInterstitial(properties: InterstitialProperties, onClick: (InterstitialProperties) -> Unit, onDismiss: (InterstitialProperties, InterstitialButtonType) -> Unit, ctaClick: (InterstitialProperties, Int) -> Unit) {
    val visible = remember { mutableStateOf(false) }

    LaunchedEffect(Unit) {
        visible.value = true
        delay(properties.timeToLiveInMillis)
        visible.value = false
        delay(300)
        onDismiss(properties, InterstitialButtonType.TIMEOUT)
    }

    AnimatedVisibility(
        visible = visible.value,
        enter = fadeIn(initialAlpha = 0f) + slideInHorizontally(initialOffsetX = { it }),
        exit = fadeOut(targetAlpha = 0f) + slideOutHorizontally(targetOffsetX = { it }),
    ) {
        // Like the standard layout, the dialog ignores dismiss requests and uses its own width.
        Dialog(onDismissRequest = {}, properties = DialogProperties(usePlatformDefaultWidth = false)) {
            HalfInterstitialContent(properties, onClick, onDismiss, ctaClick)
        }
    }
}

/**
 * Shows the cover layout in a dialog with the same fade and right-edge slide as the half layout.
 * It closes on the shared timer.
 */
@Composable
fun CoverInterstitial(properties: InterstitialProperties, onClick: (InterstitialProperties) -> Unit, onDismiss: (InterstitialProperties, InterstitialButtonType) -> Unit, ctaClick: (InterstitialProperties, Int) -> Unit) {
    val visible = remember { mutableStateOf(false) }

    LaunchedEffect(Unit) {
        visible.value = true
        delay(properties.timeToLiveInMillis)
        visible.value = false
        delay(300)
        onDismiss(properties, InterstitialButtonType.TIMEOUT)
    }

    AnimatedVisibility(
        visible = visible.value,
        enter = fadeIn(initialAlpha = 0f) + slideInHorizontally(initialOffsetX = { it }),
        exit = fadeOut(targetAlpha = 0f) + slideOutHorizontally(targetOffsetX = { it }),
    ) {
        Dialog(onDismissRequest = {}, properties = DialogProperties(usePlatformDefaultWidth = false)) {
            CoverInterstitialContent(properties, onClick, onDismiss, ctaClick)
        }
    }
}

/**
 * Shows the alert layout in a dialog. It zooms from 70% scale, a stronger zoom than the standard
 * layout's 80%.
 */
@Composable
fun AlertInterstitial(properties: InterstitialProperties, onClick: (InterstitialProperties) -> Unit, onDismiss: (InterstitialProperties, InterstitialButtonType) -> Unit, ctaClick: (InterstitialProperties, Int) -> Unit) {
    val visible = remember { mutableStateOf(false) }

    LaunchedEffect(Unit) {
        visible.value = true
        delay(properties.timeToLiveInMillis)
        visible.value = false
        delay(300)
        onDismiss(properties, InterstitialButtonType.TIMEOUT)
    }

    AnimatedVisibility(
        visible = visible.value,
        enter = fadeIn(initialAlpha = 0f) + scaleIn(initialScale = 0.7f),
        exit = fadeOut(targetAlpha = 0f) + scaleOut(targetScale = 0.7f)
    ) {
        Dialog(onDismissRequest = {}, properties = DialogProperties(usePlatformDefaultWidth = false)) {
            // Unlike the other dialog layouts, onClick is passed before properties here.
            InterstitialContent(onClick, properties, onDismiss, ctaClick)()
        }
    }
}

/**
 * Lays out a shared list of CTA buttons. The click callback receives only the index, so callers
 * must attach their own properties.
 */
@Composable
fun CtaButtons(ctas: List<CtaButton>, alignment: String, ctaClick: (Int) -> Unit, compact: Boolean = false) {
    // An empty list composes nothing at all, so no zero-height row or column takes up space.
    if (ctas.isEmpty()) return

    // Only the exact string "VERTICAL" stacks the buttons. Every other value gives a row.
    if (alignment == "VERTICAL") {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Stacked buttons fill the full width, with 12 dp between them.
            ctas.forEachIndexed { index, cta -> CtaButtonItem(cta, { ctaClick(index) }, Modifier.fillMaxWidth(), compact) }
        }
    } else {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top
        ) {
            // In a row, each button gets an equal share. Three CTAs each get one third of the
            // width after the two 12 dp gaps.
            ctas.forEachIndexed { index, cta -> CtaButtonItem(cta, { ctaClick(index) }, Modifier.weight(1f), compact) }
        }
    }
}

/**
 * Builds a 40 dp tall Material button whose own container is transparent and padding is zero. This
 * lets the inner gradient box cover the whole button shape.
 */
@Composable
fun FooterCtaButton(cta: CtaButton, ctaClick: () -> Unit, modifier: Modifier = Modifier) {
    // The corner radius comes from the CTA, so a radius of 0 gives square corners.
    Button(
        onClick = { ctaClick() },
        modifier = modifier.height(40.dp),
        shape = RoundedCornerShape(cta.cornerRadius.dp),
        colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
        contentPadding = PaddingValues(0.dp)
    ) {
        // Applies the same gradient fallbacks as the cards, so an empty colour list shows white.
        // The CTA text is parsed as HTML and centred.
        Box(
            modifier = Modifier.fillMaxSize().background(brush = Brush.horizontalGradient(if (cta.gradientColors.isEmpty()) listOf(Color(0xFFFFFFFF), Color(0xFFFFFFFF)) else cta.gradientColors.map { hexToColor(it) }.let { if (it.size == 1) it + it else it })),
            contentAlignment = Alignment.Center
        ) {
            mediumAnnotatedText(text = AnnotatedString.fromHtml(cta.text), fontSize = AppTypography.fontSize(11), textAlign = TextAlign.Center)
        }
    }
}

/**
 * Has the same structure and sizes as FooterCtaButton, for the header card.
 */
@Composable
fun HeaderCtaButton(cta: CtaButton, ctaClick: () -> Unit, modifier: Modifier = Modifier) {
    Button(
        onClick = { ctaClick() },
        modifier = modifier.height(40.dp),
        shape = RoundedCornerShape(cta.cornerRadius.dp),
        colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
        contentPadding = PaddingValues(0.dp)
    ) {
        Box(
            modifier = Modifier.fillMaxSize().background(brush = Brush.horizontalGradient(if (cta.gradientColors.isEmpty()) listOf(Color(0xFFFFFFFF), Color(0xFFFFFFFF)) else cta.gradientColors.map { hexToColor(it) }.let { if (it.size == 1) it + it else it })),
            contentAlignment = Alignment.Center
        ) {
            mediumAnnotatedText(text = AnnotatedString.fromHtml(cta.text), fontSize = AppTypography.fontSize(11), textAlign = TextAlign.Center)
        }
    }
}

/**
 * Builds a CTA as a clickable box rather than a Material button. In compact mode it is 40 dp tall
 * with 10 sp text; otherwise it is 44 dp tall with 12 sp text.
 */
@Composable
fun CtaButtonItem(cta: CtaButton, ctaClick: () -> Unit, modifier: Modifier = Modifier, compact: Boolean = false) {
    // A single colour is duplicated because a horizontal gradient needs at least two colours.
    val ctaGradient = if (cta.gradientColors.isEmpty()) listOf(Color(0xFFFFFFFF), Color(0xFFFFFFFF)) else cta.gradientColors.map { hexToColor(it) }.let { if (it.size == 1) it + it else it }

    // The clip comes before rippleClickable, so the tap feedback stays inside the rounded corners.
    // The background is given the same shape directly.
    Box(
        modifier = modifier
            .height(if (compact) 40.dp else 44.dp)
            .background(brush = Brush.horizontalGradient(ctaGradient), shape = RoundedCornerShape(cta.cornerRadius.dp))
            .clip(RoundedCornerShape(cta.cornerRadius.dp))
            .rippleClickable { ctaClick() },
        contentAlignment = Alignment.Center
    ) {
        // The text is limited to one line with an ellipsis, so long labels cannot grow the
        // fixed-height box.
        mediumAnnotatedText(
            text = AnnotatedString.fromHtml(cta.text),
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp),
            fontSize = AppTypography.fontSize(if (compact) 10 else 12),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}
