/*
 * Renders the body of a report-and-block dialog: a close button pinned to the top-end corner over
 * a centered column holding a title, the profile image block, a description, a multi-line reason
 * field and a submit button. The typed reason lives in the caller-owned reportText state, and both
 * ways out reset it to empty. Submitting passes the note to onConfirm, then clears the text, then
 * runs onDismiss. Closing only dismisses and clears.
 */
package featureProfile.utils

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.beldatix.calritro.R

/**
 * enabled controls only the submit button. The close button and the text field stay active
 * whatever its value.
 */
@Composable
fun BlockUserDialogContent(
    onDismiss: () -> Unit,
    reportText: MutableState<String>,
    name: String,
    image: Painter,
    brush: Brush,
    subtitle: String,
    color: Long,
    description: String,
    enabled: Boolean,
    onConfirm: (note: String, shouldShowOtpDialog: Boolean) -> Unit
) {
    Box(
        modifier = Modifier.fillMaxWidth()
    ) {
        // Clearing after onDismiss resets the shared state, so the field starts empty the next
        // time this content is shown. Without it, a half-typed reason would persist between
        // openings.
        IconButton(
            onClick = {
                onDismiss()
                reportText.value = ""
            }, modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(4.dp)
        ) {
            ComposableSingletons.closeIcon()
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(1.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.report_and_block),
                modifier = Modifier.padding(top = 8.dp),
                color = Color.Black,
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.poppins_semibold))
            )

            // name, image, brush, subtitle and color are forwarded unchanged to profileImage. The
            // zero vertical padding and the 90dp image size are fixed here.
            profileImage(
                name = name,
                image = image,
                brush = brush,
                subtitle = subtitle,
                color = color,
                modifier = Modifier.padding(vertical = 0.dp),
                imageSize = 90.dp
            )

            Text(
                text = description,
                modifier = Modifier.padding(bottom = 4.dp),
                color = Color.Black,
                fontSize = 12.sp,
                fontFamily = FontFamily(Font(R.font.poppins_semibold))
            )

            // The field has a fixed 90dp height and shows at most three lines. Each keystroke
            // writes straight into reportText, so the caller sees the draft as it is typed. An
            // empty reason is not blocked and would be passed on as an empty note.
            OutlinedTextField(
                value = reportText.value,
                onValueChange = { reportText.value = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(90.dp),
                label = { ComposableSingletons.reasonForBlockingLabel() },
                singleLine = false,
                maxLines = 3,
                shape = RoundedCornerShape(12.dp),
                colors = OutlinedTextFieldDefaults.colors(
                    focusedLabelColor = colorResource(R.color.status_bar_purple),
                    unfocusedLabelColor = Color.Gray,
                    focusedBorderColor = colorResource(R.color.status_bar_purple),
                    unfocusedBorderColor = Color.Gray,
                    focusedTextColor = Color.Black,
                    unfocusedTextColor = Color.Gray,
                    errorBorderColor = Color.Red,
                    errorLabelColor = Color.Red,
                    focusedContainerColor = Color.Transparent,
                    unfocusedContainerColor = Color.Transparent
                )
            )

            Text(
                text = stringResource(R.string.you_can_unblock_the_psychic_from_settings),
                modifier = Modifier.padding(bottom = 8.dp),
                color = Color.Black,
                fontSize = 10.sp,
                style = MaterialTheme.typography.bodySmall
            )

            // A Compose Button already ignores clicks while enabled is false, and the check inside
            // the handler repeats that condition.
            Button(
                onClick = {
                    if (enabled) {
                        // The note is read here, before the reset below. Swapping these two lines
                        // would always send an empty string. From this dialog the second argument
                        // is always true.
                        onConfirm(reportText.value, true)
                        reportText.value = ""
                        // Dismiss runs last, after the callback has received the note and the
                        // state has been cleared.
                        onDismiss()
                    }
                }, modifier = Modifier
                    .fillMaxWidth(0.8f)
                    .padding(top = 8.dp),
                enabled = enabled,
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = colorResource(R.color.status_bar_purple)
                ),
            ) {
                ComposableSingletons.submitButtonLabel(this)
            }
        }
    }

}
