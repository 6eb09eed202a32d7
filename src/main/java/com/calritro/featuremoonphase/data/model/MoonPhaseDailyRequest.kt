package com.calritro.featuremoonphase.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** Body of moon-phase/daily: the user and, optionally, the day asked for (today when null). */
@Keep
data class MoonPhaseDailyRequest(
    @SerializedName("user_id")
    val userId: String,
    @SerializedName("date")
    val date: String? = null,
)
