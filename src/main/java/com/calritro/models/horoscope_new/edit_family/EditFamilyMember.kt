/*
 * Gson model of the response to editing a family member: a status string plus a nested Data
 * wrapper.
 */
package com.calritro.models.horoscope_new.edit_family

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class EditFamilyMember(
    @SerializedName("data")
    val data: Data? ,
    @SerializedName("status")
    val status: String? = ""
)
