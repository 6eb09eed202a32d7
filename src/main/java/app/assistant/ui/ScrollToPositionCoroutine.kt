package app.assistant.ui

import androidx.compose.foundation.ScrollState

import androidx.compose.foundation.gestures.animateScrollBy

/**
 * Scrolls the given state by 800 pixels with the default animation.
 */
internal suspend fun scrollToPosition(scrollState: ScrollState) {
    // Scrolls 800 pixels from the current offset rather than to an item, so repeated calls keep
    // moving further.
    scrollState.animateScrollBy(800f)

}
