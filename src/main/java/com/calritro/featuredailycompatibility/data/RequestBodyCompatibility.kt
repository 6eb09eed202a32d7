/*
 * Carries a user's and a partner's name, age, gender, zodiac and birth date, time and place as a
 * Gson-serialized request body.
 */
package com.calritro.featuredailycompatibility.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RequestBodyCompatibility(
    @SerializedName("partnerDob")
    val partnerDob: String,
    @SerializedName("partnerName")
    val partnerName: String,
    @SerializedName("partnerAge")
    val partnerAge: Int,
    @SerializedName("partnerGender")
    val partnerGender: String,
    @SerializedName("partnerTob")
    val partnerTob: String,
    @SerializedName("partnerPob")
    val partnerPob: String,
    @SerializedName("partnerZodiac")
    val partnerZodiac: String,
    @SerializedName("userDob")
    val userDob: String,
    @SerializedName("userName")
    val userName: String,
    @SerializedName("userAge")
    val userAge: Int,
    @SerializedName("userGender")
    val userGender: String,
    @SerializedName("userId")
    val userId: Long,
    @SerializedName("userTob")
    val userTob: String,
    @SerializedName("userPob")
    val userPob: String,
    @SerializedName("userZodiac")
    val userZodiac: String
)
