/*
 * Names the sun, moon and ascendant signs plus a sun sign photo URL.
 */
package app.insights.mapper

data class ZodiacSigns(
    val sunSign: String,
    val moonSign: String,
    val ascendant: String,
    val sunSignPhotoUrl: String
)
