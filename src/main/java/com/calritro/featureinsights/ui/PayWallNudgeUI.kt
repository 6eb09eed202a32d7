/*
 * These composables build a paywall nudge bottom sheet from a PaywallOffer.
 * PayWallNudgeBottomSheet stacks a dark rounded panel and a remote background image, then passes a
 * scrolling column to animationForForm. The column holds the header image, header name,
 * FourElementsVertical text block, PointersVertical feature list and PayWallButtonAndText button.
 * The sheet's only state is a visibility flag that turns true 300 ms after the sheet is composed.
 * A button tap sends the offer's final price and sku id unchanged to the caller's onClick.
 */
package com.calritro.featureinsights.ui

import android.graphics.Paint
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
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
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.beldatix.calritro.R
import com.calritro.featuredailycompatibility.ui.animationForForm
import com.calritro.featuredailyhoroscope.ui.TextRalewayMedium
import com.calritro.featureinsights.data.model.Feature
import com.calritro.featureinsights.data.model.PaywallOffer
import com.calritro.utils.toAnnotatedString
import ui.components.sdp
import coil.compose.AsyncImage
import kotlinx.coroutines.delay
import ui.fonts.AppFonts
import ui.components.AtText
import ui.components.appClickable
import ui.components.textSdp

/**
 * Stacked heading block with a small caption, a gradient title, a decorative divider image and a
 * centered description. The default strings apply when the caller passes none, and only the
 * caption's size can be changed by the caller.
 */
@Composable
fun FourElementsVertical(
    modifier: Modifier = Modifier,
    topText: String = "Check Your",
    titleText: String = "Daily Insights",
    bottomText: String = "Unlock all your personalized guidance for today",
    topTextSize : Int = 11
) {
    // spacedBy(2.dp) also falls around the explicit spacers. The gap above the divider is 2 + 5 +
    // 2 = 9dp and the gap below it is 2 + 20 + 2 = 24dp.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(2.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // -------- TOP TEXT --------
        AtText(
            text = topText,
            color = Color(0xFFD5C3F7),
            fontSize = topTextSize.textSdp,
            fontWeight = FontWeight.Normal
        )

        // The gradient is set on the TextStyle brush with no start or end, so it runs diagonally
        // across the whole text bounds. includeFontPadding = false drops the platform's extra font
        // padding so the custom font sits tight in the column.
        Text(
            text = titleText,
            letterSpacing = 1.sp,
            style = TextStyle(
                brush = Brush.linearGradient(
                    colors = listOf(
                        Color(0xFFFFE58C),
                        Color(0xFFFFF7DD),
                        Color(0xFFFFE198),
                    )
                ),
                fontSize = 28.textSdp,
                fontFamily = FontFamily(Font(R.font.compote_free)),
                platformStyle = PlatformTextStyle(includeFontPadding = false)
            )
        )

        Spacer(modifier = Modifier.size(5.dp))

        // The same drawable is both model and placeholder, so the divider shows at its 100 by 12
        // sdp size while the load is still running.
        AsyncImage(
            model = R.drawable.iv_paywall_sheet_element,
            contentDescription = "",
            modifier = Modifier.height(12.sdp).width(100.sdp),
            placeholder = painterResource(R.drawable.iv_paywall_sheet_element)
        )
        Spacer(modifier = Modifier.size(20.dp))

        // -------- BOTTOM TEXT --------
        AtText(
            text = bottomText,
            color = Color(0xFFD5C3F7),
            fontWeight = FontWeight.Normal,
            fontSize = 11.textSdp,
            textAlign = TextAlign.Center
        )
    }
}


/**
 * Pill button with an optional footer line. A tap calls onClick with the value and sku given here,
 * so a caller that omits them gets 0.0 and -1 back. The button's background gradient ends at a
 * fixed 300px offset, so on a wider button the default clamp tile mode fills the rest with the
 * last color.
 */
