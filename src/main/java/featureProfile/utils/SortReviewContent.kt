/*
 * Renders the body of a review-sort chooser with two radio rows, "most helpful" and "most recent",
 * bound to one caller-owned Boolean state. True means most helpful and false means most recent.
 * Tapping a row or its radio button writes that state, and because the composable reads it, both
 * radios recompose together. Cancel resets the state to true and closes through onConfirm. Apply
 * first passes the current value to onSortSelected and then calls onConfirm.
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
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.beldatix.calritro.R
import ui.components.customClickable

/**
 * The state is held by the caller and written directly here, so the caller sees every change made
 * in the dialog. The color tints the selected radio and the Apply button, and cornerRadius is read
 * as dp for both buttons.
 */
internal class SortReviewContent(
    private val state: MutableState<Boolean>,
    private val color: Color,
    private val cornerRadius: Float,
    private val onConfirm: (() -> Unit),
    private val onSortSelected: ((Boolean) -> Unit)
) {
    /**
     * Declared as a ColumnScope extension, so it can only be called inside a Column. It reads
     * state.value, so each change to the state recomposes this content.
     */
    @Composable
    fun ColumnScope.Content() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Centered title above the options, using the same font as the option labels.
            Text(
                text = stringResource(id = R.string.sort_review_by),
                color = Color.Black,
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.poppins_regular)),
                textAlign = TextAlign.Center
            )
            // Holds the option rows with no gap between them, left-aligned under the centered
            // title.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp),
                verticalArrangement = Arrangement.spacedBy(0.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // The whole row is clickable, so tapping the label selects the option just as
                // tapping the radio does.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .customClickable {
                            state.value = true
                        },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Selected exactly when the state is true. The second radio uses the negation,
                    // so exactly one of the two is ever shown as selected.
                    RadioButton(
                        selected = state.value,
                        onClick = { state.value = true },
                        colors = RadioButtonDefaults.colors(
                            selectedColor = color,
                        )
                    )
                    Text(
                        text = stringResource(id = R.string.most_helpful),
                        color = colorResource(id = R.color.neutral_black),
                        fontSize = 16.sp,
                        modifier = Modifier.padding(start = 5.dp),
                        fontFamily = FontFamily(Font(R.font.poppins_regular))
                    )
                }
                // Mirrors the first row but writes false, which selects "most recent".
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .customClickable {
                            state.value = false
                        },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Shows as selected when the state is false, for example after the user taps
                    // "Most recent".
                    RadioButton(
                        selected = !state.value,
                        onClick = { state.value = false },
                        colors = RadioButtonDefaults.colors(
                            selectedColor = color,
                        )
                    )
                    Text(
                        text = stringResource(id = R.string.most_recent),
                        color = colorResource(id = R.color.neutral_black),
                        fontSize = 16.sp,
                        modifier = Modifier.padding(start = 5.dp),
                        fontFamily = FontFamily(Font(R.font.poppins_regular))
                    )
                }
            }
            // Both buttons have weight 1f, so they split the row width equally around the 5dp gap.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(5.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Cancel never calls onSortSelected, so the caller's current sort is not changed.
                // Only the shared state is reset to true.
                Button(
                    modifier = Modifier.weight(1f),
                    shape = RoundedCornerShape(cornerRadius.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color.DarkGray,
                    ),
                    onClick = {
                        // Resets to the default sort order before closing
                        state.value = true
                        onConfirm()
                    },
                    content = {
                        Text(text = stringResource(id = R.string.cancel))
                    }
                )
                // onSortSelected runs before onConfirm, so the choice is delivered before the
                // dialog closes. For example, if "Most recent" is picked, the state is false,
                // onSortSelected(false) runs first and then onConfirm().
                Button(
                    modifier = Modifier.weight(1f),
                    shape = RoundedCornerShape(cornerRadius.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = color,
                    ),
                    onClick = {
                        onSortSelected(state.value)
                        onConfirm()
                    },
                    content = {
                        Text(text = stringResource(id = R.string.apply))
                    }
                )
            }
        }
    }

}
