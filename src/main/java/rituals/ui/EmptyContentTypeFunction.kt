package rituals.ui

import app.rituals.RitualsBannerItem

private class EmptyContentTypeFunction(
    private val list: List<RitualsBannerItem>,
) : Function1<Int, Any?> {
    // The item is looked up only for its bounds check; every item has no content type.
    fun itemTypeAt(index: Int): Any? {
        list[index]
        // Null means every item gets the same, unspecified content type.
        return null
    }

    override fun invoke(p1: Int): Any? = itemTypeAt(p1)
}
