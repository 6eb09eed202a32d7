/*
 * Response envelope with a status string and the experiment config data. Either one is null when
 * missing.
 */
package com.calritro.featurechatlist.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ExpConfigResponse(
    @SerializedName("data") val data: ExpConfigDataDto?,
    @SerializedName("status") val status: String?
)
