package addmoney.ui

import androidx.compose.ui.unit.sp

import androidx.compose.ui.res.colorResource

import androidx.compose.material3.j2_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.i_2
import com.beldatix.calritro.R
import f3.p_2
import u2.z1_2
import x2.e_2

internal class CustomAmountPlaceholder(private val value: String,private val placeholder: String) {
    @Composable
    fun renderPlaceholder(innerTextField: @Composable () -> Unit) {
        // The placeholder shows only while the text is empty. Any character, even a space, hides
        // it.
        if (value.isEmpty()) {
            j2_2.b(
                text = placeholder,
                style =  z1_2(
                    color = colorResource(R.color.color_AFADAD),
                    fontSize = 16.sp,
                    fontFamily = e_2.b(
                        i_2.d(
                            R.font.poppins_regular
                        )
                    ),
                    platformStyle = u2.p_2(false)
                )
            )
        }
        // The real field is drawn whether or not the text is empty.
        innerTextField()
    }
}
