/*
 * Draws a server-configured interstitial card in Compose and sends each user action back, together
 * with its properties, through the three callbacks. A tap on the card body calls onDismiss, a tap
 * on the cross calls onCross with CROSS, and a tap on a CTA calls onIndexSelect with that CTA's
 * index. Everything shown comes from the properties: the gradient, banner, HTML heading and body,
 * CTAs and cross.
 */
package app.interstitial

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.raldevo.atutils.eventsApiPolling.domain.InterstitialProperties
import interstitial.InterstitialButtonType
import theme.AppTypography
import util.StringToText

/**
 * Half-screen interstitial: a card half the window high with the banner image, heading, body and
 * CTAs. Every callback receives the same properties object this was called with.
 */
@Composable
internal fun HalfInterstitialContent(
    properties: InterstitialProperties,
    onDismiss: (InterstitialProperties) -> Unit,
    onCross: (InterstitialProperties, InterstitialButtonType) -> Unit,
    onIndexSelect: (InterstitialProperties, Int) -> Unit,
) {
    // The shadow and clip share this shape, so the gradient follows the same 16 dp corners. A
    // single configured colour is doubled because a gradient needs at least two colours, so one
    // entry becomes two copies of the same colour. The padding comes before the shadow and clip,
    // so the card sits 10 dp inside the screen edges.
    val shape = RoundedCornerShape(16.dp)
    // Taps anywhere on the card that no child consumes report the card itself, without a ripple.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(0.5f)
            .padding(horizontal = 10.dp)
            .shadow(16.dp, shape, spotColor = Color.Black.copy(alpha = 0.5f))
            .clip(shape)
            .background(
                Brush.verticalGradient(
                    // Falls back to plain white when no gradient colours are configured.
                    properties.backgroundGradientColors.takeIf { it.isNotEmpty() }
                        ?.map { Color(StringToText.parseColor(it)) }
                        ?.let { if (it.size == 1) it + it else it }
                        ?: listOf(Color.White, Color.White)
                )
            )
            .noIndicationClickable { onDismiss(properties) }
    ) {
        // The column takes the card's width and, because it holds a weighted spacer, its full
        // height as well.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The image and the gap after it appear only when a banner URL is set, so a card
            // without one has no empty space above the heading.
            if (properties.bannerImage.isNotEmpty()) {
                // Height is half the width, so a 300 dp wide image is 150 dp high. Crop fills that
                // box and trims any overflow.
                AsyncImage(
                    model = properties.bannerImage,
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(2f)
                        .clip(RoundedCornerShape(12.dp))
                )
                Spacer(Modifier.height(12.dp))
            }
            // The heading is parsed as HTML, so markup in the server text is shown as styling and
            // not as literal tags.
            mediumAnnotatedText(
                text = AnnotatedString.fromHtml(properties.heading),
                fontSize = AppTypography.fontSize(16),
                textAlign = TextAlign.Center,
                lineHeight = 26.sp
            )
            // A 6 dp gap separates the heading from the body text.
            Spacer(Modifier.height(6.dp))
            // The body is parsed as HTML in the same way, at the smaller 12 size.
            annotatedText(
                text = AnnotatedString.fromHtml(properties.body),
                fontSize = AppTypography.fontSize(12),
                textAlign = TextAlign.Center,
                lineHeight = 20.sp
            )
            // Takes all the height the text leaves over, which keeps the CTA buttons at the bottom
            // of the card however short the text is.
            Spacer(Modifier.weight(1f))
            // Only the tapped index comes back; the properties are attached here.
            CtaButtons(properties.ctas, properties.ctaAlignment, { index -> onIndexSelect(properties, index) })
        }
        // The cross appears only when the properties ask for it. It is drawn after the column, so
        // it sits on top at the card's top-right corner.
        if (properties.shouldShowDismiss) {
            // The button consumes its own tap, so the card's dismiss handler does not also run. It
            // reports CROSS and does not call onDismiss.
            IconButton(
                onClick = { onCross(properties, InterstitialButtonType.CROSS) },
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(5.dp)
                    .size(32.dp),
                content = InterstitialBannerSingletons.closeIconLambda2
            )
        }
    }
}
