/*
 * Gson-parsed wrapper whose only field holds a CashBackMapDto under the JSON key map.
 */
package com.calritro.featurechatlist.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CashBackBannerDto(
    @SerializedName("map")
    val map: CashBackMapDto?
)
