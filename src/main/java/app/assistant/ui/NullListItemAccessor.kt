package app.assistant.ui

/**
 * Anonymous lambda wrapper that fetches an item from a list and returns null.
 */
class NullListItemAccessor(
    private val items: List<*>
) : kotlin.jvm.functions.Function1<Int, Any?> {

    /**
     * Reads the item at [index] and discards it.
     */
    fun nullItemAt(index: Int): Any? {
        // The read is kept so an out-of-range index still throws. The result is always null.
        items[index]
        return null
    }

    override operator fun invoke(itemIndex: Int): Any? = nullItemAt(itemIndex)
}
