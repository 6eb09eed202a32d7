/*
 * Emits one Material Tab per title in list order, each on a white background with 16 sp text in
 * the bundled font. Selection is matched by position, so an index outside the list leaves every
 * tab unselected. The row keeps no selection state of its own, and the caller must feed a new
 * selectedIndex back through onSelect for the highlight to move.
 */
package app.assistant.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp

/**
 * Tabs of the profile screen. Clicking a tab passes its index to [onSelect];
 * the label of the tab at [selectedIndex] uses the highlighted text color.
 */
class TabRow(
    private val tabs: List<String>,
    private val selectedIndex: Int,
    private val onSelect: (Int) -> Unit
) {

    @Composable
    fun renderTabs() {
        tabs.forEachIndexed { index, title ->
            val selected = selectedIndex == index
            // Each tab gets its own remembered lambda capturing its index, so a tap reports that
            // tab's position and the lambda survives recomposition until onSelect or the index
            // changes.
            val onClick = remember(onSelect, index) { { onSelect(index) } }
            Tab(
                selected = selected,
                onClick = onClick,
                modifier = Modifier.background(Color.White),
                text = {
                    val textColor = if (selectedIndex == index) {
                        // An explicit Text color takes precedence over the tab's content colors,
                        // so these two resources, not black and gray, decide the label color.
                        colorResource(com.beldatix.calritro.R.color.review_black_new)
                    } else {
                        // Unselected tabs use this color.
                        colorResource(com.beldatix.calritro.R.color.neutral_black)
                    }
                    Text(
                        text = title,
                        modifier = Modifier.wrapContentSize(),
                        color = textColor,
                        style = TextStyle(
                            fontFamily = FontFamily(Font(com.beldatix.calritro.R.font.poppins_regular)),
                            platformStyle = PlatformTextStyle(includeFontPadding = false),
                            fontSize = 16.sp
                        )
                    )
                },
                selectedContentColor = Color.Black,
                unselectedContentColor = Color.Gray
            )
        }
    }

}
