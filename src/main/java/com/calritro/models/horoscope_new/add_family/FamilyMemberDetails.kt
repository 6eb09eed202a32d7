/*
 * One added relative as Gson reads it; every parameter has a default, so Kotlin emits a
 * no-argument constructor and absent JSON keys keep 0 or an empty string.
 */
package com.calritro.models.horoscope_new.add_family

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class FamilyMemberDetails(
    @SerializedName("id")
    val id: Int? = 0,
    @SerializedName("relativeName")
    val relativeName: String? = "",
    @SerializedName("relativeDob")
    val relativeDob: String? = "",
    @SerializedName("userId")
    val userId: Long? = 0,
    @SerializedName("relation")
    val relation: String? = ""
)
