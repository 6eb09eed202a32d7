/*
 * Compose helpers that make any Modifier clickable, with or without a ripple, and draw
 * AnnotatedString text in the bundled poppins_regular font. The two text helpers both forward to
 * material3 Text with the same defaults: 12.sp, start alignment, clipped overflow, unlimited lines
 * and font padding turned off. They differ only in font weight.
 */
package app.interstitial

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.beldatix.calritro.R
import ui.components.EmptyInteractionSource

@Composable
fun Modifier.rippleClickable(onClick: () -> Unit = {}): Modifier {
    // remember keeps one interaction source across recompositions, so the ripple can follow a
    // press that spans a recomposition.
    val orCreate = remember { MutableInteractionSource() }
    return this.clickable(interactionSource = orCreate, indication = ripple(), onClick = onClick)
}

@Composable
fun Modifier.noIndicationClickable(onClick: () -> Unit = {}): Modifier {
    // With indication set to null, the element still handles clicks but shows no visual press
    // feedback.
    return this.clickable(interactionSource = EmptyInteractionSource(), indication = null, onClick = onClick)
}

/**
 * The font weight is fixed at Medium and cannot be changed by the caller. Passing a custom style
 * replaces the default one, so font padding comes back unless that style turns it off too.
 */
@Composable
fun mediumAnnotatedText(
    modifier: Modifier = Modifier,
    text: AnnotatedString,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = 12.sp,
    style: TextStyle = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false)),
    textAlign: TextAlign = TextAlign.Start,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Integer.MAX_VALUE
) {
    Text(
        text,
        modifier,
        color,
        fontSize,
        fontWeight = FontWeight.Medium,
        fontFamily = FontFamily(Font(R.font.poppins_regular)),
        textAlign = textAlign,
        lineHeight = lineHeight,
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        style = style
    )
}

@Composable
fun annotatedText(
    modifier: Modifier = Modifier,
    text: AnnotatedString,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = 12.sp,
    fontWeight: FontWeight = FontWeight.Normal,
    style: TextStyle = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false)),
    textAlign: TextAlign = TextAlign.Start,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Integer.MAX_VALUE
) {
    // This is the same as mediumAnnotatedText except that the weight is a parameter, Normal by
    // default. Parameters given explicitly take priority over the matching values in style.
    Text(
        text,
        modifier,
        color,
        fontSize,
        fontWeight = fontWeight,
        fontFamily = FontFamily(Font(R.font.poppins_regular)),
        textAlign = textAlign,
        lineHeight = lineHeight,
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        style = style
    )
}
