/*
 * Lists eight moon phases in cycle order, each with a display name and a fraction in steps of one
 * eighth, and parses free text into a phase.
 */
package com.calritro.featuremoonphase.presentation

enum class MoonPhase(
    val displayName: String,
    val fraction: Float,          // 0.0 = New Moon, 0.5 = Full Moon
) {
    NEW_MOON("New Moon", 0.0f),
    WAXING_CRESCENT("Waxing Crescent", 0.125f),
    FIRST_QUARTER("First Quarter", 0.25f),
    WAXING_GIBBOUS("Waxing Gibbous", 0.375f),
    FULL_MOON("Full Moon", 0.5f),
    WANING_GIBBOUS("Waning Gibbous", 0.625f),
    LAST_QUARTER("Last Quarter", 0.75f),
    WANING_CRESCENT("Waning Crescent", 0.875f);

    /**
     * The check is inclusive, so NEW_MOON (0.0) and FULL_MOON (0.5) both count as waxing.
     */
    fun isWaxing(): Boolean = fraction <= 0.5f

    companion object {

        /**
         * Trims the input and tries display names ignoring case before a few fixed aliases; for
         * example " first QUARTER " gives FIRST_QUARTER, "third quarter" gives LAST_QUARTER, and
         * null or unknown text gives null.
         */
        fun parse(s: String?): MoonPhase? {
            if (s == null) return null

            val input = s.trim()

            val match = entries.firstOrNull {
                it.displayName.equals(input, ignoreCase = true)
            }
            if (match != null) return match

            return when (input.lowercase()) {

                "new" -> NEW_MOON
                "full", "full moon moon" -> FULL_MOON

                // Quarters
                "first quarter moon" -> FIRST_QUARTER
                "last quarter moon", "third quarter" -> LAST_QUARTER

                else -> null
            }
        }
    }
}
