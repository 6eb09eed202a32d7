/*
 * One navigation entry keyed by ReadingType; only visible and isNew can change after creation.
 */
package bottomnav

data class BottomNavigationNavItem(
    val id: ReadingType,
    val iconRes: Int,
    val label: Int,
    var visible: Boolean,
    var isNew: Boolean,
)
