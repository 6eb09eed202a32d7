package ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit

/*
 * Pieces of the checkout screens: text sizes and texts (gaps, the blocking loader and the
 * pressed-button effect are in ShakeModifiers.kt).
 */

/** A text size that scales with the screen like sdp; the same as textSdp. */
@Composable
fun Int.sdpText(): TextUnit = textSdp()

/** The design system's text. */
@Composable
fun Text(
    text: String,
    modifier: Modifier = Modifier,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null,
    color: Color = Color.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE
) {
    AtText(
        text = text,
        modifier = modifier,
        fontSize = fontSize,
        fontWeight = fontWeight,
        color = color,
        overflow = overflow,
        maxLines = maxLines
    )
}
