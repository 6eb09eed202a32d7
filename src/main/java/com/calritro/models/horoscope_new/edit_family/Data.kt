/*
 * Middle wrapper in the edit response, holding one edited FamilyMemberDetails record.
 */
package com.calritro.models.horoscope_new.edit_family

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Data(
    @SerializedName("data")
    val data: FamilyMemberDetails?
)
