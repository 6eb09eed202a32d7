/*
 * Gson model for a timeline entry that pairs a day label with its main text, both optional.
 */
package com.calritro.featureDralaVio.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TimeLineConfigDto(

    @SerializedName("dayText")
    val dayText: String?,

    @SerializedName("mainText")
    val mainText: String?
)
