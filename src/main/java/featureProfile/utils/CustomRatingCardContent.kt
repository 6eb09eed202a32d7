/*
 * Draws one block of review text in dark gray, regular weight, left-aligned across the full
 * available width with 12dp padding on every side.
 */
package featureProfile.utils

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.beldatix.calritro.R

@Composable
fun CustomRatingCardContent(text: String) {
    // Turning includeFontPadding off removes the platform's extra space above and below the
    // glyphs. The 12dp padding is then the only gap around the text. Modifier.Companion is the
    // same object as plain Modifier.
    Text(
        style = TextStyle(
            platformStyle = PlatformTextStyle(
                includeFontPadding = false
            )
        ),
        text = text,
        color = Color.DarkGray,
        fontFamily = FontFamily(Font(R.font.poppins_regular)),
        textAlign = TextAlign.Start,
        modifier = Modifier.Companion
            .fillMaxWidth()
            .padding(12.dp)
    )
}
