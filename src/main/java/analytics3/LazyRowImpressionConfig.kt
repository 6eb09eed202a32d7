/*
 * Holds the threshold in milliseconds that is passed to the impression reporters; it defaults to
 * 1500.
 */
package analytics3

data class LazyRowImpressionConfig(
    val thresholdMs: Long = 1_500L
)
