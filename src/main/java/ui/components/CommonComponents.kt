package ui.components

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.StartOffset
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/*
 * The design system's sizes, texts, spacers, click modifiers and colour helpers.
 *
 * Sizes scale with the screen: a value is laid out as drawn for a 360dp wide screen and grows or
 * shrinks in proportion to the device's smallest width, so layouts keep their proportions on small
 * phones and tablets. Each size can be written as 12.sdp, 12.sdp() or sdp(12).
 */

private const val DESIGN_WIDTH_DP = 360f

/** How much wider (or narrower) this screen is than the 360dp design width. */
@Composable
private fun screenScale(): Float {
    val width = LocalConfiguration.current.smallestScreenWidthDp
    return if (width > 0) width / DESIGN_WIDTH_DP else 1f
}

// sdp: scalable dp

@Composable
fun Int.sdp(): Dp = (this * screenScale()).dp

val Int.sdp: Dp
    @Composable get() = sdp()

@Composable
@JvmName("sdpOf")
fun sdp(value: Int): Dp = value.sdp()

// textSdp: a text size that scales like sdp and ignores the user's font scale

@Composable
fun Int.textSdp(): TextUnit = with(LocalDensity.current) { sdp().toSp() }

val Int.textSdp: TextUnit
    @Composable get() = textSdp()

@Composable
@JvmName("textSdpOf")
fun textSdp(value: Int): TextUnit = value.textSdp()

// scaledDp / responsiveDp: dp scaled to the screen width

@Composable
fun Int.scaledDp(): Dp = sdp()

val Int.scaledDp: Dp
    @Composable get() = scaledDp()

@Composable
@JvmName("scaledDpOf")
fun scaledDp(value: Int): Dp = value.scaledDp()

@Composable
fun Int.responsiveDp(): Dp = sdp()

@Composable
@JvmName("responsiveDpOf")
fun responsiveDp(value: Int): Dp = value.responsiveDp()

// scaledSp / ssp: sp scaled to the screen width, still following the user's font scale

@Composable
fun Int.scaledSp(): TextUnit = (this * screenScale()).sp

@Composable
@JvmName("scaledSpOf")
fun scaledSp(value: Int): TextUnit = value.scaledSp()

val Int.ssp: TextUnit
    @Composable get() = scaledSp()

@Composable
fun Int.ssp(): TextUnit = scaledSp()

// Texts

@Composable
fun AtText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
    style: TextStyle = LocalTextStyle.current
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        fontWeight = fontWeight,
        fontFamily = fontFamily,
        textAlign = textAlign,
        lineHeight = lineHeight,
        letterSpacing = letterSpacing,
        textDecoration = textDecoration,
        maxLines = maxLines,
        overflow = overflow,
        style = style
    )
}

@Composable
fun AtTextAnnotated(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
    fontStyle: FontStyle? = null
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        fontStyle = fontStyle,
        fontWeight = fontWeight,
        fontFamily = fontFamily,
        textAlign = textAlign,
        lineHeight = lineHeight,
        maxLines = maxLines,
        overflow = overflow
    )
}

@Composable
fun AppText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null,
    fontStyle: FontStyle? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        fontWeight = fontWeight,
        fontStyle = fontStyle,
        fontFamily = fontFamily,
        letterSpacing = letterSpacing,
        textDecoration = textDecoration,
        textAlign = textAlign,
        lineHeight = lineHeight,
        maxLines = maxLines,
        overflow = overflow
    )
}

// Spacers

/** A vertical gap of the given height. */
@Composable
fun VerticalSpacer(height: Dp) {
    Spacer(modifier = Modifier.height(height))
}

/** A vertical gap of the given height. */
@Composable
fun AppSpacer(height: Dp) {
    Spacer(modifier = Modifier.height(height))
}

/** A square gap: it separates items by the same amount in a Row and in a Column. */
@Composable
fun AtSpacer(size: Dp) {
    Spacer(modifier = Modifier.size(size))
}

// Click modifiers

/** A click with the theme's ripple. */
fun Modifier.appClickable(onClick: () -> Unit): Modifier = this.clickable(onClick = onClick)

/** A click that draws no ripple and no other press feedback. */
fun Modifier.noRippleClickable(onClick: () -> Unit): Modifier = composed {
    this.clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null,
        onClick = onClick
    )
}

/** A click without press feedback, as on the checkout's payment tiles. */
fun Modifier.customClickable(onClick: () -> Unit): Modifier = noRippleClickable(onClick)

// Loading placeholder

/**
 * Sweeps a light band over the placeholder, forever. One sweep takes [duration] ms, the band is
 * at most [maxAlpha] opaque (a value above 1 is read as a percentage), and the next sweep starts
 * [delayMillis] ms after the previous one ends.
 */
fun Modifier.shimmerLoadingAnimation(duration: Int, maxAlpha: Float, delayMillis: Int): Modifier = composed {
    val peak = (if (maxAlpha > 1f) maxAlpha / 100f else maxAlpha).coerceIn(0f, 1f)
    val transition = rememberInfiniteTransition(label = "shimmer")
    val progress = transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = duration.coerceAtLeast(1) + delayMillis.coerceAtLeast(0),
                easing = LinearEasing
            ),
            repeatMode = RepeatMode.Restart,
            initialStartOffset = StartOffset(0)
        ),
        label = "shimmerProgress"
    )
    val sweepShare = duration.coerceAtLeast(1).toFloat() / (duration.coerceAtLeast(1) + delayMillis.coerceAtLeast(0))
    drawWithContent {
        drawContent()
        val sweep = progress.value / sweepShare
        if (sweep <= 1f) {
            val band = size.width / 2f
            val start = -band + sweep * (size.width + 2 * band)
            drawRect(
                brush = Brush.linearGradient(
                    colors = listOf(
                        Color.White.copy(alpha = 0f),
                        Color.White.copy(alpha = peak),
                        Color.White.copy(alpha = 0f)
                    ),
                    start = Offset(start - band, 0f),
                    end = Offset(start + band, size.height)
                )
            )
        }
    }
}

// Colours

/** "#RRGGBB" or "#AARRGGBB" as a Compose colour; anything unreadable is transparent. */
fun hexToColor(hex: String?): Color {
    if (hex.isNullOrBlank()) return Color.Transparent
    val value = hex.trim().let { if (it.startsWith("#")) it else "#$it" }
    return try {
        Color(android.graphics.Color.parseColor(value))
    } catch (e: IllegalArgumentException) {
        Color.Transparent
    }
}

/** A colour sent by the backend as hex text; anything unreadable is transparent. */
fun parseHexColor(hex: String?): Color = hexToColor(hex)
