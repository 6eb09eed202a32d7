/*
 * Applies transform to the ReviewItem at a numeric index; the index is cast to Number and
 * truncated, so 2.7 selects item 2.
 */
package app.assistant.ui

import app.teldetra.model.ReviewItem

class ListItemTransform(
    private val transform: (Any?) -> Any?,
    private val items: List<ReviewItem>
) : (Any?) -> Any? {
    override operator fun invoke(index: Any?): Any? {
        val idx = (index as Number).toInt()
        return transform(items[idx])
    }
}
