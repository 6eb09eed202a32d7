/*
 * Builds the body of a confirmation dialog that asks whether to unblock the given name. It shows a
 * title, a message formatted with the name, and a row of two equal-width buttons. No calls only
 * onCancel, while Yes calls onConfirm and then onCancel, so the cancel path runs after either
 * choice. The click lambdas are remembered per callback, so recomposition reuses them until a
 * callback changes.
 */
package featureProfile.utils

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.beldatix.calritro.R

/**
 * cornerRadius shapes both buttons, but buttonColor colors only the Yes button, because No always
 * uses dark gray.
 */
class UnblockDialogContent(
    private val name: String,
    private val cornerRadius: Dp,
    private val onCancel:()-> Unit,
    private val buttonColor: Color,
    private val onConfirm:()-> Unit,
) {
    /**
     * Only forwards to the given callback, so the No button gets a single remembered wrapper.
     */
    private fun invokeAction(function: () -> Unit) {
        function()
    }

    /**
     * Runs the first callback before the second, so onConfirm runs before onCancel, and if the
     * first throws, the second is not called.
     */
    private fun invokeBoth(function: () -> Unit, function1: () -> Unit) {
        function()
        function1()
    }

    @Composable
    fun ColumnScope.renderContent() {
        Column(
            Modifier
                .fillMaxWidth()
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.unblock),
                color = Color.Black,
                fontSize = 20.sp,
                fontFamily = FontFamily(Font(R.font.poppins_semibold)),
                textAlign = TextAlign.Center
            )

            // Dynamic message
            Text(
                text = stringResource(R.string.would_you_like_to_unblock, name),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp),
                color = colorResource(R.color.neutral_black),
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.poppins_regular)),
                textAlign = TextAlign.Center
            )

            // Buttons row
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Keyed on onCancel, so a newly passed onCancel replaces the wrapper; without the
                // key, the button would keep calling the old callback.
                val onCancelClick = remember(onCancel) { { invokeAction(onCancel) } }
                // weight(1f) on both buttons splits the row's width equally after the 12 dp gap.
                Button(
                    onClick = onCancelClick,
                    modifier = Modifier.weight(1f),
                    shape = RoundedCornerShape(cornerRadius),
                    colors = ButtonDefaults.buttonColors(containerColor = Color.DarkGray)
                ) {
                    Text(text = stringResource(R.string.no))
                }

                // Keyed on both callbacks because the wrapper calls both; dropping either key
                // would leave a stale callback after it changes.
                val onConfirmClick = remember(onConfirm, onCancel) { { invokeBoth(onConfirm, onCancel) } }
                Button(
                    onClick = onConfirmClick,
                    modifier = Modifier.weight(1f),
                    shape = RoundedCornerShape(cornerRadius),
                    colors = ButtonDefaults.buttonColors(containerColor = buttonColor)
                ) {
                    Text(text = stringResource(R.string.yes))
                }
            }
        }
    }
}
