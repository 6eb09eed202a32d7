package app.teldetra.model

/**
 * The query of a kundli-list request: whose list, which page of what size, in which language.
 */
data class KundliListCallData(
    val userId: Long,
    val pageNo: Int,
    val pageSize: Int,
    val languageId: Long
)
