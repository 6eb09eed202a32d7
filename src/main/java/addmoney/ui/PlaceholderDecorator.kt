/*
 * Wraps a text field's inner content with a hint. The hint text comes from AddMoneyUiState's
 * screen design config, and it is drawn in grey 16sp Poppins only while the field's text is empty.
 * The field itself is drawn after the hint in every case.
 */
package addmoney.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.colorResource
import ams.domain.AddMoneyUiState
import com.beldatix.calritro.R

class PlaceholderDecorator(private val text: String, private val state: AddMoneyUiState) {
    /** Shows the placeholder hint while the field is empty, then draws the field itself. */
    @Composable
    fun decorate(innerTextField: @Composable () -> Unit) {
        if (text.isEmpty()) {
            // Turning off includeFontPadding stops the platform from adding extra font padding
            // above and below the hint text.
            Text(
                text = state.amsScreenConfig.amsScreenDesignConfig.amsCustomAmountHintText,
                style = TextStyle(
                    color = colorResource(R.color.color_AFADAD),
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.poppins_regular)),
                    platformStyle = PlatformTextStyle(includeFontPadding = false)
                )
            )
        }
        // This call is unconditional, so the editable field and cursor stay present whether or not
        // the hint is shown.
        innerTextField()
    }
}
