package featureProfile.utils

/**
 * Truncates a string to a maximum number of words.
 * Adds the suffix only if truncation happens.
 */
fun String?.truncateWords(
    maxWords: Int,
    suffix: String = "..."
): String {
    if (this.isNullOrBlank() || maxWords <= 0) return ""

    val words = this.trim().split(Regex("\\s+"))

    // Only truncated text is rejoined with single spaces, and otherwise the original string is
    // returned untrimmed.
    return if (words.size > maxWords) {
        words.take(maxWords).joinToString(" ") + suffix
    } else {
        this
    }
}
