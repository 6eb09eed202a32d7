/*
 * Edited relative as Gson reads it, the same shape as the add_family class; with defaults on every
 * parameter, absent JSON keys keep 0 or an empty string.
 */
package com.calritro.models.horoscope_new.edit_family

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
