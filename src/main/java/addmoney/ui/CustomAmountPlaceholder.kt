/*
 * Shows a grey hint while the field's value is empty, then always composes the inner text field it
 * is given.
 */
package addmoney.ui

import androidx.compose.ui.unit.sp

import androidx.compose.ui.res.colorResource

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.beldatix.calritro.R

internal class CustomAmountPlaceholder(private val value: String,private val placeholder: String) {
    @Composable
    fun renderPlaceholder(innerTextField: @Composable () -> Unit) {
        if (value.isEmpty()) {
            // The hint uses a 16 sp regular font, with Android's extra font padding turned off.
            Text(
                text = placeholder,
                style =  TextStyle(
                    color = colorResource(R.color.color_AFADAD),
                    fontSize = 16.sp,
                    fontFamily = FontFamily(
                        Font(
                            R.font.poppins_regular
                        )
                    ),
                    platformStyle = PlatformTextStyle(false)
                )
            )
        }
        // Called on both paths, so the editable field is composed whether or not the hint shows.
        innerTextField()
    }
}
