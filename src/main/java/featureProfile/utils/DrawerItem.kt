/*
 * Holds a drawer entry's title text and its icon painter.
 */
package featureProfile.utils

import androidx.compose.ui.graphics.painter.Painter

data class DrawerItem(
    val title: String,
    val icon: Painter,
)
