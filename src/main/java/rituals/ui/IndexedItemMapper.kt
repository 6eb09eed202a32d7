/*
 * Turns an indexed lambda into a one-argument function by looking up the list item at each index
 * and passing both.
 */
package rituals.ui

import app.rituals.RitualsBannerItem

private class IndexedItemMapper(
    private val list: List<RitualsBannerItem>,
    private val lambda: (Int, RitualsBannerItem) -> Any?,
) : Function1<Int, Any?> {
    fun mapItem(index: Int): Any? = lambda(index, list[index])

    override fun invoke(p1: Int): Any? = mapItem(p1)
}
