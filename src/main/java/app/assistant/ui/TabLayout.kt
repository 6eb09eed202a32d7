package app.assistant.ui

import androidx.compose.material3.TabRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * The profile screen's tab bar: one tab per title, the selected one underlined. Tapping a tab
 * passes its index to [onTabSelected].
 */
@Composable
fun TabLayout(
    tabs: List<Any?>,
    selectedTabIndex: Int,
    onTabSelected: (Int) -> Unit
) {
    val titles = tabs.map { it?.toString() ?: "" }
    // An index past the tabs (for example while the tab list changes) is clamped so TabRow
    // always gets a valid selection.
    val selected = selectedTabIndex.coerceIn(0, (titles.size - 1).coerceAtLeast(0))
    TabRow(
        selectedTabIndex = selected,
        containerColor = Color.White,
        indicator = { tabPositions -> TabIndicator(selected, 16.dp).renderIndicator(tabPositions) }
    ) {
        TabRow(titles, selected, onTabSelected).renderTabs()
    }
}
