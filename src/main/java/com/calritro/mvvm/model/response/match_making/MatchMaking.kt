/*
 * Response body of the match-making POST; absent JSON keys keep these defaults, but explicit nulls
 * yield null.
 */
package com.calritro.mvvm.model.response.match_making

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MatchMaking(
    @SerializedName("ashtkoot")
    var ashtkoot: Ashtkoot? = Ashtkoot(),
    @SerializedName("manglik")
    var manglik: Manglik? = Manglik(),
    @SerializedName("conclusion")
    var conclusion: String? = ""
)
