/*
 * Body for the match-making POST: a language id, defaulting to 0, plus two required Detail values.
 */
package com.calritro.mvvm.model.response.match_making

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MatchMakingRequest(
    @SerializedName("languageId")
    val languageId: Int = 0,
    @SerializedName("m_detail")
    val m_detail: Detail,
    @SerializedName("f_detail")
    val f_detail: Detail
)
