package util

import androidx.compose.ui.layout.LayoutCoordinates

/**
 * Keeps the coordinates of the latest layout pass of one element; null until it is laid out.
 */
class StoredCoordinates {
    var value: LayoutCoordinates? = null
}
