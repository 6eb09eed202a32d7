package featureProfile.utils

import com.beldatix.calritro.R

object ZodiacIcons {

    // 🔒 IMMUTABLE ZODIAC ICON LIST
    private val ZODIAC_ICONS = listOf(
        R.drawable.zodiac_leo,
        R.drawable.zodiac_aries,
        R.drawable.zodiac_taurus,
        R.drawable.zodiac_gemini,
        R.drawable.zodiac_cancer,
        R.drawable.zodiac_leo,
        R.drawable.zodiac_aries,
        R.drawable.zodiac_taurus,
        R.drawable.zodiac_gemini,
        R.drawable.zodiac_cancer
    )

    /**
     * Picks a zodiac icon by the id modulo the list size
     */
    fun zodiacIconFor(id: Long): Int {
        // Ids must be non-negative, because Kotlin's % keeps the dividend's sign and a negative
        // index throws. For example, id 23 maps to index 3, which is gemini.
        val index = (id % ZODIAC_ICONS.size).toInt()
        return ZODIAC_ICONS[index]
    }

    /**
     * Removes "Bearer " prefix (case-insensitive)
     */
    fun removeBearerPrefix(authToken: String): String {
        // The 7 passed to substring is the length of "Bearer ", so "bearer abc" gives "abc".
        return if (authToken.startsWith("Bearer ", ignoreCase = true)) {
            authToken.substring(7)
        } else {
            authToken
        }
    }
}
