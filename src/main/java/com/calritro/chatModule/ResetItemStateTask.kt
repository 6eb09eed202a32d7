/*
 * Clears the highlight at a valid position and redraws that row.
 */
package com.calritro.chatModule

fun resetItemState(position: Int, adapter: UserTeldetraChatAdapterV2) {
    try {
        val messages = adapter.messages
        // Out-of-range positions are ignored; any exception is printed rather than thrown.
        if (position < messages.size && position > -1) {
            messages[position].second.isHighlighted = false
            adapter.notifyItemChanged(position)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
