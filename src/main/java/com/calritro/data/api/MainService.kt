/*
 * Declares the main Retrofit API covering several areas. It handles offer status and sending an
 * OTP, and verifies login by OTP, email, true caller code or Firebase id token. It also covers
 * login alerts, device info, static values, chat order token creation, language, currency and sun
 * sign settings, partnership user registration and the list of installed apps. Every method is a
 * suspend function that returns a Response. A non-2xx code therefore arrives as a Response whose
 * isSuccessful is false, while network and conversion failures are thrown from the call.
 */
package com.calritro.data.api

import com.calritro.authPackage.data.dto.AddUserOppoRequestDto
import com.calritro.authPackage.data.dto.App
import com.calritro.authPackage.data.dto.BaseResponseDto
import com.calritro.authPackage.data.dto.CreateChatOrderResponseDto
import com.calritro.authPackage.data.dto.LoginDetailResponseDto
import com.calritro.authPackage.data.dto.OfferResponseDto
import com.calritro.authPackage.data.dto.PoStaticValuesResponseDto
import com.calritro.authPackage.data.dto.SendOtpRequestDto
import com.calritro.authPackage.data.dto.SendOtpResponseDto
import com.calritro.authPackage.data.dto.StaticValuesResponseDto
import com.calritro.featureAmsRevampNew.models.data.GetCurrencyCodeResponseDto
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Most methods declare a nullable Response, except both offer status calls and
 * checkExternalPackages. Nullable query arguments, as in verifyEmail, are omitted from the URL
 * when null. Several Kotlin names differ from the query keys. sendLoginAlert sends token as type
 * and version as appVersion, verifyOtpWithFirebaseToken sends appSource as uId, sendUserDeviceInfo
 * sends deviceName as device, and addUserOppo sends opposource as source. getStaticValues and
 * getPoStaticValues call the same get/static/value URL and differ only in the DTO that the body is
 * parsed into.
 */
interface MainService {

    /**
     * This call sends the same GET offer/v3/status request with the same four query values as
     * getTrueCallerOfferStatus. It keeps the reply as a raw ResponseBody, so the caller must read
     * and parse it itself. The ResponseBody is backed by the open connection, so it should be
     * consumed or closed once.
     */
    @GET("offer/v3/status")
    suspend fun getOfferStatus(
        @Query("userId") userId: Long,
        @Query("appId") appId: Int,
        @Query("timezone") timezone: String,
        @Query("businessId") businessId: Int
    ): Response<ResponseBody>

    /**
     * This call sends the same request as getOfferStatus, but the converter parses the body into
     * OfferResponseDto. A body that the converter cannot read is thrown as an exception from this
     * call rather than returned as an error Response.
     */
    @GET("offer/v3/status")
    suspend fun getTrueCallerOfferStatus(
        @Query("userId") userId: Long,
        @Query("appId") appId: Int,
        @Query("timezone") timezone: String,
        @Query("businessId") businessId: Int
    ): Response<OfferResponseDto>

    /**
     * The request carries both query values and a JSON body. Country code, mobile, captcha,
     * captchaEnterPrise, hardware id and ip go in the URL, while SendOtpRequestDto is serialised
     * as the POST body. All arguments are non-null, so every key is always sent, with isCall
     * written as true or false.
     */
    @POST("v2/login/user/mobile-otp-login")
    suspend fun sendOtpToUser(
        @Query("countryCode") countryCode: String,
        @Query("isCall") isCall: Boolean,
        @Query("appId") appId: Int,
        @Query("businessId") businessId: Int,
        @Query("captcha") captcha: String,
        @Query("captchaEnterPrise") captchaEnterPrise: String,
        @Query("hardwareId") hardwareId: String,
        @Query("ip") ip: String,
        @Query("mobile") mobile: String,
        @Body requestBody: SendOtpRequestDto
    ): Response<SendOtpResponseDto>?

    @POST("v2/login/user-email-mobile")
    suspend fun verifyEmail(
        @Query("googleAuthToken") googleAuthToken: String?,
        @Query("appId") appId: String,
        @Query("businessId") businessId: String,
        @Query("captchaEnterPrise") captchaEnterPrise: String,
        @Query("appVersion") appVersion: String,
        @Query("userLoginMode") userLoginMode: String,
        @Query("hardwareId") hardwareId: String,
        @Query("mobile") mobile: String?,
        @Query("countryCode") countryCode: String?,
        @Query("timeZone") timeZone: String,
        @Query("gcmId") gcmId: String?,
        @Body requestBody: SendOtpRequestDto
    ): Response<ResponseBody>?

    @POST("login/user/mobile-otp-login/verify")
    suspend fun verifyOtpWithToken(
        @Query("appId") appId: Int,
        @Query("businessId") businessId: Int,
        @Query("countryCode") countryCode: String,
        @Query("mobile") mobile: String,
        @Query("registerBy") registerBy: String,
        @Query("version") version: String,
        @Query("otp") otp: String?,
        @Query("vendor") vendor: String,
        @Query("vendorToken") vendorToken: String,
        @Query("token") token: String,
        @Query("hardwareId") hardwareId: String,
        @Query("timeZone") timeZone: String,
        @Query("isWhatsappLogin") isWhatsappLogin: Boolean,
        @Query("googleAuthToken") googleAuthToken: String,
        @Query("gcmId") gcmId: String
    ): Response<ResponseBody>?

