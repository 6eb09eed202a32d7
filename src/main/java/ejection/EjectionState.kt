package ejection

/**
 * One SIM state change: the state's name and when it was seen, in milliseconds.
 */
data class EjectionState(
    val name: String,
    val timestamp: Long
)
