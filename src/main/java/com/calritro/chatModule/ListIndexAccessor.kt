package com.calritro.chatModule

private class ListIndexAccessor(private val items: List<*>) : Function1<Int, Any?> {
    // Reads the item at the index; items carry no separate content type.
    override fun invoke(index: Int): Any? {
        // The read throws IndexOutOfBoundsException outside 0 until size; null is always returned.
        items[index]
        return null
    }
}
