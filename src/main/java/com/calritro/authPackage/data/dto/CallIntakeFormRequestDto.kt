/*
 * Bundles a user's profile, birth details, location, time zone and app identifiers into the JSON
 * body of a call intake form request. Each property is written under its SerializedName key, so
 * countryCode goes out as countrycode and timezoneId as timezoneid.
 */
package com.calritro.authPackage.data.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Only userId is a required non-null value; every other field is nullable, and only
 * isUserBelowEighteen has a default.
 */
@Keep
data class CallIntakeFormRequestDto(
    @SerializedName("userId")
    val userId: Long,
    @SerializedName("name")
    val name: String?,
    @SerializedName("tzOffSet")
    val tzOffSet: String?,
    @SerializedName("mobile")
    val mobile: String?,
    @SerializedName("countrycode")
    val countryCode: String?,
    @SerializedName("email")
    val email: String?,
    @SerializedName("dob")
    val dob: String?,
    @SerializedName("gender")
    val gender: String?,
    @SerializedName("isUserBelowEighteen")
    val isUserBelowEighteen: Boolean? = null,
    @SerializedName("placeOfBirth")
    val placeOfBirth: String?,
    @SerializedName("lon")
    val lon: String?,
    @SerializedName("lat")
    val lat: String?,
    @SerializedName("timezoneid")
    val timezoneId: String?,
    @SerializedName("chatVersion")
    val chatVersion: String?,
    @SerializedName("appVersionUser")
    val appVersionUser: String?,
    @SerializedName("appId")
    val appId: String?,
    @SerializedName("businessId")
    val businessId: String?
)
