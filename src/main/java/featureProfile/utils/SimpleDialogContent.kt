/*
 * Draws the body of a one-message dialog: the caller's text centred above a single confirm button,
 * with the click handler passed straight through. Unlike the gift dialog, the button colour and
 * corner radius are fixed here. As a ColumnScope member extension, drawDialogContent must be
 * called with an instance in scope inside a Column.
 */
package featureProfile.utils

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.beldatix.calritro.R

/**
 * Card content of a simple dialog showing a message and a confirm button.
 */
class SimpleDialogContent(
    private val text: String,
    private val onClick: () -> Unit
) {

    @Composable
    fun ColumnScope.drawDialogContent() {
        // The column wraps its height, so Arrangement.Center has no visible effect unless a parent
        // gives the column extra height.
        Column(
            modifier = Modifier.Companion.fillMaxWidth().padding(16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Companion.CenterHorizontally
        ) {
            // copy keeps bodyLarge's size, weight and line height from the theme and swaps only
            // the font family.
            Text(
                text = text,
                modifier = Modifier.Companion.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyLarge.copy(
                    fontFamily = FontFamily(Font(R.font.poppins_regular))
                )
            )

            // The column has no spacedBy, so this 24 dp spacer is the only gap between the message
            // and the button.
            Spacer(modifier = Modifier.Companion.height(24.dp))

            // fillMaxWidth(0.8f) takes 80% of the padded width, so a 300 dp column gives a 240 dp
            // button. align then splits the remaining 60 dp evenly on both sides.
            Button(
                onClick = onClick,
                modifier = Modifier.Companion
                    .fillMaxWidth(0.8f)
                    .align(Alignment.Companion.CenterHorizontally),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = colorResource(R.color.color_ff461566)
                )
            ) {
                Text(
                    text = stringResource(R.string.okay),
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.poppins_regular))
                )
            }
        }
    }
}
