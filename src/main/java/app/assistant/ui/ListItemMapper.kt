/*
 * Maps a numeric index to transform applied to that element of items.
 */
package app.assistant.ui

class ListItemMapper(
    private val transform: (Any?) -> Any?,
    private val items: List<Any?>
) : (Any?) -> Any? {
    override operator fun invoke(index: Any?): Any? {
        val idx = (index as Number).toInt()
        return transform(items[idx])
    }
}
