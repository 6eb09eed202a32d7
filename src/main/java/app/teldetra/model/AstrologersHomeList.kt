package app.teldetra.model

import java.io.Serializable

/**
 * Being Serializable, the astrologers must be serializable too.
 */
data class AstrologersHomeList(
    val cashbackPercent: String,
    val connectText: String,
    val astrologers: List<Teldetra>,
    val isFilterApplied: Boolean,
    val showGreenDot: Boolean,
    val poCtaText: String,
    val showConnectedConsultantList: Boolean,
    val showNewTeldetraListUI: Boolean,
    val status: String,
    val totalElements: Int,
    val totalPages: Int,
    val listUpdateTime: Long,
    val premiumGroupIdLumus: Int
):Serializable