@Composable
fun PayWallButtonAndText(
    modifier: Modifier = Modifier,
    showSubText : Boolean = true,
    buttonText: String = "",
    subText: String = "",
    onClick: (value : Double, sku: Long) -> Unit = { value, sku -> },
    value : Double = 0.0,
    sku : Long = -1
) {
    // The 14dp spacing applies only between shown children, so with showSubText false the button
    // stands alone with no gap under it.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(14.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        /** ----------- BUTTON ----------- **/
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(32.dp))
                .appClickable {
                    // The Row is clipped to the 32dp pill before appClickable, background and
                    // border are applied, and the background and border reuse that same shape.
                    onClick.invoke(value,sku)
                }
                .background(
                    brush = Brush.linearGradient(
                        colors = listOf(
                            Color(0xFF6C2976),
                            Color(0xFF8055A3),
                            Color(0xFF6C2976),
                        ),
                        start = Offset(0f, 0f),
                        end = Offset(300f, 300f)
                    ),
                    shape = RoundedCornerShape(32.dp)
                )
                .border(
                    width = 0.5.dp,
                    brush = Brush.linearGradient(
                        listOf(
                            Color(0xFF14001F),
                            Color(0xFFDCA0FF),
                            Color(0xFF180027),
                        )
                    ),
                    shape = RoundedCornerShape(32.dp)
                )
                .padding(horizontal = 16.dp, vertical = 13.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            AtText(
                text = buttonText,
                modifier = Modifier.fillMaxWidth(),
                color = Color.White,
                fontSize = 12.textSdp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        }

        /** ----------- FOOTER TEXT ----------- **/
        if(showSubText) {
            // The footer string goes through toAnnotatedString before display and is drawn with
            // Text rather than AtText, so it can carry an AnnotatedString.
            Text(
                text = subText.toAnnotatedString(),
                modifier = Modifier.fillMaxWidth(),
                color = Color(0xFFF1F1F1),
                fontSize = 11.textSdp,
                textAlign = TextAlign.Center,
                fontFamily = AppFonts.regular())
            // This spacer is only added with the footer, and spacedBy puts another 14dp before it,
            // so the footer gets 34dp of space below it.
            Spacer(modifier = Modifier.size(20.dp))
        }

    }
}


/**
 * Reads content, actions, footer, pricing and sku from payWallConfig. The default onClick ignores
 * both arguments.
 */
@Composable
fun PayWallNudgeBottomSheet(
    modifier: Modifier = Modifier,
    payWallConfig: PaywallOffer,
    onClick: (value : Double, sku: Long) -> Unit = { value, sku -> },
) {


    // The flag starts false, so animationForForm first receives visible = false, and remember
    // keeps the flag across recompositions.
    var isVisible by remember { mutableStateOf(false) }

    // Keyed on Unit, so this runs once each time the sheet enters composition. If the sheet leaves
    // within 300 ms, the coroutine is cancelled and the flag stays false.
    LaunchedEffect(Unit) {
        // The 300 ms delay comes before the 400 ms duration handed to animationForForm below.
        delay(300)
        isVisible = true
    }

    // Box draws its children in order, so the background image sits under the animated content.
    // Both the Box and the image are clipped to the same top corners.
    Box(
        modifier = modifier
            .fillMaxSize()
            .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            .background(Color(0xFF251838)),
        contentAlignment = Alignment.TopStart
    ) {
        // ContentScale.Fit keeps the image's aspect ratio inside the box, so any area it does not
        // cover shows the 0xFF251838 panel color.
        AsyncImage(
            model = "https://cdn.example/images/a104446b-4a35-4012-aee4-9322afc944a4.png",
            contentDescription = "",
            modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)),
            contentScale = ContentScale.Fit
        )
        // Everything inside this block is shown or hidden through the isVisible flag, and the
        // column within it scrolls when the content is taller than the sheet.
        animationForForm(
            visible = isVisible,
            durationMillis = 400
        ) {
            /* -------------------------------------------- CONTENT ABOVE BACKGROUND -------------------------------------------- */

            Column(
                modifier = Modifier
                    .padding(horizontal = 20.sdp)
                    .fillMaxSize().verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(5.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // ---------------- IMAGE ----------------
                AsyncImage(
                    model = payWallConfig.content.headerImage,
                    contentDescription = "backButton",
                    modifier = Modifier
                        .padding(top = 50.sdp)
                        .size(80.sdp)

                        // Draw a soft purple glow behind the image
                        .drawBehind {
                            // drawBehind comes before clip(CircleShape) in the chain, so the
                            // blurred glow may spread past the 80sdp circle instead of being cut
                            // to it. The circle is centered with radius size.width / 2, which
                            // equals half the height because the image is square.
                            drawIntoCanvas { canvas ->
                                val paint = Paint().apply {
                                    // android.graphics.Paint takes an ARGB int, so the Compose
                                    // Color with alpha 0.5 is converted with toArgb.
                                    color = Color(0xFF6A0793)
                                        .copy(alpha = 0.5f)
                                        .toArgb()
                                    // The blur radius of 70 is in pixels, and the zero x and y
                                    // offsets keep the glow centered on the circle.
                                    setShadowLayer(
                                        70f,                           // blur radius
                                        0f,                            // x-offset
                                        0f,                            // y-offset
                                        Color(0xFFB52FE4)
                                            .copy(alpha = 0.5f)
                                            .toArgb()                 // glow color
                                    )
                                }
                                // Circular glow shadow
                                canvas.nativeCanvas.drawCircle(
                                    size.width / 2f,
                                    size.height / 2f,
                                    size.width / 2f,
                                    paint
                                )
                            }
                        }
                        .border(
                            width = 0.1.dp,
                            brush = Brush.verticalGradient(
                                listOf(
                                    Color(0xFFC966FD),
                                    Color(0xFF0E041A).copy(alpha = 0.9f)
                                )
                            ),
                            shape = CircleShape
                        )
                        .clip(CircleShape),
                    contentScale = ContentScale.Crop
                )

                // fontSize is passed as a plain Int to TextRalewayMedium.
                TextRalewayMedium(text = payWallConfig.content.headerName, color = Color(0xFFE4D4FF), fontSize = 11)

                // ---------------- TEXTS ----------------
                FourElementsVertical(
                    modifier = Modifier.padding(top = 18.sdp),
                    topText = payWallConfig.content.subtitle,
                    titleText = payWallConfig.content.title,
                    bottomText = payWallConfig.content.description
                )

                // One PointerItem is added per feature in list order. An empty list gives an empty
                // column, but its 35sdp top padding still applies.
                PointersVertical(modifier = Modifier.padding(top = 35.sdp), pointers = payWallConfig.content.features)
                // A tap reports pricing.finalPrice and sku.id from the same offer that supplied
                // the button text.
                PayWallButtonAndText(
                    modifier = Modifier.padding(top = 40.sdp),
                    buttonText = payWallConfig.actions.buttonText,
                    subText = payWallConfig.footer,
                    onClick = onClick,
                    value = payWallConfig.pricing.finalPrice,
                    sku = payWallConfig.sku.id
                )
            }

        }
    }
}


