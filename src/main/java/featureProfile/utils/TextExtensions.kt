/*
 * Returns the second word, or the untrimmed original if there is none.
 */
package featureProfile.utils

fun String.secondWordOrOriginal(): String {
    return this
        .trim()
        .split("\\s+".toRegex())
        .filter { it.isNotEmpty() }
        .getOrNull(1)
        .orEmpty()
        .ifEmpty { this }
}
