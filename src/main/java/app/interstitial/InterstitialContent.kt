/*
 * Draws an interstitial card as a composable: a rounded, shadowed, clickable box with a white or
 * gradient background, an optional close button, HTML heading and body text, and CTA buttons.
 * Because the class is itself a @Composable () -> Unit, it can be passed wherever such content is
 * expected. Card clicks, the close button and CTA picks each reach their callback through an
 * action object bound to the same properties.
 */
package app.interstitial

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.raldevo.atutils.eventsApiPolling.domain.InterstitialProperties
import interstitial.InterstitialButtonType
import theme.AppTypography
import util.StringToText

/**
 * Renders one alert interstitial card from properties. Each callback is wrapped so it gets the same
 * properties instance this object was built with.
 */
internal class InterstitialContent(
    private val onPropertiesClick: (InterstitialProperties) -> Unit,
    private val properties: InterstitialProperties,
    private val onClose: (InterstitialProperties, InterstitialButtonType) -> Unit,
    private val onIndexSelect: (InterstitialProperties, Int) -> Unit
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // 20 is used as the card's horizontal inset and as the inner text column's padding.
        // Changing it moves both.
        val inset = 20.dp
        // 16 drives the elevation and the shape of both the shadow and the clip, so they stay
        // matched.
        val corner = 16.dp
        // Modifier order matters here. Padding comes before the shadow, so the shadow stays inside
        // the horizontal inset. The shadow comes before the clip, so the clip does not cut it
        // away. The click handler applies only to the clipped card. The height wraps the content
        // but is capped at 350dp.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = inset)
                .shadow(corner, RoundedCornerShape(corner), spotColor = Color.Black.copy(alpha = 0.4f))
                .clip(RoundedCornerShape(corner))
                .noIndicationClickable(PropertiesClickAction(onPropertiesClick, properties))
                .wrapContentHeight()
                .heightIn(max = 350.dp),
            contentAlignment = Alignment.Center
        ) {
            // With no gradient colours the fill is plain white, so a gradient is never built from
            // an empty list. Each string is parsed in list order, so the gradient follows the order
            // sent in properties.
            if (properties.backgroundGradientColors.isEmpty()) {
                // matchParentSize fills the card without adding to its measured size, so the
                // card's size is set by the content.
                Box(Modifier.matchParentSize().background(Color.White))
            } else {
                // A single colour is doubled, so [c] becomes [c, c], because a gradient needs at
                // least two colours. The result is a flat fill of that one colour.
                Box(
                    Modifier
                        .matchParentSize()
                        .background(
                            Brush.verticalGradient(
                                properties.backgroundGradientColors.map { Color(StringToText.parseColor(it)) }
                                    .let { if (it.size == 1) it + it else it }
                            )
                        )
                )
            }
            // The close button shows only when shouldShowDismiss is true. It sits in the top-end
            // corner with 5dp padding at a 32dp size.
            if (properties.shouldShowDismiss) {
                IconButton(
                    onClick = CloseAction(onClose, properties),
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(5.dp)
                        .size(32.dp),
                    content = InterstitialBannerSingletons.closeIconLambda1
                )
            }
            // The extra top padding keeps the heading clear of the close button. With the button
            // shown, the top gap is 15 + 20 = 35dp. Without it, the gap is 20dp.
            Column(
                modifier = Modifier
                    .padding(top = if (properties.shouldShowDismiss) 15.dp else 0.dp)
                    .fillMaxWidth()
                    .padding(inset),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Heading and body are parsed from HTML, so markup in the properties styles the
                // text.
                mediumAnnotatedText(
                    text = AnnotatedString.fromHtml(properties.heading),
                    fontSize = AppTypography.fontSize(16),
                    textAlign = TextAlign.Center,
                    lineHeight = 30.sp
                )
                Spacer(Modifier.height(8.dp))
                annotatedText(
                    text = AnnotatedString.fromHtml(properties.body),
                    fontSize = AppTypography.fontSize(10),
                    textAlign = TextAlign.Center,
                    lineHeight = 20.sp
                )
                // The weighted spacer takes any leftover column height, which keeps the CTA
                // buttons below the text at the bottom.
                Spacer(Modifier.weight(1f))
                // Each CTA pick reaches onIndexSelect with these properties and the reported
                // index.
                CtaButtons(
                    properties.ctas,
                    properties.ctaAlignment,
                    IndexSelectAction(onIndexSelect, properties),
                    true
                )
            }
        }
    }
}
