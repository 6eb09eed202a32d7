/*
 * Lists sort orders, each with a stable integer id; the derived flags tell which field an order
 * sorts on and whether it is descending.
 */
package app.home.model

enum class SortType(val id: Int) {

    POPULARITY(0),
    EXPERIENCE_HIGH_TO_LOW(1),
    EXPERIENCE_LOW_TO_HIGH(2),
    ORDERS_HIGH_TO_LOW(3),
    ORDERS_LOW_TO_HIGH(4),
    PRICE_HIGH_TO_LOW(5),
    PRICE_LOW_TO_HIGH(6),
    RATING_HIGH_TO_LOW(7),
    RATING_LOW_TO_HIGH(8);

    /**
     * POPULARITY and every LOW_TO_HIGH entry count as ascending here.
     */
    val isDesc: Boolean
        get() = when (this) {
            EXPERIENCE_HIGH_TO_LOW,
            ORDERS_HIGH_TO_LOW,
            PRICE_HIGH_TO_LOW,
            RATING_HIGH_TO_LOW -> true

            else -> false
        }

    val sortByPrice: Boolean
        get() = this == PRICE_HIGH_TO_LOW || this == PRICE_LOW_TO_HIGH

    val sortByRating: Boolean
        get() = this == RATING_HIGH_TO_LOW || this == RATING_LOW_TO_HIGH

    val sortByExperience: Boolean
        get() = this == EXPERIENCE_HIGH_TO_LOW || this == EXPERIENCE_LOW_TO_HIGH

    val sortByOrder: Boolean
        get() = this == ORDERS_HIGH_TO_LOW || this == ORDERS_LOW_TO_HIGH

    companion object {
        private val idMap = entries.associateBy { it.id }

        /**
         * Unknown ids fall back to POPULARITY, so fromId(42) returns POPULARITY instead of
         * failing.
         */
        fun fromId(id: Int): SortType = idMap[id] ?: POPULARITY
    }
}
