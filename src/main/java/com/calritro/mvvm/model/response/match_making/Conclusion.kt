/*
 * Match-making verdict holding a nullable status flag, false by default, and a report text, empty
 * by default.
 */
package com.calritro.mvvm.model.response.match_making

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Conclusion(
    @SerializedName("status")
    var status: Boolean? = false,
    @SerializedName("report")
    var report: String? = ""
)
