/*
 * Draws the selected-tab underline as a rounded bar 4 dp tall, placed from the tab row's reported
 * positions and inset by horizontalPadding on each side.
 */
package app.assistant.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Indicator drawn under the selected tab; nothing is drawn when the selected
 * index has no tab position.
 */
internal class TabIndicator(
    private val selectedIndex: Int,
    private val horizontalPadding: Dp
) {

    @Composable
    fun renderIndicator(tabPositions: List<TabPosition>) {
        // getOrNull yields null for a negative index or one at or past the list size, for example
        // index 3 with three tabs, so nothing is drawn instead of throwing.
        val tabPosition = tabPositions.getOrNull(selectedIndex)
        if (tabPosition != null) {
            // tabIndicatorOffset sizes the box to the tab's width and offset, and the padding then
            // trims both ends, so a 120 dp tab with 16 dp padding gets an 88 dp bar.
            Box(
                Modifier
                    .tabIndicatorOffset(tabPosition)
                    .padding(horizontal = horizontalPadding)
                    .height(4.dp)
                    .background(
                        color = colorResource(com.beldatix.calritro.R.color.color_ff461566_),
                        shape = RoundedCornerShape(2.dp)
                    )
            )
        }
    }
}
