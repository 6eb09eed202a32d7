/*
 * Shows a grey hint ahead of the field's inner content only while amountText is empty, then always
 * composes the inner field itself so typing remains possible.
 */
package addmoney.ui2

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import com.beldatix.calritro.R
import app.recharge.domain.HomeConfigDataDomain

/**
 * The placeholder text comes from homeConfig's design config instead of a fixed currency
 * symbol.
 */
internal class OldAmountFieldDecorator(
    private val amountText: String,
    private val homeConfig: HomeConfigDataDomain
) {
    @Composable
    fun renderAmountPlaceholder(innerTextField: @Composable () -> Unit) {
        if (amountText.isEmpty()) {
            // The hint text is read from the config on each composition, and the colour is
            // resolved from resources, so both follow the current config and theme.
            Text(
                text = homeConfig.amsScreenConfig.amsScreenDesignConfig.amsCustomAmountHintText,
                style = TextStyle(
                    color = colorResource(R.color.color_AFADAD),
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.poppins_regular)),
                    platformStyle = PlatformTextStyle(includeFontPadding = false)
                )
            )
        }

        innerTextField()
    }
}
