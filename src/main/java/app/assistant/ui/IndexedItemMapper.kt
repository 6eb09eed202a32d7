package app.assistant.ui

/**
 * Anonymous lambda wrapper for index-based list mapping.
 */
class IndexedItemMapper(
    private val transform: (Int, Any?) -> Any?,
    private val items: List<Any?>
) : kotlin.jvm.functions.Function1<Int, Any?> {

    /**
     * Passes the index and the item at that index to [transform].
     */
    fun itemAt(index: Int): Any? {
        // An index outside items throws IndexOutOfBoundsException before transform is called.
        val item = items[index]
        return transform(index, item)
    }

    override operator fun invoke(itemIndex: Int): Any? = itemAt(itemIndex)
}
