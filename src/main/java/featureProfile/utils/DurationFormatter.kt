/*
 * Turns raw numbers into short display strings: a duration in seconds into hours and minutes, and
 * a count into a K+ or M+ abbreviation.
 */
package featureProfile.utils

object DurationFormatter {

    fun formatDuration(seconds: Long): String {
        // Leftover seconds are dropped: 3725 gives 62 minutes, so "1 hr 2 min". 7200 gives "2 h",
        // and 59 gives "0 m".
        val totalMinutes = seconds / 60
        val hours = totalMinutes / 60
        val minutes = totalMinutes % 60

        return when {
            hours > 0 && minutes > 0 -> "$hours hr $minutes min"
            hours > 0 -> "$hours h"
            else -> "$minutes m"
        }
    }

    /**
     * Formats count:
     * 6227  -> 6.2K+
     * 16233 -> 16K+
     * 1000000 -> 1.0M+
     */
    fun formatCount(count: Int): String {
        return when {
            count >= 1_000_000 -> {
                val value = count / 1_000_000f
                // String.format uses the default locale, so the decimal separator can be a comma.
                if (value >= 10) "${"%.0f".format(value)}M+"
                else "${"%.1f".format(value)}M+"
            }

            count >= 1_000 -> {
                val value = count / 1_000f
                if (value >= 10) "${"%.0f".format(value)}K+"
                else "${"%.1f".format(value)}K+"
            }

            else -> count.toString()
        }
    }
}
