/*
 * A full-width rounded button, drawn inside an animated visibility scope, that on click hands the
 * sort choice stored in selectedOption to the onSelect callback. Its label content comes from
 * TeldetraListBasedOnCategoryComposables.lambda2. The state is shared with the code that built the
 * button, so the button only reports what other code has already stored there.
 */
package com.calritro.featureTeldetraBasedOnCategory.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.home.model.SortOption
import com.beldatix.calritro.R

class SortFilterButton(
    val onSelect: ((SortOption) -> Unit),
    val selectedOption: MutableState<SortOption?>
) {
    @Composable
    fun AnimatedVisibilityScope.FilterButtonContent() {
        Button(
            onClick = {
                notifySelectedOption(selectedOption, onSelect)
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 14.dp),
            shape = RoundedCornerShape(10.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = colorResource(id = R.color.color_471E60)
            ),
            content = TeldetraListBasedOnCategoryComposables.lambda2
        )
    }

    /**
     * Reads the stored option through TeldetraListBasedOnCategory.getSelectedOptionState. If that
     * yields null, onSelect is not called, so a tap before any option is chosen does nothing.
     */
    private fun notifySelectedOption(
        selectedOption: MutableState<SortOption?>,
        onSelect: ((SortOption) -> Unit)
    ) {
        val selected = TeldetraListBasedOnCategory.getSelectedOptionState(selectedOption)
        if (selected != null) {
            onSelect.invoke(selected)
        }
    }
}
