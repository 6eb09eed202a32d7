/*
 * Draws a currency-symbol hint before a text field's inner content while amountText is empty, and
 * always places the inner field after it.
 */
package addmoney.ui2

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import com.beldatix.calritro.R
import com.calritro.utils.Utilities
import theme.PlaceholderColors

internal class CustomAmountFieldDecorator(
    private val amountText: String
) {
    @Composable
    fun renderPlaceholder(innerTextField: @Composable () -> Unit) {
        if (amountText.isEmpty()) {
            // amountText is fixed at construction, so the hint only disappears once a new
            // decorator is built with non-empty text.
            Text(
                text = Utilities.getCurrencySym2(),
                style = TextStyle(
                    color = PlaceholderColors.hintColor,
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.poppins_regular)),
                    platformStyle = PlatformTextStyle(includeFontPadding = false)
                )
            )
        }

        // Called on both branches, so the editable field is always present, with or without the
        // hint.
        innerTextField()
    }
}
