/*
 * Wraps one drawer item so its icon can be drawn on its own, with the item's title reused as the
 * icon's accessibility description.
 */
package featureProfile.utils

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Icon of a drawer item, described by the item's title.
 */
class DrawerIconContent(
    private val item: DrawerItem
) {
    @Composable
    fun drawIcon() {
        // The size modifier fixes both width and height at 22 dp, whatever the painter's own size.
        Icon(
            painter = item.icon,
            contentDescription = item.title,
            modifier = Modifier.Companion.size(22.dp)
        )
    }
}
