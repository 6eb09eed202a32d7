/*
 * Renders a drawer item's title as plain text in the default text style.
 */
package featureProfile.utils

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Title of a drawer item.
 */
class DrawerTitleContent(
    private val item: DrawerItem
) {
    @Composable
    fun drawTitle() {
        Text(text = item.title)
    }
}
