// Stand-in for GrowthBook's GBFeatureResult (see GBSDKBuilder).
package com.sdk.growthbook.model

enum class GBFeatureSource { unknownFeature, defaultValue, force, experiment }

class GBFeatureResult(
    val value: Any?,
    val on: Boolean,
    val off: Boolean,
    val source: GBFeatureSource,
    val experiment: GBExperiment? = null,
    val experimentResult: GBExperimentResult? = null,
)
