/*
 * Shows the send label for a button row, coloured by the enabled flag given at construction.
 */
package app.assistant.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.beldatix.calritro.R
import androidx.compose.ui.graphics.Color

class ButtonLabelContent(
    private val enabled: Boolean
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        Text(
            text = stringResource(R.string.send_),
            color = if (enabled) Color.White else Color.Black,
            fontWeight = FontWeight.Medium
        )
    }
}
