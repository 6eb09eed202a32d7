/*
 * Declares one suspend Retrofit call that submits a user's chat intake form as a form-url-encoded
 * POST, carrying contact and birth details, birth place coordinates, time zone and app
 * identifiers.
 */
package com.calritro.data.api

import com.calritro.authPackage.data.dto.CallIntakeFormResponseDto
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ChatService {
    /**
     * Every one of the seventeen fields is non-null, so each is always sent. lat, lon and tzOffSet
     * go as strings exactly as given, and the Boolean is written as true or false.
     */
    @POST("chat/order/fill-intake-form")
    @FormUrlEncoded
    suspend fun callIntakeForm(
        @Field("userId") userId: Long,
        @Field("name") name: String,
        @Field("tzOffSet") tzOffSet: String,
        @Field("mobile") mobile: String,
        @Field("countrycode") countrycode: String,
        @Field("email") email: String,
        @Field("dob") dob: String,
        @Field("gender") gender: String,
        @Field("isUserBelowEighteen") isUserBelowEighteen: Boolean,
        @Field("placeOfBirth") placeOfBirth: String,
        @Field("lon") lon: String,
        @Field("lat") lat: String,
        @Field("timezoneid") timezoneid: String,
        @Field("chatVersion") chatVersion: String,
        @Field("appVersionUser") appVersionUser: String,
        @Field("appId") appId: String,
        @Field("businessId") businessId: String
    ): Response<CallIntakeFormResponseDto>?
}
