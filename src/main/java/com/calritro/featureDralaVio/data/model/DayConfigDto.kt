/*
 * Gson model for one rewardConfig entry: day info, timeline, reward amount, state and button.
 */
package com.calritro.featureDralaVio.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * state is kept as a raw nullable String, so an unfamiliar value still parses.
 */
@Keep
data class DayConfigDto(
    @SerializedName("dayInfo") val dayInfo: DayInfoDto?,
    @SerializedName("timeLineConfig") val timeLineConfig: TimeLineConfigDto?,
    @SerializedName("rewardAmount") val rewardAmount: RewardAmountDto?,
    @SerializedName("state") val state: String?,
    @SerializedName("ctaButton") val ctaButton: CtaButtonDto?
)
