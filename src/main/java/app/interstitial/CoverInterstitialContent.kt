/*
 * Draws a card-style interstitial: a background layer (the banner image if one is set, otherwise a
 * vertical color gradient) with a column on top holding an optional close button, HTML heading and
 * body text, and the CTA buttons. Box draws its children in order, so the background sits under
 * the column. Each of the three callbacks receives the same properties object, so the caller can
 * tell which interstitial was acted on. A tap on the card reports a dismiss, the cross reports
 * CROSS, and a CTA reports its index.
 */
package app.interstitial

import ui.components.noRippleClickable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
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
import ui.components.hexToColor
import com.raldevo.atutils.eventsApiPolling.domain.InterstitialProperties
import interstitial.InterstitialButtonType
import theme.TextSizes

@Composable
internal fun CoverInterstitialContent(
    properties: InterstitialProperties,
    onDismiss: (InterstitialProperties) -> Unit,
    onCross: (InterstitialProperties, InterstitialButtonType) -> Unit,
    onIndexSelect: (InterstitialProperties, Int) -> Unit,
) {
    val shape = RoundedCornerShape(14.dp)
    // Padding comes first, so the shadow and clip are inset from the screen edges. The shadow
    // comes before the clip, so it is not cut off. The click covers the whole card, and the cross
    // and CTA buttons take their own taps before this handler sees them.
    Box(
        modifier = Modifier
            .padding(horizontal = 10.dp, vertical = 40.dp)
            .shadow(
                elevation = 16.dp,
                shape = shape,
                ambientColor = Color.Black.copy(alpha = 0.3f),
                spotColor = Color.Black.copy(alpha = 0.5f),
            )
            .clip(RoundedCornerShape(16.dp))
            .noIndicationClickable { onDismiss(properties) }
            .fillMaxSize(),
        contentAlignment  = Alignment.TopStart
    ) {
        // An empty bannerImage string selects the gradient branch instead of loading an image.
        if(properties.bannerImage.isNotEmpty()){
            // FillBounds stretches the image to the card's exact size without keeping its aspect
            // ratio.
            AsyncImage(
                model = properties.bannerImage,
                contentDescription = null,
                contentScale = ContentScale.FillBounds,
                modifier = Modifier.fillMaxSize(),
            )
        }else{
            // Hex strings are converted in order, from top to bottom. A single color is doubled
            // because a gradient needs at least two colors, so one red entry becomes a solid red
            // fill. Three colors are spread evenly down the card.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        Brush.verticalGradient(
                            // Falls back to plain white when no gradient colors are configured.
                            properties.backgroundGradientColors.takeIf { it.isNotEmpty() }
                                ?.map { hexToColor(it) }
                                ?.let { if (it.size == 1) it + it else it }
                                ?: listOf(Color(0xFFFFFFFF), Color(0xFFFFFFFF))
                        )
                    ),
            )
        }

        // With SpaceBetween and a weighted middle column, the close row stays at the top, and the
        // CTAs and bottom spacer are pushed to the bottom.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            if (properties.shouldShowDismiss) {
                // align(End) overrides the column's centering, so the cross sits at the top right.
                // Its 5dp padding is outside the 36dp size, giving it a 46dp footprint.
                IconButton(
                    onClick = ({ onCross(properties, InterstitialButtonType.CROSS) }),
                    modifier = Modifier
                        .align(Alignment.End)
                        .padding(5.dp)
                        .size(36.dp)
                ) {
                    InterstitialBannerSingletons.closeIconLambda4()
                }
            } else {
                // Keeps the top spacing consistent when the cross is hidden.
                Spacer(modifier = Modifier.height(48.dp))
            }

            // weight(1f) gives the text all the height left over after the close row, the CTA
            // column and the bottom spacer.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // fromHtml turns markup in the heading into styled spans, so the text is shown
                // with formatting rather than as raw tags.
                mediumAnnotatedText(
                    text = AnnotatedString.fromHtml(properties.heading),
                    fontSize = TextSizes.sp(22),
                    textAlign = TextAlign.Center,
                    lineHeight = 40.sp,
                )
                Spacer(modifier = Modifier.height(5.dp))
                annotatedText(
                    text = AnnotatedString.fromHtml(properties.body),
                    fontSize = TextSizes.sp(14),
                    textAlign = TextAlign.Center,
                    lineHeight = 26.sp,
                )

            }

            // This column wraps its content height and uses the same 20dp horizontal inset as the
            // text. Buttons start-align here, and CtaButtons receives the alignment setting.
            Column(
                modifier = Modifier
                    .padding(horizontal = 20.dp, vertical = 0.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // CtaButtons supplies only the tapped index, and the properties are attached
                // here.
                CtaButtons(properties.ctas, properties.ctaAlignment, { index ->
                    onIndexSelect(properties, index)
                })
            }


            // Keeps the CTAs 20dp above the bottom edge of the card.
            Spacer(modifier = Modifier.height(20.dp))
        }
    }
}
