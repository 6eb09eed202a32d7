package app.interstitial

import androidx.compose.foundation.clickable
import androidx.compose.material3.Text
import androidx.compose.material3.m1_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.e_2
import e3.HyphenationStyle
import e3.LineBreakStyle
import e7.FontFamilyProvider
import k7.AppTypography
import u.InteractionSourceFactory
import u1.AlignmentHelper
import u2.GradientTextStyle
import u2.p_2
import ui.components.EmptyInteractionSource

@Composable
fun Modifier.rippleClickable(onClick: () -> Unit = {}): Modifier {
    // remember keeps one interaction source across recompositions, so press state tracked for the
    // indication is not reset on each redraw.
    val orCreate = remember { InteractionSourceFactory.a() }
    return this.clickable(interactionSource = orCreate, indication = m1_2.c(), onClick = onClick)
}

@Composable
fun Modifier.noIndicationClickable(onClick: () -> Unit = {}): Modifier {
    // With indication = null no press feedback is drawn, but the element still receives clicks.
    return this.clickable(interactionSource = EmptyInteractionSource(), indication = null, onClick = onClick)
}

/**
 * Font weight is fixed inside this function; use annotatedText when the caller must choose it.
 * maxLines defaults to Integer.MAX_VALUE, which sets no line limit.
 */
@Composable
fun mediumAnnotatedText(
    modifier: Modifier = Modifier,
    text: AnnotatedString,
    color: Long = AlignmentHelper.b.a(),
    fontSize: Long = AppTypography.a.b(12),
    style: GradientTextStyle = GradientTextStyle(platformStyle = p_2(false)),
    lineBreak: Int = LineBreakStyle.b.f(),
    lineHeight: Long = e_2.b.a(),
    overflow: Int = HyphenationStyle.a.a(),
    softWrap: Boolean = true,
    maxLines: Int = Integer.MAX_VALUE
) {
    Text(
        text,
        modifier,
        color,
        fontSize,
        fontWeight = FontWeight.b.c(),
        fontFamily = FontFamilyProvider.a(),
        textAlign = LineBreakStyle.h(lineBreak),
        lineHeight = lineHeight,
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        style = style
    )
}

/**
 * Matches mediumAnnotatedText except that fontWeight is a parameter, so keep both default lists in
 * step.
 */
@Composable
fun annotatedText(
    modifier: Modifier = Modifier,
    text: AnnotatedString,
    color: Long = AlignmentHelper.b.a(),
    fontSize: Long = AppTypography.a.b(12),
    fontWeight: FontWeight = FontWeight.b.d(),
    style: GradientTextStyle = GradientTextStyle(platformStyle = p_2(false)),
    lineBreak: Int = LineBreakStyle.b.f(),
    lineHeight: Long = e_2.b.a(),
    overflow: Int = HyphenationStyle.a.a(),
    softWrap: Boolean = true,
    maxLines: Int = Integer.MAX_VALUE
) {
    Text(
        text,
        modifier,
        color,
        fontSize,
        fontWeight = fontWeight,
        fontFamily = FontFamilyProvider.a(),
        textAlign = LineBreakStyle.h(lineBreak),
        lineHeight = lineHeight,
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        style = style
    )
}