/**
 * One feature row with a 50sdp image on the left and the title and italic description stacked on
 * the right.
 */
@Composable
fun PointerItem(
    modifier: Modifier = Modifier,
    feature: Feature
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top
    ) {
        // FillWidth scales the image to the 50sdp width while keeping its aspect ratio.
        AsyncImage(model = feature.image, contentDescription = "", modifier = Modifier.size(50.sdp), contentScale = ContentScale.FillWidth)

        // weight(1f) gives the text column all the width left after the image and the 12dp gap, so
        // long text wraps instead of pushing past the row.
        Column(
            modifier = Modifier.weight(1f).padding(vertical = 5.sdp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = feature.title,
                letterSpacing = 1.sp,
                style = TextStyle(
                    color = Color(0xFFBDADD2),
                    fontSize = 14.textSdp,
                    fontFamily = FontFamily(Font(R.font.radley_regular)),
                    platformStyle = PlatformTextStyle(includeFontPadding = false)
                )
            )
            // The negative letter spacing of -0.8sp draws the italic description tighter than the
            // title's 1sp spacing.
            Text(
                text = feature.description,
                fontStyle = FontStyle.Italic,
                letterSpacing = (-0.8).sp,
                style = TextStyle(
                    color = Color(0xFFF5F0FF),
                    fontSize = 10.textSdp,
                    fontFamily = FontFamily(Font(R.font.poppins_regular)),
                    platformStyle = PlatformTextStyle(includeFontPadding = false)
                )
            )
        }
    }
}


/**
 * Vertical list of feature rows spaced 12dp apart, with the caller's modifier applied to the
 * list's column.
 */
@Composable
fun PointersVertical(
    modifier: Modifier = Modifier, pointers: List<Feature>
) {
    // The rows are built with forEach and no keys, so they are matched by position when the list
    // changes.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Loop through each pointer and display it
        pointers.forEach { pointer ->
            PointerItem(
                feature = pointer
            )
        }
    }
}
