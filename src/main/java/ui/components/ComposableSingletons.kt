/*
 * Builds a fixed "Loading" card: loadingCard wraps a rounded Card around loadingCardContent, which
 * lays out a spinner, a gap and faint text in a centred white row. Both are lambda values on an
 * object, so every caller reuses the same composable instances, and neither holds any state.
 */
package ui.components

import androidx.compose.foundation.shape.RoundedCornerShape

import androidx.compose.ui.unit.sp

import androidx.compose.ui.unit.dp

import androidx.compose.ui.res.colorResource

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import com.beldatix.calritro.R
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import uo.AppColors
import ui.fonts.AppFonts

object ComposableSingletons {
    /**
     * The ColumnScope receiver lets this lambda be passed directly as Card's content. The Row
     * fills the card's width and centres its children both ways.
     */
    val loadingCardContent: @Composable (ColumnScope.() -> Unit) = {
            val alignment = Alignment.CenterVertically
            Row(modifier = Modifier.fillMaxWidth().background(Color.White),

                horizontalArrangement = Arrangement.Center,
                verticalAlignment = alignment) {

                val width = 3.5f.dp
                val size = 52.dp
                // The same 8dp is used inside the indicator and as the spacer. A 52dp box
                // therefore leaves a 36dp ring (52 − 2×8), followed by an 8dp gap.
                val padding = 8f.dp

                CircularProgressIndicator(
                    modifier = Modifier.size(size).padding(padding),

                    color = (colorResource(R.color.main_color)),
                    strokeWidth = width,

                    trackColor = Color.White
                )
                Spacer(modifier = Modifier.size(padding))

                val fontFamily = AppFonts.fontFamily()

                // The 0.2 alpha makes the label faint against the white row.
                val textColor = AppColors.textColor().copy(alpha = 0.2f)
                val fontSize = 14.sp
                val fontWeight = FontWeight.SemiBold
                val textAlignment = TextAlign.Center

                Text(
                    text = "Loading",

                    modifier = Modifier,

                    color = textColor,

                    fontSize = fontSize,

                    fontWeight = fontWeight,

                    fontFamily = fontFamily,

                    textAlign = textAlignment
                )


            }
        }

    /**
     * Modifier order matters here. The width is 95% of the parent, and the white background covers
     * that whole width. The 18dp padding comes after the background, so the Card sits inset inside
     * a white margin.
     */
    val loadingCard: @Composable () -> Unit = {
        val shape = RoundedCornerShape(4.dp)
        val modifier = Modifier.fillMaxWidth(0.95f).background(Color.White)
        val padding = 18f
        Card(
            modifier = modifier.padding((padding).dp, (padding).dp),
            shape = shape,
            content = loadingCardContent
        )
    }

}
