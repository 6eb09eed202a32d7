/*
 * Gson-mapped reply carrying only a "status" string, empty by default.
 */
package com.calritro.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BlockReviewOrReportOrBothResponse(
    @SerializedName("status") val status: String? = ""
)
