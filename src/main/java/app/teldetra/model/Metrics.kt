package app.teldetra.model

import java.io.Serializable

/**
 * The astrologer's scores: NPS promoter and passive percentages, the loyal-user percentage and fo.
 */
data class Metrics(
    val npsPromoterPercent: Double = 0.0,
    val npsPassivesPercent: Double = 0.0,
    val loyalWhiteUserPerc: Double = 0.0,
    val fo: Double = 0.0
) : Serializable
