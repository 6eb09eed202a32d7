/*
 * Holds a JSON response that Gson reads reflectively. The outer class carries flags, a status
 * string, a reason and an optional consent object, and the nested Data class carries the record
 * itself, including personal, birth, partner and location fields. Each property takes its JSON key
 * from @SerializedName, so the Kotlin name may differ while the key string must match the payload
 * exactly, as with isToShowTOB read into shouldShowTOB and reason into failReason. Callers read
 * the properties after parsing, and every one is nullable, so a missing key yields null rather
 * than an error.
 */
package com.calritro.domain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LastIntakeRecordDTO(

    @SerializedName("data")
    val data: Data? = null,

    @SerializedName("isMobileNumMandateForChat")
    val isMobileNumMandateForChat: Boolean? = null,

    @SerializedName("isMobileNumMandateForCall")
    val isMobileNumMandateForCall: Boolean? = null,

    @SerializedName("isToShowTOB")
    val shouldShowTOB: Boolean?,

    @SerializedName("status")
    val status: String?,

    @SerializedName("reason")
    val failReason: String?,

    @SerializedName("marketingConsent")
    val marketingConsent: MarketingConsent? = null
) {
    /**
     * Gson fills these fields the same way, so countrycode stays null when its key is absent
     * instead of taking "+91", which applies only to objects built in Kotlin. Properties typed
     * Any? hold whatever Gson's generic handling yields: a JSON 42 for consultantId arrives as the
     * Double 42.0, a JSON object as a map and an array as a list, so readers must check the
     * runtime type before casting. The generated equals compares every listed property, including
     * those Any? values.
     */
    @Keep
    data class Data(

        @SerializedName("address")
        val address: String?,

        @SerializedName("amount")
        val amount: Int?,

        @SerializedName("appId")
        val appId: Int?,

        @SerializedName("appVersionConsultant")
        val appVersionConsultant: Any?,

        @SerializedName("appVersionUser")
        val appVersionUser: String?,

        @SerializedName("bookForFriend")
        val bookForFriend: Boolean?,

        @SerializedName("businessId")
        val businessId: Int?,

        @SerializedName("chatVersion")
        val chatVersion: String?,

        @SerializedName("comment")
        val comment: String?,

        @SerializedName("consultantId")
        val consultantId: Any?,

        @SerializedName("consultationCategories")
        val consultationCategories: Any?,

        @SerializedName("consultationCategoryId")
        val consultationCategoryId: Any?,

        @SerializedName("countrycode")
        val countrycode: String? = "+91",

        @SerializedName("couponCode")
        val couponCode: Any?,

        @SerializedName("creationTime")
        val creationTime: Long?,

        @SerializedName("deviceType")
        val deviceType: String?,

        @SerializedName("dob")
        val dob: String?,

        @SerializedName("email")
        val email: Any?,

        @SerializedName("englishLanguageStatus")
        val englishLanguageStatus: Boolean?,

        @SerializedName("gender")
        val gender: String?,

        @SerializedName("hindiLanguageStatus")
        val hindiLanguageStatus: Boolean?,

        @SerializedName("id")
        val id: Int?,

        @SerializedName("isComplementry")
        val isComplementry: Any?,

        @SerializedName("isMarried")
        val isMarried: Any?,

        @SerializedName("isPaid")
        val isPaid: Any?,

        @SerializedName("isPromotional")
        val isPromotional: Any?,

        @SerializedName("isUserBelowEighteen")
        val isUserBelowEighteen: Any?,

        @SerializedName("lastName")
        val lastName: String?,

        @SerializedName("lat")
        val lat: Double?,

        @SerializedName("lon")
        val lon: Double?,

        @SerializedName("maritialStatus")
        val maritialStatus: String?,

        @SerializedName("mobile")
        val mobile: String? = null,

        @SerializedName("name")
        val name: String?,

        @SerializedName("occupation")
        val occupation: String?,

        @SerializedName("partnerAddress")
        val partnerAddress: Any?,

        @SerializedName("partnerBirthDetailId")
        val partnerBirthDetailId: Any?,

        @SerializedName("partnerLat")
        val partnerLat: Any?,

        @SerializedName("partnerLon")
        val partnerLon: Any?,

        @SerializedName("partnerdob")
        val partnerdob: Any?,

        @SerializedName("partnername")
        val partnername: Any?,

        @SerializedName("partnerplaceofbirth")
        val partnerplaceofbirth: Any?,

        @SerializedName("partnertimeofbirth")
        val partnertimeofbirth: Any?,

        @SerializedName("placeOfBirth")
        val placeOfBirth: String?,

        @SerializedName("problemarea")
        val problemarea: String?,

        @SerializedName("sendUserDetails")
        val sendUserDetails: Any?,

        @SerializedName("status")
        val status: Any?,

        @SerializedName("timezone")
        val timezone: Any?,

        @SerializedName("tzOffSet")
        val tzOffSet: Double?,

        @SerializedName("updationTime")
        val updationTime: Any?,

        @SerializedName("userBirthDetailId")
        val userBirthDetailId: Any?,

        @SerializedName("userId")
        val userId: Int?,

        @SerializedName("userInfoId")
        val userInfoId: Int?,

        @SerializedName("userType")
        val userType: String?,

        @SerializedName("userVerifiedMobileId")
        val userVerifiedMobileId: Any?,
    )
}
