/*
 * Gson payload in which nextOnlineTimeChat defaults to null, while waitlistWaitTime defaults to 0.
 */
package com.calritro.domain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class NextOnlineTimeData(
    @SerializedName("nextOnlineTimeChat")
    val nextOnlineTimeChat: Long? = null,

    @SerializedName("waitlistWaitTime")
    val waitlistWaitTime: Int? = 0,

)
