/*
 * Gson model of the response to adding a family member: a status string plus a nested Data
 * wrapper.
 */
package com.calritro.models.horoscope_new.add_family

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AddFamilyMember(
    @SerializedName("data")
    val data: Data? ,
    @SerializedName("status")
    val status: String?="")
