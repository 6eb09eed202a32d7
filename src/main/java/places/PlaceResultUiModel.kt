/*
 * Holds a place's display name, coordinates and a timezone offset kept as text.
 */
package places

data class PlaceResultUiModel(
    val displayName: String,
    val lat: Double,
    val lon: Double,
    val timezoneOffset: String
)
