/*
 * Wraps a status string and a nested Data record of contact and profile picture fields, which Gson
 * reads from the status and data keys.
 */
package com.calritro.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UserBioDetailsModel(
    @SerializedName("data")
    val `data`: Data? = Data(),
    @SerializedName("status")
    val status: String? = ""
) {
    /**
     * email is typed Any, so it holds whatever JSON value arrives and callers must check its type
     * before use.
     */
    @Keep
    data class Data(

        @SerializedName("countryCode")
        val countryCode: String? = "",
        @SerializedName("email")
        val email: Any? = Any(),
        @SerializedName("mobile")
        val mobile: String? = "",
        @SerializedName("profilePic")
        val profilePic: String? = ""
    )
}