    @POST("v2/login/user/true/caller")
    suspend fun verifyPhoneNumberTrueCaller(
        @Query("appId") appId: Int,
        @Query("businessId") businessId: Int,
        @Query("registerBy") registerBy: String,
        @Query("trueCallerAuthCode") trueCallerAuthCode: String,
        @Query("trueCallerCodeVerifier") trueCallerCodeVerifier: String,
        @Query("version") version: String,
        @Query("hardwareId") hardwareId: String,
        @Query("uuid") uuid: String,
        @Query("timeZone") timeZone: String,
        @Query("gcmId") gcmId: String
    ): Response<ResponseBody>?

    @POST("login/user/mobile-firebase-login/verify")
    suspend fun verifyOtpWithFirebaseToken(
        @Query("appId") appId: Int,
        @Query("businessId") businessId: Int,
        @Query("countryCode") countryCode: String,
        @Query("mobile") mobile: String,
        @Query("registerBy") registerBy: String,
        @Query("version") version: String,
        @Query("idToken") idToken: String,
        @Query("uuid") uuid: String,
        @Query("hardwareId") hardwareId: String,
        @Query("uId") appSource: String,
        @Query("timeZone") timeZone: String,
        @Query("gcmId") gcmId: String

    ): Response<ResponseBody>?

    @POST("alerts/logs-save")
    suspend fun sendLoginAlert(
        @Query("appId") appId: Int,
        @Query("businessId") businessId: Int,
        @Query("deviceId") deviceId: String,
        @Query("type") token: String,
        @Query("appVersion") version: String,
        @Query("countryCode") countryCode: String,
        @Query("uuid") uuid: String
    ): Response<BaseResponseDto>?

    @POST("user-device/create")
    suspend fun sendUserDeviceInfo(
        @Query("androidVersion") androidVersion: String,
        @Query("appVersion") appVersion: String,
        @Query("userId") userId: Long,
        @Query("manufacturer") manufacturer: String,
        @Query("appId") appId: Int,
        @Query("deviceId") deviceId: String,
        @Query("screenSize") screenSize: String,
        @Query("screenDensity") screenDensity: String,
        @Query("deviceLanguage") deviceLanguage: String,
        @Query("device") deviceName: String
    ): Response<BaseResponseDto>?

    @GET("get/static/value")
    suspend fun getStaticValues(@Query("id") id: Int): Response<StaticValuesResponseDto>?

    @GET("login/login-page-new")
    suspend fun getLoginDetail(): Response<LoginDetailResponseDto>?

    @POST("call-chat/queue/create-token/v3")
    suspend fun createChatOrderIdPO(
        @Query("chatIntakeFormId") chatIntakeFormId: String,
        @Query("userId") userId: String,
        @Query("tokenType") tokenType: String,
        @Query("cancelLast") cancelLast: Boolean,
        @Query("isSuggested") isSuggested: Boolean,
        @Query("appVersionUser") appVersionUser: String,
        @Query("isOfferV3") isOfferV3: Boolean,
        @Query("isPo") isPo: Boolean,
        @Query("appId") appId: String,
        @Query("businessId") businessId: String,
        @Query("timezone") timezone: String,
        @Query("chatType") chatType: String,
        @Query("tokenSubType") tokenSubType: String
    ): Response<CreateChatOrderResponseDto>?


    @GET("get/static/value")
    suspend fun getPoStaticValues(@Query("id") id: Int): Response<PoStaticValuesResponseDto>?

    @POST("filter/set/language")
    suspend fun saveUserLanguage(
        @Query("userId") userId: Long,
        @Query("languageIds") languageIds: String
    ): Response<BaseResponseDto>?

    @GET("currency/get/all")
    suspend fun getCurrencyCodes(): Response<GetCurrencyCodeResponseDto>?

    @POST("currency/set/by/user")
    suspend fun setUserCurrency(
        @Query("userId")userId:Long,
        @Query("currencyIsoCode")currencyIsoCode:String
    ): Response<ResponseBody>?

    @POST("horoscope/update/sun/sign")
    suspend fun updateHoroscopeStatus(
        @Query("userId")userId:Long,
        @Query("sunSign")sunSign:String,
        @Query("isActive")isActive:Boolean
    ): Response<BaseResponseDto>?

    @POST("market-place/partnership/add-user/v3")
    suspend fun addUserOppo(
        @Query("userId") userId:Long,
        @Query("deviceId") deviceId:String,
        @Query("source") opposource:String,
        @Query("appPage") appPage:String,
        @Query("version")version:String,
        @Body requestBody: AddUserOppoRequestDto
    ): Response<BaseResponseDto>?

    @POST("user/apps/installed")
    suspend fun checkExternalPackages(
        @Query("device_id") deviceId: String,
        @Body apps: List<App>
    ): Response<BaseResponseDto>

}
