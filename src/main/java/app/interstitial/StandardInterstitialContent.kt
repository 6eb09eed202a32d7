/*
 * Renders an interstitial card as a composable function object whose bound properties supply the
 * gradient, heading, optional banner image, body and call-to-action buttons. Each of the three
 * handlers receives those same properties: a tap on the card goes to the dismiss handler, the
 * close button goes to the cross handler, and a CTA tap passes its index to the selection handler.
 * Every value is recomputed from the properties on each composition.
 */
package app.interstitial

import ui.components.noRippleClickable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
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
import ui.components.scaledSp
import ui.components.hexToColor
import coil.compose.AsyncImage
import com.raldevo.atutils.eventsApiPolling.domain.InterstitialProperties
import interstitial.InterstitialButtonType

class StandardInterstitialContent(
    private val properties: InterstitialProperties,
    private val onDismiss: (InterstitialProperties) -> Unit,
    private val onCross: (InterstitialProperties, InterstitialButtonType) -> Unit,
    private val onIndexSelect: (InterstitialProperties, Int) -> Unit
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        val xOffset = 10
        val yOffset = 40
        val elevation = 16.dp
        val cornerRadius = 16.dp

        // Padding comes before shadow and clip, so the shadow and rounded clip apply to the inset
        // card, while the 10dp side and 40dp top and bottom margins stay outside it.
        val cardModifier = Modifier
            .padding(horizontal = xOffset.dp, vertical = yOffset.dp)
            .shadow(
                elevation = elevation,
                shape = RoundedCornerShape(cornerRadius),
                ambientColor = Color.Black.copy(alpha = 0.3f),
                spotColor = Color.Black.copy(alpha = 0.5f)
            )
            .clip(RoundedCornerShape(cornerRadius))

        // Falls back to a plain white gradient when no colors are configured
        val gradientColors = properties.backgroundGradientColors
            .takeIf { it.isNotEmpty() }
            ?.map { hex -> hexToColor(hex) }
            ?.let { colors -> if (colors.size == 1) colors + colors else colors }
            ?: listOf(Color(0xFFFFFFFF), Color(0xFFFFFFFF))

        // The gradient is drawn after the clip, so it fills only the rounded card, and the dismiss
        // click covers that clipped card but not the outer padding.
        val boxModifier = cardModifier
            .background(brush = Brush.verticalGradient(gradientColors))
            .noIndicationClickable { onDismiss(properties) }
            .fillMaxWidth()

        Box(
            modifier = boxModifier
        ) {
            if (properties.shouldShowDismiss) {
                // The close button reports CROSS to the cross handler, separately from the
                // card-wide dismiss tap.
                IconButton(
                    onClick = { onCross(properties, InterstitialButtonType.CROSS) },
                    modifier = Modifier.align(Alignment.TopEnd).padding(5.dp).size(32.dp)
                ) {
                    InterstitialBannerSingletons.closeIconLambda3()
                }
            }

            // The extra top padding clears the close button: with it, content starts 35dp below
            // the card top, and without it, 20dp.
            Column(
                modifier = Modifier
                    .padding(top = if (properties.shouldShowDismiss) 15.dp else 0.dp)
                    .fillMaxWidth()
                    .padding(20.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Heading and body are parsed as HTML, so their strings may carry markup rather
                // than plain text.
                mediumAnnotatedText(
                    text = AnnotatedString.fromHtml(properties.heading),
                    fontSize = scaledSp(18),
                    textAlign = TextAlign.Center,
                    lineHeight = 30.sp
                )

                Spacer(Modifier.height(25.dp))

                // An empty image string skips both the image and its trailing spacer, so no extra
                // 25dp gap is left.
                if (properties.bannerImage.isNotEmpty()) {
                    // The image takes 85% of the column width at a 3:2 ratio, cropped to fill, so
                    // a 300dp-wide column gives a 255dp by 170dp image.
                    AsyncImage(
                        model = properties.bannerImage,
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth(0.85f)
                            .aspectRatio(1.5f)
                            .clip(RoundedCornerShape(12.dp)),
                        contentScale = ContentScale.Crop
                    )
                    Spacer(Modifier.height(25.dp))
                }

                annotatedText(
                    text = AnnotatedString.fromHtml(properties.body),
                    fontSize = scaledSp(11),
                    textAlign = TextAlign.Center,
                    lineHeight = 20.sp
                )

                // The weighted spacer takes whatever vertical space is left over before the
                // buttons.
                Spacer(Modifier.weight(1f))

                // Each CTA index is forwarded, together with the bound properties, to the
                // selection handler.
                CtaButtons(
                    properties.ctas,
                    properties.ctaAlignment,
                    { idx -> onIndexSelect(properties, idx) }
                )
            }
        }
    }
}
