/*
 * Wraps a list of Data entries with a status string, as one response parsed by Gson.
 */
package com.calritro.models.horoscope_new.get_family

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

@Keep
data class FamilyMembersList(

    @SerializedName(value = "data")
    val data: ArrayList<Data>?,

    @SerializedName(value = "status")
    val status: String? = "",
)
