/*
 * Gson model of the response to deleting a family member, carrying only the status string.
 */
package com.calritro.models.horoscope_new.delete_family

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DeleteFamilyMember(
    @SerializedName("status")
    val status: String? = ""
)
