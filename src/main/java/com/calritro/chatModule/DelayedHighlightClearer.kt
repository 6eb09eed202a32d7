/*
 * Waits the given number of seconds, then queues a background clear on the focused row's view. It
 * then drops the adapter's focus reference.
 */
package com.calritro.chatModule

import com.calritro.models.ChatMessage
import kotlinx.coroutines.delay

// After the delay, clears the focused message's background unless it is the highlighted one.
suspend fun clearFocusedPairAfterDelay(delaySeconds: Int, adapter: UserTeldetraChatAdapterV2) {
    delay(delaySeconds * 1_000L)
    val focusedPair = adapter.focusedPair
    focusedPair?.let { (message, viewHolder) ->
        viewHolder?.highlightView?.post { clearBackgroundIfUnselected(adapter, message, viewHolder) }
    }
    // Cleared even when no view holder exists. The posted block uses its own captured pair, so
    // clearing this field does not affect it.
    adapter.focusedPair = null
}

private fun clearBackgroundIfUnselected(adapter: UserTeldetraChatAdapterV2, message: ChatMessage, viewHolder: MessageItemState) {
    val highlightedPair = adapter.highlightedPair
    if (highlightedPair?.first != message) viewHolder.highlightView?.setBackgroundResource(0)
}
