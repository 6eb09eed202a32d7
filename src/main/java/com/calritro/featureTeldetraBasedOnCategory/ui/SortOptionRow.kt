/*
 * Draws one sort choice as a clickable row with a radio button and its label, with a thin divider
 * underneath. Several rows can share one selectedOption state. Each row compares its own option id
 * with the stored option to decide whether it shows as selected. A tap on the row or on the radio
 * button writes this row's option into that shared state, which recomposes every row that reads
 * it.
 */
package com.calritro.featureTeldetraBasedOnCategory.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import ui.components.AppText
import ui.components.appClickable
import featureProfile.utils.fontSizeSp
import app.home.model.SortOption
import com.beldatix.calritro.R

class SortOptionRow(
    private val option: SortOption,
    private val selectedOption: MutableState<SortOption?>,
) {
    @Composable
    fun AnimatedVisibilityScope.SortOptionContent() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A row counts as selected when the stored option's id equals this option's id, not
            // when the objects are identical. When nothing is stored the left side is null, so no
            // row shows as selected.
            val isSelected = TeldetraListBasedOnCategory.getSelectedOptionState(selectedOption)?.id == option.id
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .appClickable { onSortOptionClick(option, selectedOption) }
                    .padding(horizontal = 12.dp, vertical = 2.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                RadioButton(
                    selected = isSelected,
                    onClick = { onSortOptionSelected(option, selectedOption) },
                    colors = RadioButtonDefaults.colors(
                        selectedColor = colorResource(id = R.color.color_471E60),
                        unselectedColor = Color(0xFFAFADAD)
                    )
                )
                Spacer(modifier = Modifier.width(6.dp))
                AppText(
                    text = option.label,
                    color = if (isSelected) Color(0xFF181818) else Color(0xFF494747),
                    fontSize = fontSizeSp(12),
                )
            }
            HorizontalDivider(thickness = 0.5.dp, color = Color(0xFFE4E4E4))
        }

    }

    /**
     * The row click and the radio button click both store the same option, so tapping either place
     * has the same effect. Choosing the option that is already selected simply stores it again.
     */
    private fun onSortOptionClick(
        option: SortOption,
        selectedOptionState: MutableState<SortOption?>
    ) {
        TeldetraListBasedOnCategory.setSelectedOptionState(selectedOptionState, option)
    }

    private fun onSortOptionSelected(
        option: SortOption,
        selectedOptionState: MutableState<SortOption?>
    ) {
        TeldetraListBasedOnCategory.setSelectedOptionState(selectedOptionState, option)
    }
}
