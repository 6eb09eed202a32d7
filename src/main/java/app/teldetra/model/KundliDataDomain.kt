package app.teldetra.model

/**
 * Domain model for Kundali (birth chart) data.
 */
data class KundliDataDomain(
    val creationTime: Long = 0L,
    val year: Long = 0L,
    val lat: Double = 0.0,
    val lon: Double = 0.0,
    val gender: String = "",
    val updationTime: Long = 0L,
    val userId: Long = -1L,
    val min: Long = 0L,
    val month: Long = 0L,
    val hour: Long = 0L,
    val name: String = "",
    val id: Long = 0L,
    val place: String = "",
    val timeZone: Double = 0.0,
    val day: Long = 0L,
    val isChecked: Boolean = false,
    val isIntakeForm: Boolean = false,
)
