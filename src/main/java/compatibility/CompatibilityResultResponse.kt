/*
 * Pairs the mapped result data with a status string that is never null.
 */
package compatibility

data class CompatibilityResultResponse(
    val data: CompatibilityResultData,
    val status: String
)
