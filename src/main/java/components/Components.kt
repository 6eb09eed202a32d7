/*
 * Holds two independent helpers with no shared state. The first is a composable loading overlay
 * that draws nothing unless its flag is set and blocks input while it shows. The second converts a
 * platform Spanned into a Compose AnnotatedString. It copies the plain text first, then maps each
 * recognised span onto a style or a URL annotation over the same character range.
 */
package components

import android.graphics.Typeface
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

/*
 * The profile screen's loading overlay, and styled text from HTML for Compose.
 */

/**
 * While [isLoading], dims the screen with [overlayColor] and shows a spinner on a card of
 * [backgroundTransparentColor]; the overlay swallows taps so the screen below cannot be used.
 */
@Composable
fun circularLoadingScreen(isLoading: Boolean, overlayColor: Color, backgroundTransparentColor: Color) {
    // Returning before any layout means nothing is composed while idle, so the screen below keeps
    // receiving taps.
    if (!isLoading) return
    // The full-screen clickable has no indication and an empty onClick, so it consumes taps
    // without a ripple. The interaction source is remembered so it survives recomposition.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(overlayColor)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = {}
            ),
        contentAlignment = Alignment.Center
    ) {
        // The spinner sits on a centred 72dp card with 12dp rounded corners.
        Box(
            modifier = Modifier
                .size(72.dp)
                .background(backgroundTransparentColor, RoundedCornerShape(12.dp)),
            contentAlignment = Alignment.Center
        ) {
            // The spinner is always white; only the overlay and card colours come from the caller.
            CircularProgressIndicator(color = Color.White)
        }
    }
}

/**
 * The styled text of a Spanned (for example from HtmlCompat) as a Compose AnnotatedString:
 * bold, italic, underline, strike-through, colour, relative size and links are carried over.
 */
fun Spanned.toAnnotatedString(): AnnotatedString = buildAnnotatedString {
    // The receiver is named here because inside buildAnnotatedString `this` is the builder, not
    // the Spanned.
    val source = this@toAnnotatedString
    // The builder starts empty, so after appending the whole text a span's offsets in the source
    // are the same offsets in the builder.
    append(source.toString())
    // Asking for spans of type Any returns every span. Types the when below does not list add
    // nothing.
    source.getSpans(0, source.length, Any::class.java).forEach { span ->
        val start = source.getSpanStart(span)
        val end = source.getSpanEnd(span)
        // A negative start means the span is not attached, and end <= start means an empty range.
        // For example, a span at 5..5 is skipped.
        if (start < 0 || end <= start) return@forEach
        // The when has no else branch, so a StyleSpan with NORMAL style and any other span type
        // leave the text unstyled.
        when (span) {
            is StyleSpan -> when (span.style) {
                Typeface.BOLD -> addStyle(SpanStyle(fontWeight = FontWeight.Bold), start, end)
                Typeface.ITALIC -> addStyle(SpanStyle(fontStyle = FontStyle.Italic), start, end)
                // Bold italic becomes one SpanStyle carrying both weight and style, not two
                // overlapping styles.
                Typeface.BOLD_ITALIC -> addStyle(
                    SpanStyle(fontWeight = FontWeight.Bold, fontStyle = FontStyle.Italic), start, end
                )
            }
            is UnderlineSpan -> addStyle(SpanStyle(textDecoration = TextDecoration.Underline), start, end)
            is StrikethroughSpan -> addStyle(SpanStyle(textDecoration = TextDecoration.LineThrough), start, end)
            is ForegroundColorSpan -> addStyle(SpanStyle(color = Color(span.foregroundColor)), start, end)
            is RelativeSizeSpan -> addStyle(SpanStyle(fontSize = span.sizeChange.em), start, end)
            is URLSpan -> addStringAnnotation("URL", span.url, start, end)
        }
    }
}
