package app.teldetra.model

/**
 * The user's saved kundlis; empty by default.
 */
data class KundliListDomain(
    val data: List<KundliDataDomain> = emptyList()
)
