/*
 * Callback invoked with the position of a swiped item.
 */
package com.calritro.utils

interface SwipeControllerActions {
    fun onSwipeAction(position: Int)
}
