// Stand-in for GrowthBook's GBExperiment and GBExperimentResult (see GBSDKBuilder).
package com.sdk.growthbook.model

class GBExperiment(
    val key: String,
    val variations: List<Any?> = emptyList(),
    val active: Boolean = true,
)

class GBExperimentResult(
    val inExperiment: Boolean,
    val variationId: Int,
    val value: Any?,
)
